/*
 * Builds the home screen: loads the column index from the server, creates one pager page and tab
 * per supported column, and handles search, daily sign-in and a retry panel shown while offline.
 * initView registers with EventBus and sets the offline panel; initData calls loadIndex, whose
 * response drives setupPages. refreshUi receives ScrollPositionEvent on the main thread and
 * switches the top bar between a drawable background and a white one, reusing the colors
 * setupPages stores. onDestroy unregisters from EventBus, pairing with the register in initView.
 */
package com.pririvo.bitcoinnew.ui.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pririvo.bitcoinnew.ApiService;
import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.adapter.HomePagerAdapter;
import com.pririvo.bitcoinnew.analytics.AnalyticsHelper;
import com.pririvo.bitcoinnew.base.fragment.BaseFragment;
import com.pririvo.bitcoinnew.base.fragment.WindowFragment;
import com.pririvo.bitcoinnew.entity.BaseStateEntity;
import com.pririvo.bitcoinnew.entity.IndexEntity;
import com.pririvo.bitcoinnew.model.ScrollPositionEvent;
import com.pririvo.bitcoinnew.ui.activity.GlobalSearchActivity;
import com.pririvo.bitcoinnew.utils.AccountUtils;
import com.pririvo.bitcoinnew.utils.DialogUtils;
import com.pririvo.bitcoinnew.utils.JsonRpcRequest;
import com.pririvo.bitcoinnew.utils.NetworkUtils;
import com.pririvo.bitcoinnew.utils.TabLayoutHelper;
import com.pririvo.bitcoinnew.utils.ToastHelper;
import com.pririvo.bitcoinnew.widget.NoScrollViewPager;
import com.example.zylaoshi.library.net.exception.ResponeThrowable;
import com.example.zylaoshi.library.net.http.HttpUtils;
import com.example.zylaoshi.library.net.listener.SubscriberOnNextListener;
import com.example.zylaoshi.library.net.subscribers.ProgressSubscriber;
import com.example.zylaoshi.library.net.transformer.DefaultTransformer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends WindowFragment {
    @BindView(R.id.vp_noscroll)
    NoScrollViewPager vpNoscroll;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.iv_sgin)
    ImageView mIvSgin;
    @BindView(R.id.home_tab)
    TabLayout homeTab;
    @BindView(R.id.top_tab_layout)
    LinearLayout topTabLayout;
    @BindView(R.id.none_net_layout)
    LinearLayout noneNetLayout;
    /**
     * Replaced with a new adapter on each successful index load.
     */
    private HomePagerAdapter pagerAdapter;
    /**
     * Both colors stay 0 until setupPages runs, so a first_ui event arriving before that passes 0
     * to setTabTextColors.
     */
    private int themeColor;
    private int whiteColor;

    /**
     * Only template types 1 and 2 get a page and a title; other entries are skipped. For example,
     * types 1, 3, 2 give two titles and two pages.
     */
    private void setupPages(List<IndexEntity> data) {
        List<String> titles = new ArrayList<String>();
        List<BaseFragment> list = new ArrayList<BaseFragment>();
        for (int i = 0; i < data.size(); i++) {
            final IndexEntity entity = data.get(i);
            String title = entity.getTitle();
            // Titles and pages are added under the same two types, so titles stay index-aligned
            // with list.
            if (entity.getTemplate_type() == 1 || entity.getTemplate_type() == 2) {
                titles.add(title);
            }
            if (entity.getTemplate_type() == 1) {
                // Recommend pages take the raw column id plus the title.
                RecommendFragment recommendFragment = RecommendFragment.newInstance(entity.getColumn_id(),entity.getTitle());
                list.add(recommendFragment);
            } else if (entity.getTemplate_type() == 2) {
                // EncyclopediasFragment.newInstance takes a string, so the id is converted here.
                String column_id = String.valueOf(entity.getColumn_id());
                EncyclopediasFragment encyclopediasFragment = EncyclopediasFragment.newInstance(column_id);
                list.add(encyclopediasFragment);
            }
        }
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), list, titles);
        vpNoscroll.setNoScroll(false);
        vpNoscroll.setAdapter(pagerAdapter);
        // These tabs are added by hand, but setupWithViewPager below removes all tabs and rebuilds
        // them from the adapter.
        for(int i = 0 ; i<titles.size();i++){
            homeTab.addTab(homeTab.newTab().setText(titles.get(i)), i);
        }
        // Posted, so the negative spacing is applied after this method has finished building the
        // tabs.
        homeTab.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutHelper.setTabSpacing(homeTab, -10, -10);
            }
        });
        homeTab.setupWithViewPager(vpNoscroll);
        themeColor = ContextCompat.getColor(activity,R.color.base_theme_color);
        whiteColor = ContextCompat.getColor(activity,R.color.base_color_white);
        // Unselected text white, selected text in the theme color, the same style refreshUi
        // restores for first_ui.
        homeTab.setTabTextColors(whiteColor, themeColor );
        // A limit of 20 keeps up to twenty pages on each side alive, so with fewer columns every
        // created page stays in memory.
        vpNoscroll.setOffscreenPageLimit(20);
        vpNoscroll.setCurrentItem(0);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }
    /**
     * Holds the last index response; each load replaces the reference.
     */
    private List<IndexEntity> indexList = new ArrayList<>();
    @Override
    protected void initData() {
        loadIndex();
    }

    @Override
    protected void initView(View view) {
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Shows the retry panel when the fragment is created offline.
        updateNetState();
    }

    private void loadIndex(){
        JsonRpcRequest commonHttpRequest = new JsonRpcRequest();
        // Null params: the index method is called with no arguments.
        RequestBody indexRequest = commonHttpRequest.buildRequest(null,"index");
        ProgressSubscriber<List<IndexEntity>> subscriber = new ProgressSubscriber<List<IndexEntity>>(new SubscriberOnNextListener<List<IndexEntity>>() {
            void bindIndex(List<IndexEntity> entity){
                indexList = entity;
                // Runs once per response; a retry through none_net_layout calls loadIndex again,
                // which builds a new adapter and new tabs.
                setupPages(indexList);
            }

            @Override
            public void onNext(List<IndexEntity> result) {
                bindIndex(result);
            }

            @Override
            public void onError(ResponeThrowable throwable) {
            }
        }, getContext(), false);
        HttpUtils.getInstance().getRetofitClinet().setBaseUrl("https://www.newsportal.example/").builder(ApiService.class)
                .postColumnIndex(indexRequest)
                .compose(new DefaultTransformer())
                .subscribe(subscriber);
    }


    @OnClick({R.id.iv_search, R.id.iv_sgin, R.id.none_net_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                AnalyticsHelper.onEvent(activity, "news_search");
                startActivity(new Intent(getActivity(), GlobalSearchActivity.class).putExtra("global_search_type", 1));//通用搜索-资讯,1-文章，2-新闻圈，3-政策
                break;
            case R.id.iv_sgin:
                // Sign-in needs both a network and a logged-in account; otherwise a toast names
                // what is missing.
                if(NetworkUtils.isNetworkAvailable()){
                    if(AccountUtils.isLoggedIn()){
                        signIn();
                    }else{
                        ToastHelper.showCustomToast(getActivity(), this.getString(R.string.text_please_login), R.drawable.popup_icon_phone_quare, 1000);
                    }
                }else{
                    ToastHelper.showShort("网络未连接，请联网后重试！");
                }
                break;
            case R.id.none_net_layout:
                // While still offline a tap does nothing; once online it hides the panel and
                // reloads the index.
                if (NetworkUtils.isNetworkAvailable()) {
                    updateNetState();
                    loadIndex();
                }
                break;
            default:
                break;
        }
    }



    private void signIn() {
        JsonRpcRequest request = new JsonRpcRequest();
        RequestBody body = request.buildRequest(null,"sign");
        ProgressSubscriber<BaseStateEntity> subscriber = new ProgressSubscriber<BaseStateEntity>(new SubscriberOnNextListener<BaseStateEntity>() {
            void handleSign(BaseStateEntity entity){
                // Status 0 shows the sign-in dialog with "100" and logs the event, status 1 shows
                // the server's message, and any other status shows nothing.
                if (entity.getStatus() == 0) {
                    DialogUtils.showSignInDialog(getActivity(), "100");
                    AnalyticsHelper.onEvent(activity, "everyday_sign_in");
                } else if (entity.getStatus() == 1) {
                    ToastHelper.showToast(entity.getMessage());
                }
            }

            @Override
            public void onNext(BaseStateEntity baseStateEntity) {
                handleSign(baseStateEntity);
            }
            @Override
            public void onError(ResponeThrowable throwable) {
                // Unlike the index load, sign-in failures are shown to the user.
                ToastHelper.showToast(throwable.getMessage());
            }
        }, getActivity(), false);
        HttpUtils.getInstance().getRetofitClinet().setBaseUrl("https://www.newsportal.example/").builder(ApiService.class)
                .postAssetsState(body)
                .compose(new DefaultTransformer())
                .subscribe(subscriber);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUi(ScrollPositionEvent event) {
        // Tags are checked first, middle, last and the first match wins; the middle state leaves
        // the current style unchanged.
        if (event.getFirstTag().equals("first_ui")) {
            topTabLayout.setBackgroundResource(R.drawable.top_news_b);
            homeTab.setTabTextColors(whiteColor, themeColor);
        } else if (event.getMiddleTag().equals("middle_ui")) {
            // 中间状态保持当前样式
        } else if (event.getLastTag().equals("last_ui")) {
            // Last state: white background, black unselected text and theme-colored selected text.
            topTabLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.base_color_white));
            homeTab.setTabTextColors(ContextCompat.getColor(activity, R.color.black_000000), themeColor);
        }

    }


    private void updateNetState() {
        // Visibility follows the network state at call time; it is checked on creation and on each
        // retry tap.
        if (NetworkUtils.isNetworkAvailable()) {
            noneNetLayout.setVisibility(View.GONE);
        } else {
            noneNetLayout.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps EventBus from delivering events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
