/*
 * Shows the user's comments under two tabs as one paged list with pull-to-refresh and load-more.
 * The selected tab decides the "type" sent with the JSON-RPC "getUserComment" call. Selecting a
 * tab or pulling down resets the page to 1 and replaces the rows, while the adapter's load-more
 * asks for the next page of the selected tab. Replies go through showReviews, which appends or
 * replaces rows and advances a page counter that both tabs share. initContent builds the tabs
 * before the adapter and only then loads the first page.
 */
package com.pririvo.bitcoinnew.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pririvo.bitcoinnew.ApiService;
import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.adapter.UserReviewCenterAdapter;
import com.pririvo.bitcoinnew.base.activity.WindowActivity;
import com.pririvo.bitcoinnew.entity.UserReviewEntity;
import com.pririvo.bitcoinnew.utils.JsonRpcRequest;
import com.pririvo.bitcoinnew.utils.ListUtils;
import com.pririvo.bitcoinnew.utils.TabLayoutHelper;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 文件描述：个人评论中心
 */

public class UserReviewActivity extends WindowActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private String[] titles;
    private List<String> titleList;
    @BindView(R.id.user_review_tab)
    TabLayout userReviewTab;
    @BindView(R.id.review_recyclerView)
    RecyclerView reviewRecyclerView;
    @BindView(R.id.review_xPullDown)
    XPullDownView reviewXPullDown;
    private List<UserReviewEntity> reviews = new ArrayList<>();
    private UserReviewCenterAdapter reviewAdapter;
    /**
     * Next page to request, shared by both tabs. A tab switch or a pull sets it back to 1, and
     * each non-empty reply raises it by one. Example: after two pages on the first tab it is 3,
     * and switching tabs then sends page 1 with type "2".
     */
    private int page = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_review;
    }

    @Override
    protected void initContent() {
        // The tabs are built before the adapter exists. This works because the tab listener, which
        // uses reviewAdapter, is added only after the first tab is selected, so no notify or load
        // happens during setup.
        initTabs();
        reviewXPullDown.setHeader(new PullDownHeader());
        reviewXPullDown.setListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadByTab(userReviewTab.getSelectedTabPosition(), false);
            }
        });
        initRecyclerView();
        // This is the only initial load, since the first tab was selected in initTabs before the
        // listener was attached. The position is 0 here, so type "1" is requested.
        loadByTab(userReviewTab.getSelectedTabPosition(), false);
    }

    private void initRecyclerView() {
        reviewRecyclerView.setLayoutManager(new LinearLayoutManager(appContext));
        reviewAdapter = new UserReviewCenterAdapter(reviews);
        reviewAdapter.openLoadAnimation(new PullRefreshAnimation());
        reviewRecyclerView.setAdapter(reviewAdapter);
        reviewAdapter.setOnLoadMoreListener(this, reviewRecyclerView);
        reviewAdapter.disableLoadMoreIfNotFullPage();
        reviewAdapter.setEmptyView(R.layout.base_no_data_layout);
        reviewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(appContext, InfoWebViewActivity.class)
                        .putExtra("id", reviewAdapter.getData().get(position).getArticle().getId())
                        .putExtra("web_url", reviewAdapter.getData().get(position).getArticle().getUrl())
                        .putExtra("title", "详情")
                        .putExtra("share_logo", ListUtils.isEmpty(reviewAdapter.getData().get(position).getArticle().getMedias()) ? null
                                : reviewAdapter.getData().get(position).getArticle().getMedias().get(0).getPath())
                        .putExtra("share_content", reviewAdapter.getData().get(position).getArticle().getTitle())
                        .putExtra("share_title", reviewAdapter.getData().get(position).getArticle().getTitle()));
            }
        });


    }

    private void initTabs() {
        titles = new String[]{getString(R.string.tv_my_review_title), getString(R.string.tv_to_my_review_title)};
        // Arrays.asList gives a fixed-size list backed by titles. Its two entries become tabs 0
        // and 1 in that order, matching the positions that loadByTab maps.
        titleList = Arrays.asList(titles);
        for (int i = 0; i < titleList.size(); i++) {
            userReviewTab.addTab(userReviewTab.newTab().setText(titleList.get(i)), i);
        }
        // Selected before the listener below is added, so this selection sends no request.
        userReviewTab.getTabAt(0).select();
        userReviewTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Redraws the current rows at once; the new tab's rows replace them only when its
                // reply arrives.
                reviewAdapter.notifyDataSetChanged();
                page = 1;
                loadByTab(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // post queues the spacing change to run later on the UI thread, after this setup has
        // returned, rather than while the tabs are being added.
        userReviewTab.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutHelper.setTabSpacing(userReviewTab, 20, 20);
            }
        });
    }

    /**
     * Maps tab position to the request type: 0 gives "1", 1 gives "2", and any other position
     * falls back to "1".
     */
    private void loadByTab(int position, boolean isLoadMore) {
        switch (position) {
            case 0:
                loadReviews("1", isLoadMore);
                break;
            case 1:
                loadReviews("2", isLoadMore);
                break;
            default:
                loadReviews("1", isLoadMore);
                break;
        }

    }

    @OnClick(R.id.review_btn_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onLoadMoreRequested() {
        // Reads the tab selected now, so the next page is requested for the same type the list is
        // showing.
        loadByTab(userReviewTab.getSelectedTabPosition(), true);
    }

    /**
     * Builds the same paged request as the message center, plus a "type" field that selects which
     * set of comments comes back.
     */
    private void loadReviews(String type, boolean isLoadMore) {
        JsonRpcRequest jsonRpcRequest = new JsonRpcRequest();
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("page", page);
        // 20 rows per request. Any non-empty reply advances page, and only an empty one ends
        // load-more.
        params.put("page_size", 20);
        RequestBody body = jsonRpcRequest.buildRequest(params, "getUserComment");
        ProgressSubscriber subscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // The cast checks only that the result is a List; its elements are treated as
                // UserReviewEntity when they are read.
                handleReviews((List<UserReviewEntity>) o);
            }

            public void handleReviews(List<UserReviewEntity> reviewEntities) {
                showReviews(reviewEntities, isLoadMore);
                reviewXPullDown.finishRefresh();
            }

            @Override
            public void onError(ResponeThrowable e) {
                // On error the indicator stops and a failed next page can be asked again; page and
                // the shown list stay as they were.
                reviewXPullDown.finishRefresh();
                if (isLoadMore) reviewAdapter.loadMoreFail();
            }
        }, com.umeng.socialize.utils.ContextUtil.getContext(), false);
        HttpUtils.getInstance().getRetofitClinet().setBaseUrl("https://www.backend.example/")
                .builder(ApiService.class)
                .postUserReviews(body)
                .compose(new DefaultTransformer())
                .subscribe(subscriber);
    }

    /**
     * isLoadMore chooses addData over setNewData, and reviews is overwritten with just this
     * reply's rows. Example: a load-more reply of 5 rows appends them and raises page; an empty
     * reply calls loadMoreEnd and leaves page unchanged.
     */
    private void showReviews(List<UserReviewEntity> reviewEntities, boolean isLoadMore) {
        reviews = reviewEntities;
        if (isLoadMore) {
            reviewAdapter.addData(reviews);
        } else {
            reviewAdapter.setNewData(reviews);
        }
        if (!ListUtils.isEmpty(reviews)) {
            page++;
            reviewAdapter.loadMoreComplete();
        } else {
            reviewAdapter.loadMoreEnd();
        }
    }
}
