/*
 * Shows the user's collected articles in a paged list with pull-to-refresh and load-more. Each
 * load posts a JSON-RPC collectionList call for the current page of 10 items. The response goes
 * through updateList, which replaces or appends the adapter's data and advances page. onResume and
 * pull-down both reset page to 1 and replace the list, while the adapter's load-more callback
 * appends the next page. Tapping a row opens InfoWebViewActivity with that item's id, url, title
 * and share data.
 */
package com.pririvo.bitcoinnew.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pririvo.bitcoinnew.ApiService;
import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.adapter.MyCollectAdapter;
import com.pririvo.bitcoinnew.base.activity.TopBarActivity;
import com.pririvo.bitcoinnew.entity.MyCollectEntity;
import com.pririvo.bitcoinnew.utils.JsonRpcRequest;
import com.pririvo.bitcoinnew.utils.ListUtils;
import com.pririvo.bitcoinnew.utils.ToastHelper;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class MyCollectActivity extends TopBarActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.collect_recyclerView)
    RecyclerView collectRecyclerView;
    @BindView(R.id.refresh_layout)
    XPullDownView refreshLayout;

    /**
     * Next page to request, starting at 1. It rises only after a non-empty page arrives, so a
     * failed or empty load asks for the same page again.
     */
    private int page = 1;
    private MyCollectAdapter adapter;
    /**
     * Starts as the adapter's first backing list. updateList reassigns it to each response, so
     * after that it holds only the latest page, while the adapter's data keeps every loaded row.
     */
    private List<MyCollectEntity> collectList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void initContent() {
        refreshLayout.setHeader(new PullDownHeader());
        refreshLayout.setListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // Starting again from page 1 with isLoadMore false makes updateList replace the
                // adapter's data instead of appending to it.
                page = 1;
                loadCollections(false);
            }
        });

        collectRecyclerView.setLayoutManager(new LinearLayoutManager(appContext));
        adapter = new MyCollectAdapter(collectList);
        adapter.openLoadAnimation(new PullRefreshAnimation());
        collectRecyclerView.setAdapter(adapter);
        // Wires this activity's onLoadMoreRequested to fire when the list is scrolled to its end.
        adapter.setOnLoadMoreListener(this, collectRecyclerView);
        // Keeps load-more from firing when the first items do not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
        // Shown whenever the adapter has no rows, for example after an empty first page.
        adapter.setEmptyView(R.layout.base_no_data_layout);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens InfoWebViewActivity for the tapped row. The share logo is the first media
                // entry's path, none when the item has no media.
                startActivity(new Intent(activity, InfoWebViewActivity.class)
                        .putExtra("id", MyCollectActivity.this.adapter.getData().get(position).getId()).
                                putExtra("share_title", MyCollectActivity.this.adapter.getData().get(position).getTitle()).
                                putExtra("web_url", MyCollectActivity.this.adapter.getData().get(position).getUrl()).
                                putExtra("share_logo", ListUtils.isEmpty(MyCollectActivity.this.adapter.getData().get(position).getMedias()) ? null
                                        : MyCollectActivity.this.adapter.getData().get(position)
                                        .getMedias().get(0).getPath()).putExtra("title", getString(R.string.tv_user_collection))
                                .putExtra("share_content", MyCollectActivity.this.adapter.getData().get(position).getArticle_desc())
                );
            }
        });
    }

    /**
     * Builds a JSON-RPC "collectionList" request from the current page. isLoadMore is passed
     * through to updateList and, on an error, marks the next page failed.
     */
    private void loadCollections(final boolean isLoadMore) {
        JsonRpcRequest request = new JsonRpcRequest();
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        // Fixed page size of 10, which is also how many rows each load-more can add at most.
        map.put("page_size", 10);
        RequestBody body = request.buildRequest(map, "collectionList");
        ProgressSubscriber subscriber = new ProgressSubscriber(new SubscriberOnNextListener<List<MyCollectEntity>>() {
            @Override
            public void onNext(List<MyCollectEntity> t) {
                handleList(t);
            }

            // The refresh indicator is stopped only after the list has been updated.
            public void handleList(List<MyCollectEntity> result) {
                updateList(result, isLoadMore);
                refreshLayout.finishRefresh();
            }

            @Override
            public void onError(ResponeThrowable e) {
                refreshLayout.finishRefresh();
                // Only a load-more request marks the adapter's footer as failed. A refresh error
                // just ends the spinner and shows the message.
                if (isLoadMore) adapter.loadMoreFail();
                ToastHelper.showToast(e.getMessage());
            }
        }, com.umeng.socialize.utils.ContextUtil.getContext(), false);
        // The call goes through ApiService.postArticleCollects at a fixed base URL, and its result
        // reaches the subscriber above through onNext or onError.
        HttpUtils.getInstance().getRetofitClinet().
                setBaseUrl("https://www.service.example/").
                builder(ApiService.class).
                postArticleCollects(body).
                compose(new DefaultTransformer())
                .subscribe(subscriber);
    }

    /**
     * Replaces the adapter's data on a refresh or appends to it on a load-more, then decides
     * whether more pages exist. For example, page 1 returns 10 rows and page becomes 2. A later
     * load-more that returns an empty list calls loadMoreEnd and leaves page at 2, so no further
     * load-more fires.
     */
    private void updateList(List<MyCollectEntity> result, boolean isLoadMore) {
        collectList = result;
        if (isLoadMore) {
            adapter.addData(collectList);
        } else {
            adapter.setNewData(collectList);
        }
        if (!ListUtils.isEmpty(collectList)) {
            page++;
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 each time the screen comes to the front. This is also the first load,
        // because initContent starts none.
        page = 1;
        loadCollections(false);
    }

    @Override
    protected void initWindowView() {
        setTitle(getString(R.string.tv_user_collection));
    }

    @Override
    public void onLoadMoreRequested() {
        // Loads with isLoadMore set to true, so updateList appends.
        loadCollections(true);
    }
}
