/*
 * Shows a paged list of information items of one type, set by the flash_type argument, under a
 * date header that follows the scroll position. Every load goes through loadData, which posts a
 * JSON-RPC "index" request for the current page and passes the result to showItems. reload first
 * resets page to 1, so its result replaces the rows, while load-more keeps page and appends.
 * showItems advances page only when a response has items, and after the first page it sets the
 * header from the top item; the scroll listener then keeps the header current through
 * lastCreateTime. Pull-down, the no-network overlay and initData all start over through reload,
 * and a child-view click on a row opens ShareActivity with that row's item.
 */
package com.pririvo.bitcoinnew.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pririvo.bitcoinnew.ApiService;
import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.adapter.InfoListAdapter;
import com.pririvo.bitcoinnew.analytics.AnalyticsHelper;
import com.pririvo.bitcoinnew.base.fragment.WindowFragment;
import com.pririvo.bitcoinnew.entity.GlobalSearchEntity;
import com.pririvo.bitcoinnew.ui.activity.ShareActivity;
import com.pririvo.bitcoinnew.utils.DateFormatter;
import com.pririvo.bitcoinnew.utils.JsonRpcRequest;
import com.pririvo.bitcoinnew.utils.ListUtils;
import com.pririvo.bitcoinnew.utils.NetworkUtils;
import com.pririvo.bitcoinnew.utils.ToastHelper;
import com.pririvo.bitcoinnew.widget.pullrefresh.XPullDownView;
import com.pririvo.bitcoinnew.widget.pullrefresh.header.PullDownHeader;
import com.pririvo.bitcoinnew.widget.pullrefresh.animation.PullRefreshAnimation;
import com.pririvo.bitcoinnew.widget.pullrefresh.listener.RefreshListener;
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

/**
 * Implements the adapter's load-more callback, so reaching the end of the list calls
 * onLoadMoreRequested here.
 */
