/*
 * Shows a paged coin list fetched through the coinMarketList JSON-RPC method and lets the user
 * follow or unfollow a coin through coinUserSelected. Pull-down refresh resets page to 1 and
 * replaces the list, while the adapter's load-more callback appends the next page. Both paths go
 * through loadCoins and then showCoins, which advances page after a non-empty answer and ends
 * load-more after an empty one. A tap stores its row in clickedPosition, and the follow answer
 * updates that row and posts a refresh_data NamedValue on the default EventBus.
 */
package com.pririvo.bitcoinnew.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.pririvo.bitcoinnew.ApiService;
import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.adapter.TrendSelectAdapter;
import com.pririvo.bitcoinnew.base.activity.TopBarActivity;
import com.pririvo.bitcoinnew.entity.BaseStateEntity;
import com.pririvo.bitcoinnew.entity.TrendCommonEntity;
import com.pririvo.bitcoinnew.model.NamedValue;
import com.pririvo.bitcoinnew.utils.JsonRpcRequest;
import com.pririvo.bitcoinnew.utils.ListUtils;
import com.pririvo.bitcoinnew.widget.pullrefresh.XPullDownView;
import com.pririvo.bitcoinnew.widget.pullrefresh.animation.PullRefreshAnimation;
import com.pririvo.bitcoinnew.widget.pullrefresh.header.PullDownHeader;
import com.pririvo.bitcoinnew.widget.pullrefresh.listener.RefreshListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zylaoshi.library.net.exception.ResponeThrowable;
import com.example.zylaoshi.library.net.http.HttpUtils;
import com.example.zylaoshi.library.net.listener.SubscriberOnNextListener;
import com.example.zylaoshi.library.net.subscribers.ProgressSubscriber;
import com.example.zylaoshi.library.net.transformer.DefaultTransformer;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 添加自选: the coin list (coinMarketList), paged 20 at a time, with a mark on the followed coins.
 * Tapping a coin follows or unfollows it (coinUserSelected).
 */
public class CustomSelectActivity extends TopBarActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    RecyclerView selectRecyclerView;
    XPullDownView refreshLayout;
    /**
     * Next page to request: reset to 1 on pull-down refresh, advanced after each non-empty page.
     */
    private int page = 1;
    private TrendSelectAdapter adapter;
    private List<TrendCommonEntity> coinList = new ArrayList<>();
    /**
     * Row of the last tap, read again only when the follow request answers.
     */
    private int clickedPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_select;
    }

    @Override
    protected void initContent() {
        selectRecyclerView = findViewById(R.id.custom_select_recyclerView);
        refreshLayout = findViewById(R.id.custom_select_refresh_layout);
        refreshLayout.setHeader(new PullDownHeader());
        refreshLayout.setListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again from the first page, and loadCoins(false) then replaces the
                // list instead of appending.
                page = 1;
                loadCoins(false);
            }
        });
        selectRecyclerView.setLayoutManager(new LinearLayoutManager(appContext));
        adapter = new TrendSelectAdapter(coinList);
        adapter.openLoadAnimation(new PullRefreshAnimation());
        selectRecyclerView.setAdapter(adapter);
        // The adapter calls onLoadMoreRequested as the list scrolls to its end.
        adapter.setOnLoadMoreListener(this, selectRecyclerView);
        // With fewer rows than fill the screen, the adapter does not offer load-more.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEmptyView(R.layout.base_no_data_layout);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickedPosition = position;
                // The parameter shadows the field, so the field is reached through
                // CustomSelectActivity.this.
                TrendCommonEntity coin = CustomSelectActivity.this.adapter.getData().get(position);
                // A followed coin ("1") is unfollowed with status "0"; any other is followed.
                updateAttention(coin.getC_id(), TextUtils.equals(coin.getSelected(), "1") ? "0" : "1");
            }
        });
        // The first load replaces the adapter's data, the same way a refresh does.
        loadCoins(false);
    }

    @Override
    protected void initWindowView() {
        setTitle("添加自选");
    }

    /**
     * loadMore decides only how the answer is shown; the request sends whatever page holds at the
     * call. For example, after two non-empty pages it asks for page 3, with 20 rows.
     */
    private void loadCoins(final boolean loadMore) {
        JsonRpcRequest jsonRpcRequest = new JsonRpcRequest();
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("page_size", 20);
        params.put("interval", "");
        RequestBody body = jsonRpcRequest.buildRequest(params, "coinMarketList");
        ProgressSubscriber subscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<List<TrendCommonEntity>>() {
            @Override
            public void onNext(List<TrendCommonEntity> coins) {
                showCoins(coins, loadMore);
                refreshLayout.finishRefresh();
            }

            @Override
            public void onError(ResponeThrowable e) {
                // finishRefresh runs on failure as well as success, so the pull-down header closes
                // either way.
                refreshLayout.finishRefresh();
            }
        }, appContext, false);
        HttpUtils.getInstance().getRetofitClinet().setBaseUrl("https://www.trendapp.example/")
                .builder(ApiService.class)
                .postTrendList(body)
                .compose(new DefaultTransformer())
                .subscribe(subscriber);
    }

    /**
     * Example: a load-more answer of 20 rows is appended, page goes from 2 to 3 and load-more is
     * re-armed. An empty or null answer leaves page as it is and tells the adapter no more data
     * remains.
     */
    private void showCoins(List<TrendCommonEntity> coins, boolean loadMore) {
        coinList = coins;
        if (loadMore) {
            adapter.addData(coinList);
        } else {
            adapter.setNewData(coinList);
        }
        if (!ListUtils.isEmpty(coinList)) {
            page++;
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Status "1" follows the coin and "0" unfollows it. The row's mark changes after the server
     * answers, and the other coin lists are told to reload.
     */
    private void updateAttention(String coinId, final String status) {
        JsonRpcRequest jsonRpcRequest = new JsonRpcRequest();
        HashMap<String, Object> params = new HashMap<>();
        params.put("coin_id", coinId);
        params.put("status", status);
        RequestBody body = jsonRpcRequest.buildRequest(params, "coinUserSelected");
        ProgressSubscriber subscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<BaseStateEntity>() {
            @Override
            public void onNext(BaseStateEntity entity) {
                // Marks the row with the status that was sent, not with a value read from the
                // answer.
                adapter.getData().get(clickedPosition).setSelected(status);
                adapter.notifyItemChanged(clickedPosition);
                EventBus.getDefault().post(new NamedValue("refresh_data"));
            }

            // On failure the row's mark stays as it was.
            @Override
            public void onError(ResponeThrowable e) {

            }
        }, appContext, false);
        HttpUtils.getInstance().getRetofitClinet().setBaseUrl("https://www.trendapp.example/")
                .builder(ApiService.class)
                .postAppBaseState(body)
                .compose(new DefaultTransformer())
                .subscribe(subscriber);
    }

    @Override
    public void onLoadMoreRequested() {
        // Appends the next page; page was already advanced by the last non-empty answer.
        loadCoins(true);
    }
}
