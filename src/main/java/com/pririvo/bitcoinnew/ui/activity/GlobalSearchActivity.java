/*
 * Runs a three-tab search screen where one keyword and one page counter are shared by every tab. A
 * search starts on Enter, on a tap of one of four preset keyword views, on a tab switch or on
 * pull-to-refresh. Each of these sets page to 1 and calls loadByTab, which picks one of three
 * JSON-RPC requests by the selected tab. Each response is tagged with an item type, bound into the
 * single adapter, and advances page when non-empty; the adapter's load-more callback reuses
 * loadByTab with isLoadMore true. Row buttons follow or unfollow a coin, or open sharing, and send
 * the user to login first when not logged in.
 */
package com.pririvo.bitcoinnew.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pririvo.bitcoinnew.ApiService;
import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.adapter.GlobalSearchAdapter;
import com.pririvo.bitcoinnew.analytics.AnalyticsHelper;
import com.pririvo.bitcoinnew.base.activity.WindowActivity;
import com.pririvo.bitcoinnew.entity.BaseStateEntity;
import com.pririvo.bitcoinnew.entity.GlobalSearchEntity;
import com.pririvo.bitcoinnew.model.NamedValue;
import com.pririvo.bitcoinnew.utils.AccountUtils;
import com.pririvo.bitcoinnew.utils.JsonRpcRequest;
import com.pririvo.bitcoinnew.utils.KeyboardUtil;
import com.pririvo.bitcoinnew.utils.ListUtils;
import com.pririvo.bitcoinnew.utils.NetworkUtils;
import com.pririvo.bitcoinnew.utils.TabLayoutHelper;
import com.pririvo.bitcoinnew.utils.ToastHelper;
import com.pririvo.bitcoinnew.widget.ClearableEditText;
import com.pririvo.bitcoinnew.widget.pullrefresh.XPullDownView;
import com.pririvo.bitcoinnew.widget.pullrefresh.animation.PullRefreshAnimation;
import com.pririvo.bitcoinnew.widget.pullrefresh.header.PullDownHeader;
import com.pririvo.bitcoinnew.widget.pullrefresh.listener.RefreshListener;
import com.pririvo.bitcoinnew.widget.tips.AnimtorInit;
import com.pririvo.bitcoinnew.widget.tips.TipAnimationBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zylaoshi.library.net.exception.ResponeThrowable;
import com.example.zylaoshi.library.net.http.HttpUtils;
import com.example.zylaoshi.library.net.listener.SubscriberOnNextListener;
import com.example.zylaoshi.library.net.subscribers.ProgressSubscriber;
import com.example.zylaoshi.library.net.transformer.DefaultTransformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the load-more listener so the adapter can call onLoadMoreRequested when the list is
 * scrolled to its end.
 */
public class GlobalSearchActivity extends WindowActivity implements BaseQuickAdapter.RequestLoadMoreListener{

