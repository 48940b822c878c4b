/*
 * Shows a paged global coin market list for one of three time intervals, with pull-to-refresh,
 * load-more paging and per-row follow and cancel buttons. Every fetch goes through loadCoinList,
 * which posts a JSON-RPC coinMarketList request for currentPage and hands the rows to
 * showCoinList. reload resets to page 1 and is triggered by initData, the segment control,
 * pull-down, a refresh_data event and onHiddenChanged(true). The follow buttons need a logged-in
 * account; updateAttention posts coinUserSelected and, on a response, flips the row's selected
 * flag and redraws that row.
 */
package com.pririvo.bitcoinnew.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pririvo.bitcoinnew.ApiService;
import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.adapter.TrendCommonAdapter;
import com.pririvo.bitcoinnew.analytics.AnalyticsHelper;
import com.pririvo.bitcoinnew.base.fragment.ViewPagerFragment;
import com.pririvo.bitcoinnew.entity.BaseStateEntity;
import com.pririvo.bitcoinnew.entity.TrendCommonEntity;
import com.pririvo.bitcoinnew.model.NamedValue;
import com.pririvo.bitcoinnew.ui.activity.LoginActivity;
import com.pririvo.bitcoinnew.utils.AccountUtils;
import com.pririvo.bitcoinnew.utils.JsonRpcRequest;
import com.pririvo.bitcoinnew.utils.ListUtils;
import com.pririvo.bitcoinnew.utils.ToastHelper;
import com.pririvo.bitcoinnew.widget.SegmentView;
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
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrendGlobalFragment extends ViewPagerFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.time_segmentView)
    SegmentView timeSegmentView;
    @BindView(R.id.global_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.trend_global_refresh_layout)
    XPullDownView mSmartRefreshLayout;
    @BindView(R.id.tips)
    TextView tips;

    /**
     * This is the next page to request. reload resets it to 1, and showCoinList advances it after
     * each non-empty page. Example: reload asks for page 1, and if rows come back currentPage
     * becomes 2, so the next load-more asks for page 2.
     */
    int currentPage = 1;
    private TrendCommonAdapter adapter;
    /**
     * Starts as the adapter's list, but after each fetch it points at that response only, because
     * showCoinList reassigns it; the adapter holds the accumulated rows.
     */
    List<TrendCommonEntity> coinList = new ArrayList<>();
    /**
     * Row position and coin id of the last tapped follow or cancel button, both set by the item
     * child click listener.
     */
    private int selectedPosition;
    private String selectedCoinId;
    // 1小时传空字符串，24小时传_1d，7天传_7d
    private String interval = "";

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.trend_global_fragment;
    }

    @Override
    protected void initData() {
        reload();
    }

    @Override
    protected void initView(View view) {
        // Registered here and unregistered in onDestroy, so refreshData receives events only
        // between the two.
        EventBus.getDefault().register(this);
        initRecyclerView();

        timeSegmentView.setOnSegmentViewClickListener(new SegmentView.OnSegmentSelectedListener() {
            @Override
            public void onSegmentSelected(View segmentView, int index) {
                // Each case sets interval before reload, so the page-1 request already carries the
                // new value. Indexes other than 0 to 2 do nothing.
                switch (index) {
                    case 0:
                        AnalyticsHelper.onEvent(activity, "global_coin_1h_click");
                        interval = "";
                        reload();
                        break;
                    case 1:
                        AnalyticsHelper.onEvent(activity, "global_coin_24h_click");
                        interval = "_1d";
                        reload();
                        break;
                    case 2:
                        AnalyticsHelper.onEvent(activity, "global_coin_7d_click");
                        interval = "_7d";
                        reload();
                        break;
                }
            }
        });
    }

    private void reload() {
        // Resetting before the fetch makes loadCoinList request page 1 and makes showCoinList
        // replace the rows rather than append them.
        currentPage = 1;
        loadCoinList(false);
    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        mSmartRefreshLayout.setHeader(new PullDownHeader());
        //下拉刷新监听
        mSmartRefreshLayout.setListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new TrendCommonAdapter(coinList);
        adapter.openLoadAnimation(new PullRefreshAnimation());
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        // Keeps load-more from firing when the first page does not fill the list.
        adapter.disableLoadMoreIfNotFullPage();
        // Shown by the adapter while it holds no rows, for example after a reload returns an empty
        // list.
        adapter.setEmptyView(R.layout.base_no_data_layout);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored in fields; updateAttention keeps the tapped position for its own answer.
                selectedPosition = position;
                selectedCoinId = TrendGlobalFragment.this.adapter.getData().get(position).getC_id();
                //判断登录与否
                if (AccountUtils.isLoggedIn()) {
                    switch (view.getId()) {
                        case R.id.btnAttention://关注
                            updateAttention(String.valueOf(selectedCoinId), "1");
                            break;
                        case R.id.btnCancel://取消
                            updateAttention(String.valueOf(selectedCoinId), "0");
                            break;
                    }
                } else {
                    startActivity(new Intent(activity, LoginActivity.class));
                }
            }
        });


    }

    /**
     * 关注操作
     *
     * @param selectedId 币种id
     */
    private void updateAttention(String selectedId, final String status) {
        final int position = selectedPosition;
        JsonRpcRequest jsonRpcRequest = new JsonRpcRequest();
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("coin_id", selectedId);
        parameters.put("status", status);
        // A status of "1" follows and "0" cancels, matching the two button cases in the item child
        // click listener.
        RequestBody body = jsonRpcRequest.buildRequest(parameters, "coinUserSelected");
        ProgressSubscriber subscriber = new ProgressSubscriber<BaseStateEntity>(new SubscriberOnNextListener<BaseStateEntity>() {
            @Override
            public void onNext(BaseStateEntity entity) {
                // The response body is not inspected; reaching onNext is treated as success.
                handleResult(entity);
            }

            @Override
            public void onError(ResponeThrowable throwable) {
                // On failure only a toast is shown, and the row's selected flag is left unchanged.
                ToastHelper.showToast(throwable.getMessage());
            }

            private void handleResult(BaseStateEntity entity) {
                if (status.equals("0")) {//取消关注
                    // On cancel, the row is marked unselected and the tips view plays its in
                    // animation for 500 ms. The out animation is posted 500 ms later, so it starts
                    // as the in animation ends.
                    adapter.getData().get(position).setSelected("0");
                    tips.setVisibility(View.VISIBLE);
                    TipAnimationBuilder.with(AnimtorInit.QQTipIn)
                            .duration(500L)
                            .playOn(tips);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TipAnimationBuilder.with(AnimtorInit.QQTipOut)
                                    .duration(500L)
                                    .playOn(tips);
                        }
                    }, 500);
                    AnalyticsHelper.onEvent(activity, "coin_cancel_attention");
                } else {
                    adapter.getData().get(position).setSelected("1");
                    ToastHelper.showCustomToast(activity, "关注成功", R.drawable.popup_icon_focus_quare, 1000);
                    AnalyticsHelper.onEvent(activity, "coin_attention");
                }
                // Redraws only the affected row, using the position captured when the request was
                // built.
                adapter.notifyItemChanged(position);
            }

        }, activity, false);
        HttpUtils.getInstance()
                .getRetofitClinet()
                .setBaseUrl("https://www.trendapp.example/")
                .builder(ApiService.class)
                .postAppBaseState(body)
                .compose(new DefaultTransformer())
                .subscribe(subscriber);
    }

    /**
     * 加载列表数据
     */
    private void loadCoinList(final boolean loadMore) {
        JsonRpcRequest jsonRpcRequest = new JsonRpcRequest();
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("page", currentPage);
        // The page size is fixed at 20, and interval is "", "_1d" or "_7d" as set by the segment
        // control.
        parameters.put("page_size", 20);
        parameters.put("interval", interval);
        RequestBody body = jsonRpcRequest.buildRequest(parameters, "coinMarketList");
        ProgressSubscriber subscriber = new ProgressSubscriber<List<TrendCommonEntity>>(new SubscriberOnNextListener<List<TrendCommonEntity>>() {
            @Override
            public void onNext(List<TrendCommonEntity> trendCommonEntities) {
                handleResult(trendCommonEntities);
            }

            @Override
            public void onError(ResponeThrowable throwable) {
                // The refresh view may already have been nulled by unbind when the request fails,
                // hence the check.
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishRefresh();
                }
                if (loadMore) {
                    // Only a load-more request marks the load-more footer as failed; a failed
                    // reload just ends the refresh indicator and shows the toast.
                    adapter.loadMoreFail();
                }
                ToastHelper.showToast(throwable.getMessage());
            }

            private void handleResult(List<TrendCommonEntity> entity) {
                showCoinList(entity, loadMore);
                // The refresh indicator is ended after the rows are applied, for both reload and
                // load-more.
                mSmartRefreshLayout.finishRefresh();
            }

        }, getContext(), false);
        HttpUtils.getInstance()
                .getRetofitClinet()
                .setBaseUrl("https://www.trendapp.example/")
                .builder(ApiService.class)
                .postTrendCommon(body)
                .compose(new DefaultTransformer())
                .subscribe(subscriber);

    }

    /**
     * 展示列表
     *
     * @param data    列表数据
     * @param loadMore boolean是否加载更多
     */
    private void showCoinList(List<TrendCommonEntity> data, boolean loadMore) {
        coinList = data;
        // loadMore true: append. False means reload: replace.
        if (loadMore) {
            // For load-more, the new page is appended after the existing rows; for a reload, it
            // replaces them.
            adapter.addData(coinList);
        } else {
            adapter.setNewData(coinList);
        }
        // Rows in the response mean another page may exist, so the counter advances and load-more
        // is re-armed. An empty page ends paging until the next reload. Example: page 3 returns 20
        // rows and currentPage becomes 4; page 4 returns none, so loadMoreEnd is called and
        // currentPage stays 4.
        if (!ListUtils.isEmpty(coinList)) {
            currentPage++;
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(NamedValue namedValue) {
        // Only the refresh_data value triggers a reload; other NamedValue events are ignored.
        if (namedValue.getValue().equals("refresh_data")) {
            reload();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads when called with true, which TrendFragment passes for the page it selects or
        // shows. With false, nothing runs beyond the base call.
        if (hidden) {
            reload();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests currentPage as left by the last non-empty page, and the result is appended to
        // the list.
        loadCoinList(true);
    }
}