public class InfoContentFragment extends WindowFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refresh_layout)
    XPullDownView refreshLayout;
    @BindView(R.id.none_net_layout)
    LinearLayout noneNetLayout;

    /**
     * This is the next page to request, counted from 1. reload sets it to 1 and showItems adds one
     * after each non-empty response, so it stays one ahead of the last page shown.
     */
    private int page = 1;
    private InfoListAdapter adapter;
    /**
     * This starts as the list the adapter is built on. showItems then replaces it with each
     * response's list, so after a load-more it holds only that page.
     */
    private List<GlobalSearchEntity> items = new ArrayList<>();
    /**
     * Sent as the request's type and used by loadData to pick the analytics event. It is read from
     * the flash_type argument in initView.
     */
    private int flashType;
    /**
     * Holds the timestamp whose date the header shows. The scroll listener compares against it to
     * skip header updates that would not change anything.
     */
    private String lastCreateTime;
    private GlobalSearchEntity firstVisibleItem;

    /**
     * refresh is true only for pull-down. It only decides whether loadData logs the analytics
     * event.
     */
    private void reload(final boolean refresh) {
        page = 1;
        loadData(refresh, false);
    }

    /**
     * Needs adapter and flashType to be set first, which initViews and initView do. The callbacks
     * read adapter, refreshLayout and the loadMore flag captured here. A load-more sends the page
     * unchanged, for example page 3 after two non-empty pages.
     */
    public void loadData(final boolean refresh, final boolean loadMore) {
        JsonRpcRequest request = new JsonRpcRequest();
        HashMap<String, Object> map = new HashMap<>();
        // type goes out as the decimal string of flashType, for example "2", while page and
        // page_size stay integers.
        map.put("type", String.valueOf(flashType));
        map.put("page", page);
        map.put("page_size", 20);
        RequestBody requestBody = request.buildRequest(map, "index");
        ProgressSubscriber<List<GlobalSearchEntity>> subscriber = new ProgressSubscriber(new SubscriberOnNextListener<List<GlobalSearchEntity>>() {

            @Override
            public void onNext(List<GlobalSearchEntity> list) {
                onDataLoaded(list);
            }

            public void onDataLoaded(List<GlobalSearchEntity> data) {
                // Logs for every load except pull-down, because the first load, the no-network
                // retry and each load-more all pass refresh as false. flashType values other than
                // 1 and 2 log nothing.
                if (!refresh) {
                    if (flashType == 1) {
                        AnalyticsHelper.onEvent(activity, "coin_circle_ refresh");
                    } else if (flashType == 2) {
                        AnalyticsHelper.onEvent(activity, "policy_refresh");
                    }
                }
                showItems(data, loadMore);
                // The null check covers the binding having been cleared by unbind before the
                // response arrives.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onError(ResponeThrowable responeThrowable) {
                // An error leaves page and the list unchanged. It stops the refresh indicator; a
                // failed load-more also shows the message and lets its footer retry.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                if (loadMore) {
                    adapter.loadMoreFail();
                    ToastHelper.showToast(responeThrowable.getMessage());
                }
            }
        }, getContext(), false);
        // Sets the base URL on the shared client before building the service, then posts the body
        // through DefaultTransformer into the subscriber.
        HttpUtils.getInstance().getRetofitClinet().setBaseUrl("https://www.backend.example/").builder(ApiService.class)
                .postInformationSearch(requestBody).compose(new DefaultTransformer()).subscribe(subscriber);


    }

    /**
     * Applies one page: load-more appends data after the rows already shown, otherwise it replaces
     * them. An empty page ends load-more instead of advancing page; for example, page 3 returning
     * no items leaves page at 3 and shows the end footer.
     */
    private void showItems(List<GlobalSearchEntity> data, boolean loadMore) {
        items = data;
        if (loadMore) {
            adapter.addData(data);
        } else {
            adapter.setNewData(items);
        }

        if (!ListUtils.isEmpty(items)) {
            page++;
            // page is 2 here only right after page 1 has loaded with items, because reload resets
            // it to 1.
            if (page == 2) {
                // On the first page, show the date of the top item
                lastCreateTime = adapter.getData().get(0).getCreate_time();
                String date = DateFormatter.getDatePart(lastCreateTime);
                String weekday = DateFormatter.getWeekday(date);
                tvDate.setText(weekday + " " + date);
            }
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragmemt_information_content_layout;
    }

    @Override
    protected void initData() {
        reload(false);
    }

    @Override
    protected void initView(View view) {
        // The cast unboxes the argument, so flash_type must be stored as an int.
        flashType = (int) getArguments().get("flash_type");
        initViews();
        // Only sets the overlay's visibility and starts no request.
        updateNoNetView();
    }

    private void initViews() {
        refreshLayout.setHeader(new PullDownHeader());
        refreshLayout.setListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                reload(true);
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setHasFixedSize(true);
        adapter = new InfoListAdapter(items);
        adapter.openLoadAnimation(new PullRefreshAnimation());
        recyclerview.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerview);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEmptyView(R.layout.base_no_data_layout);
        // Keep the pinned date in line with the first visible item
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    RecyclerView.LayoutManager manager = recyclerview.getLayoutManager();
                    if (manager instanceof LinearLayoutManager) {
                        int firstVisibleItemPosition = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                        firstVisibleItem = adapter.getData().get(firstVisibleItemPosition);
                        // Compares full timestamps, so two rows from the same day at different
                        // times still rebuild the same header text.
                        if (!firstVisibleItem.getCreate_time().equals(lastCreateTime)) {
                            lastCreateTime = firstVisibleItem.getCreate_time();
                            String date = DateFormatter.getDatePart(lastCreateTime);
                            String weekday = DateFormatter.getWeekday(date);
                            tvDate.setText(weekday + " " + date);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes adapter.getData() directly. This matches the rows because this
                // fragment adds no header views.
                Intent intent = new Intent(getActivity(), ShareActivity.class);
                // The item is handed to ShareActivity as Serializable, so GlobalSearchEntity must
                // implement Serializable.
                intent.putExtra("information_data", InfoContentFragment.this.adapter.getData().get(position));
                startActivity(intent);
            }
        });
    }

    private void updateNoNetView() {
        // Called only from initView and onViewClicked, so the overlay shows the network state at
        // those moments.
        if (NetworkUtils.isNetworkAvailable()) {
            noneNetLayout.setVisibility(View.GONE);
        } else {
            noneNetLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.none_net_layout)
    public void onViewClicked() {
        // While offline a tap does nothing. Once online, it hides the overlay and reloads from
        // page 1.
        if (NetworkUtils.isNetworkAvailable()) {
            updateNoNetView();
            reload(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the current page and appends it; because refresh is false, it also logs the
        // analytics event.
        loadData(false, true);
    }
}