    @BindView(R.id.search_edit)
    ClearableEditText searchEdit;
    @BindView(R.id.global_recyclerView)
    RecyclerView globalRecyclerView;
    @BindView(R.id.global_refresh_layout)
    XPullDownView globalRefreshLayout;
    @BindView(R.id.global_search_tab)
    TabLayout globalSearchTab;
    GlobalSearchAdapter adapter;
    @BindView(R.id.searchLayout)
    LinearLayout searchLayout;
    @BindView(R.id.hot_recommend_layout)
    LinearLayout hotRecommendLayout;
    /**
     * One-based page index sent with every search. It is reset to 1 before each fresh search and
     * raised by one after each non-empty response, so the next load-more asks for the following
     * page.
     */
    int page = 1;
    /**
     * Given to the adapter at construction; each bind method then swaps this reference for the
     * latest response list, so after a load-more it holds only the last page, not all rows shown.
     */
    List<GlobalSearchEntity> results = new ArrayList<>();
    @BindView(R.id.tips)
    TextView tips;
    /**
     * Row last chosen for sharing, handed to ShareActivity as an intent extra.
     */
    public GlobalSearchEntity selectedEntity;
    private String[] tabTitles;
    private int clickedPosition;
    private int clickedCoinId;
    /**
     * From the launch extra "global_search_type": 1 selects tab 0, 2 and 3 select tab 1 and also
     * set subSearchType, 4 selects tab 2, and -1 or any other value falls back to tab 0.
     */
    private int searchType = -1;
    /**
     * Set only by searchType 2 or 3; loadByTab maps it to the request's type parameter.
     */
    private int subSearchType = -1;
    @BindView(R.id.key_one)
    TextView keyOne;
    @BindView(R.id.key_two)
    TextView keyTwo;
    @BindView(R.id.key_three)
    TextView keyThree;
    @BindView(R.id.key_four)
    TextView keyFour;
    @BindView(R.id.none_net_layout)
    LinearLayout noneNetLayout;
    /**
     * Current search text, set by afterTextChanged and by the preset keyword clicks; it is null
     * until the first edit, which TextUtils.isEmpty treats as empty.
     */
    private String keyword;
    private List<String> tabTitleList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_global_search;
    }

    @Override
    protected void initContent() {
        // Must be read before setupTabs, which uses it to pick the initial tab and subSearchType.
        searchType = getIntent().getIntExtra("global_search_type", -1);
        // Tabs are selected inside setupTabs before its selection listener is added, so that
        // listener, which touches adapter, never runs before initWindowView creates the adapter.
        setupTabs();

        setSearchListeners();

        initWindowView();
        // Shows the offline layout at start when no network is available.
        updateNetworkState();
    }

    private void initWindowView() {
        globalRefreshLayout.setHeader(new PullDownHeader());
        globalRefreshLayout.setListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1; isLoadMore false makes the bind step replace the
                // list instead of appending.
                page = 1;
                loadByTab(globalSearchTab.getSelectedTabPosition(), false);
            }
        });

        globalRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new GlobalSearchAdapter(results);
        adapter.openLoadAnimation(new PullRefreshAnimation());
        globalRecyclerView.setAdapter(adapter);
        // Passing the RecyclerView lets the adapter watch scrolling and call onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, globalRecyclerView);
        // Stops load-more from firing when the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
        // Shown whenever the adapter's data list is empty, including after an empty first page.
        adapter.setEmptyView(R.layout.base_no_data_layout);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both values are stored before the login check. setAttention keeps clickedPosition
                // for its handler, so the response updates the row whose button was tapped.
                clickedPosition = position;
                // The coin id comes from the adapter's current data, that is the list last passed
                // to setNewData or addData.
                clickedCoinId = GlobalSearchActivity.this.adapter.getData().get(position).getC_id();
                // All three buttons need a login; without one, the tap only opens LoginActivity
                // and the stored position is not used.
                if (AccountUtils.isLoggedIn()) {
                    switch (view.getId()) {
                        case R.id.btnAttention:
                            // "1" asks to follow and "0" to unfollow; handleResult tests only for
                            // "0", so any other status takes the follow branch.
                            setAttention(String.valueOf(clickedCoinId), "1");
                            break;
                        case R.id.btnCancel:
                            setAttention(String.valueOf(clickedCoinId), "0");
                            break;
                        case R.id.tv_share:
                            selectedEntity = GlobalSearchActivity.this.adapter.getData().get(position);
                            Intent intent = new Intent(appContext, ShareActivity.class);
                            // The entity travels in the intent, so it must be Parcelable or
                            // Serializable for putExtra to accept it.
                            intent.putExtra("information_data", selectedEntity);
                            startActivity(intent);
                            break;
                    }
                } else {
                    startActivity(new Intent(appContext, LoginActivity.class));
                }
            }
        });
    }
    /**
     * 关注货币
     */
    private void setAttention(String c_id, final String status) {
        final int position = clickedPosition;
        JsonRpcRequest jsonRpc = new JsonRpcRequest();
        Map<String, Object> p = new HashMap<>();
        p.put("coin_id", c_id);
        p.put("status",status);
        // JSON-RPC method "coinUserSelected" with params coin_id and status.
        RequestBody body = jsonRpc.buildRequest(p, "coinUserSelected");
        SubscriberOnNextListener<BaseStateEntity> listener = new SubscriberOnNextListener<BaseStateEntity>() {
            @Override
            public void onNext(BaseStateEntity o) {
                handleResult(o);
            }

            @Override
            public void onError(ResponeThrowable responeThrowable) {

            }

            public void handleResult(BaseStateEntity result) {
                // Unfollow path: clears the row flag, slides the tip view in, then schedules the
                // slide-out 500 ms later on a Handler for the current thread.
                if (status.equals("0")){
                    adapter.getData().get(position).setSelected("0");
                    tips.setVisibility(View.VISIBLE);
                    TipAnimationBuilder.with(AnimtorInit.QQTipIn).duration(500L).playOn(GlobalSearchActivity.this.tips);
                    // The out animation starts 500 ms after the in animation begins, and the in
                    // animation itself lasts 500 ms, so the tip is fully shown only for an
                    // instant.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TipAnimationBuilder.with(AnimtorInit.QQTipOut).duration(500L).playOn(GlobalSearchActivity.this.tips);
                        }
                    }, 500);
                    AnalyticsHelper.onEvent(activity,"coin_cancel_attention");
                }else{
                    adapter.getData().get(position).setSelected("1");
                    ToastHelper.showCustomToast(activity, "关注成功", R.drawable.popup_icon_focus_quare, 1000);
                    AnalyticsHelper.onEvent(activity,"coin_attention");
                }
                // Posts a NamedValue "refresh_data" on the default EventBus for any subscribers
                // elsewhere.
                EventBus.getDefault().post(new NamedValue("refresh_data"));
                // Redraws only the tapped row so its button reflects the new selected flag.
                adapter.notifyItemChanged(position);
            }
        };
        ProgressSubscriber subscriber = new ProgressSubscriber<>(listener, activity, false);
        HttpUtils.getInstance().getRetofitClinet().setBaseUrl("https://api.example/").builder(ApiService.class)
                .postAppBaseState(body)
                .compose(new DefaultTransformer())
                .subscribe(subscriber);
    }

    /**
     * Typing only toggles the layouts and resets paging; a request is sent only when Enter is
     * pressed.
     */
    private void setSearchListeners() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                keyword = editable.toString();
                // Empty text swaps back to the hot recommendations and hides the keyboard.
                if (keyword.length() == 0) {
                    page = 1;
                    searchLayout.setVisibility(View.GONE);
                    hotRecommendLayout.setVisibility(View.VISIBLE);
                    KeyboardUtil.hideKeyboard(activity);
                } else {
                    // Every edit resets page so the next search starts at page 1.
                    page = 1;
                    searchLayout.setVisibility(View.VISIBLE);
                    hotRecommendLayout.setVisibility(View.GONE);
                }
            }
        });

        searchEdit.setOnKeyListener(new View.OnKeyListener() {
          @Override
          public boolean onKey(View v, int keyCode, KeyEvent event) {
              // Checking ACTION_DOWN makes one key press search once rather than also on key
              // release.
              if(keyCode== KeyEvent.KEYCODE_ENTER&&event.getAction()== KeyEvent.ACTION_DOWN){
                  if(TextUtils.isEmpty(keyword)){
                      ToastHelper.showShort("请输入要所搜的关键字！");
                  }else{
                      page=1;
                      loadByTab(globalSearchTab.getSelectedTabPosition(),false);
                      KeyboardUtil.hideKeyboard(activity);
                  }
              }
              // Returning false leaves the key event for the view's own handling as well.
              return false;
          }
      });
    }

    private void setupTabs() {
        tabTitles = new String[]{getString(R.string.main_home_page),
                getString(R.string.main_news_page),
                getString(R.string.main_trend_page)};
        // Arrays.asList gives a fixed-size list backed by the tabTitles array.
        tabTitleList = Arrays.asList(tabTitles);
        for (int i = 0; i < tabTitleList.size(); i++) {
            globalSearchTab.addTab(globalSearchTab.newTab().setText(tabTitleList.get(i)), i);
        }

        // Example: searchType 3 selects tab 1 and sets subSearchType to 2, so loadByTab later
        // sends type "1".
        switch (searchType) {
            case 1:
                globalSearchTab.getTabAt(0).select();
                break;
            case 2:
                globalSearchTab.getTabAt(1).select();
                subSearchType=1;
                break;
            case 3:
                globalSearchTab.getTabAt(1).select();
                subSearchType=2;
                break;
            case 4:
                globalSearchTab.getTabAt(2).select();
                break;
            default:
                globalSearchTab.getTabAt(0).select();
        }

        globalSearchTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                KeyboardUtil.hideKeyboard(activity);
                adapter.notifyDataSetChanged();
                // With no keyword the list keeps the previous tab's rows; otherwise the new tab is
                // searched from page 1.
                if (!TextUtils.isEmpty(keyword)) {
                    page = 1;
                    loadByTab(tab.getPosition(), false);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Posted to the tab layout's queue so the spacing is set after the current setup finishes
        // and the tabs are attached.
        globalSearchTab.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutHelper.setTabSpacing(globalSearchTab,35,35);
            }
        });
    }

    /**
     * Each of the four preset keyword views fills the field and searches the selected tab; the
     * other two ids retry the network check or close the screen.
     */
    @OnClick({R.id.key_one, R.id.key_two, R.id.key_three, R.id.key_four,R.id.none_net_layout,R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.key_one:
                page=1;
                keyword=keyOne.getText().toString().trim();
                // setText fires afterTextChanged, which stores the same keyword again, resets page
                // and shows the results layout over the hot recommendations.
                searchEdit.setText(keyword);
                loadByTab(globalSearchTab.getSelectedTabPosition(),false);
                KeyboardUtil.hideKeyboard(activity);
                break;
            case R.id.key_two:
                page=1;
                keyword=keyTwo.getText().toString().trim();
                searchEdit.setText(keyword);
                loadByTab(globalSearchTab.getSelectedTabPosition(),false);
                KeyboardUtil.hideKeyboard(activity);
                break;
            case R.id.key_three:
                page=1;
                keyword=keyThree.getText().toString().trim();
                searchEdit.setText(keyword);
                loadByTab(globalSearchTab.getSelectedTabPosition(),false);
                KeyboardUtil.hideKeyboard(activity);
                break;
            case R.id.key_four:
                page=1;
                keyword=keyFour.getText().toString().trim();
                searchEdit.setText(keyword);
                loadByTab(globalSearchTab.getSelectedTabPosition(),false);
                KeyboardUtil.hideKeyboard(activity);
                break;
            case R.id.none_net_layout:
                // Only hides the offline layout once the network is back; otherwise the tap does
                // nothing.
                if(NetworkUtils.isNetworkAvailable())updateNetworkState();
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    /**
     * 搜索首页列表
     */
    private void loadSearch(String keyWords, final boolean isLoadMore) {
        JsonRpcRequest jsonRpcRequest = new JsonRpcRequest();
        Map<String, Object> p = new HashMap<>();
        p.put("keywords", keyWords);
        p.put("page", page);
        p.put("page_size", 20);
        RequestBody body = jsonRpcRequest.buildRequest(p, "search");
        SubscriberOnNextListener<List<GlobalSearchEntity>> listener = new SubscriberOnNextListener<List<GlobalSearchEntity>>() {
            @Override
            public void onNext(List<GlobalSearchEntity> o) {
                handleResults(o);
            }

            @Override
            public void onError(ResponeThrowable responeThrowable) {
                // The refresh indicator is stopped on every failure; only a failed load-more also
                // marks the adapter's load-more footer as failed.
                globalRefreshLayout.finishRefresh();
                if (isLoadMore) adapter.loadMoreFail();
                ToastHelper.showToast(responeThrowable.getMessage());
            }

            public void handleResults(List<GlobalSearchEntity> entityList) {
                // 绑定首页结果
                bindSearchResults(entityList, isLoadMore);
                globalRefreshLayout.finishRefresh();
            }
        };
        ProgressSubscriber subscriber = new ProgressSubscriber<>(listener, this, false);
        HttpUtils.getInstance().getRetofitClinet().setBaseUrl("https://api.example/").builder(ApiService.class)
                .postArticleGlobalSearch(body)
                .compose(new DefaultTransformer())
                .subscribe(subscriber);
    }

    /**
     * 绑定首页结果
     */
    private void bindSearchResults(List<GlobalSearchEntity> entityList, boolean isLoadMore) {
        // Items are tagged NEWSTYPE so the adapter chooses that row layout.
        this.results = entityList;
        for (int i = 0; i < entityList.size(); i++) {
            entityList.get(i).setItemType(GlobalSearchEntity.NEWSTYPE);
        }
        // A load-more appends the page; any other call replaces the whole list.
        if (isLoadMore)
            adapter.addData(entityList);
        else
            adapter.setNewData(results);
        // Example: page 1 returns 20 items, so page becomes 2 and more may load; a later empty
        // page calls loadMoreEnd and leaves page as it is. A short but non-empty page still
        // advances page.
        if (!ListUtils.isEmpty(results)) {
            page++;
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     *搜索币种
     */
    private void loadCoinSearch(String key, final boolean isLoadMore) {
        JsonRpcRequest jsonRpcRequest = new JsonRpcRequest();
        Map<String, Object> p = new HashMap<>();
        p.put("page", page);
        p.put("page_size", 20);
        p.put("code_name", key);
        RequestBody body = jsonRpcRequest.buildRequest(p, "coinSearch");
        SubscriberOnNextListener<List<GlobalSearchEntity>> listener = new SubscriberOnNextListener<List<GlobalSearchEntity>>() {
            @Override
            public void onNext(List<GlobalSearchEntity> o) {
                handleResults(o);
            }

            @Override
            public void onError(ResponeThrowable responeThrowable) {
                globalRefreshLayout.finishRefresh();
                if (isLoadMore) adapter.loadMoreFail();
                ToastHelper.showToast(responeThrowable.getMessage());
            }

            public void handleResults(List<GlobalSearchEntity> entityList) {
                // 绑定结果
                bindCoinResults(entityList, isLoadMore);
                globalRefreshLayout.finishRefresh();
            }
        };
        ProgressSubscriber subscriber = new ProgressSubscriber<>(listener, this, false);
        HttpUtils.getInstance().getRetofitClinet().setBaseUrl("https://api.example/").builder(ApiService.class)
                .postAppGlobalSearch(body)
                .compose(new DefaultTransformer())
                .subscribe(subscriber);
    }

    /**
     * 绑定币种结果
     */
    private void bindCoinResults(List<GlobalSearchEntity> entityList, boolean isLoadMore) {
        this.results = entityList;
        for (int i = 0; i < entityList.size(); i++) {
            // Coin rows are tagged TRENDTYPE; the paging rules match bindSearchResults.
            entityList.get(i).setItemType(GlobalSearchEntity.TRENDTYPE);
        }
        if (isLoadMore)
            adapter.addData(entityList);
        else
            adapter.setNewData(results);
        if (!ListUtils.isEmpty(results)) {
            page++;
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     *按类型搜索资讯，type 为空、"1" 或 "2"
     */
    private void loadTypedSearch(String keyWords,String type,final boolean isLoadMore){
        JsonRpcRequest jsonRpcRequest = new JsonRpcRequest();
        Map<String, Object> p = new HashMap<>();
        p.put("type",type);
        p.put("keywords", keyWords);
        p.put("page", page);
        p.put("page_size", 20);
        RequestBody body = jsonRpcRequest.buildRequest(p, "search");
        SubscriberOnNextListener<List<GlobalSearchEntity>> listener = new SubscriberOnNextListener<List<GlobalSearchEntity>>() {
            @Override
            public void onNext(List<GlobalSearchEntity> o) {
                handleResults(o);
            }

            @Override
            public void onError(ResponeThrowable responeThrowable) {
                globalRefreshLayout.finishRefresh();
                if (isLoadMore) adapter.loadMoreFail();
                ToastHelper.showToast(responeThrowable.getMessage());
            }

            public void handleResults(List<GlobalSearchEntity> entityList) {
                // 绑定结果
                bindTypedResults(entityList, isLoadMore);
                globalRefreshLayout.finishRefresh();
            }
        };
        ProgressSubscriber subscriber = new ProgressSubscriber<>(listener, this, false);
        HttpUtils.getInstance().getRetofitClinet().setBaseUrl("https://api.example/").builder(ApiService.class)
                .postInformationGlobalSearch(body)
                .compose(new DefaultTransformer())
                .subscribe(subscriber);
    }

    private void bindTypedResults(List<GlobalSearchEntity> entityList, boolean isLoadMore){
        this.results = entityList;
        for (int i = 0; i < entityList.size(); i++) {
            // Typed results are tagged FLASHSTYPE; the paging rules match bindSearchResults.
            entityList.get(i).setItemType(GlobalSearchEntity.FLASHSTYPE);
        }
        if (isLoadMore)
            adapter.addData(entityList);
        else
            adapter.setNewData(results);
        if (!ListUtils.isEmpty(results)) {
            page++;
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Hides the keyboard while offline so the offline layout is not covered.
     */
    private void updateNetworkState(){
        if(NetworkUtils.isNetworkAvailable()){
            noneNetLayout.setVisibility(View.GONE);
        }else{
            KeyboardUtil.hideKeyboard(activity);
            noneNetLayout.setVisibility(View.VISIBLE);
        }
    }

    private void loadByTab(int tabPosition, boolean isLoadMore) {
        // 0-首页，1-资讯，2-币种
        switch (tabPosition) {
            case 0:
                loadSearch(keyword, isLoadMore);
                break;
            case 1:
                // subSearchType 1 sends type "2", 2 sends "1", and -1 sends an empty type.
                if (subSearchType==1)loadTypedSearch(keyword, "2", isLoadMore);
                else if(subSearchType==2)loadTypedSearch(keyword, "1", isLoadMore);
                else loadTypedSearch(keyword, "", isLoadMore);
                break;
            case 2:
                loadCoinSearch(keyword, isLoadMore);
                break;
            // Any other position, such as -1 when no tab is selected, runs the home search.
            default:
                loadSearch(keyword, isLoadMore);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the page already advanced by the last bind, so this fetches the next page and
        // appends it.
        loadByTab(globalSearchTab.getSelectedTabPosition(), true);
    }
}
