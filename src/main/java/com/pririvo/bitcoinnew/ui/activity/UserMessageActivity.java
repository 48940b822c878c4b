/*
 * Shows the signed-in user's message center as a paged list with pull-to-refresh and load-more.
 * initContent wires up the pull-down header, the adapter and its callbacks, then loads page 1. A
 * pull resets page to 1 and reloads, and the adapter's load-more callback asks for the next page.
 * loadData posts a JSON-RPC "getMessageCenter" call; its reply goes through showMessages, which
 * replaces or appends rows and moves the page counter forward, and both reply paths stop the
 * refresh indicator.
 */
package com.pririvo.bitcoinnew.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pririvo.bitcoinnew.ApiService;
import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.adapter.UserMessageCenterAdapter;
import com.pririvo.bitcoinnew.base.activity.TopBarActivity;
import com.pririvo.bitcoinnew.entity.UserMessageCenterEntity;
import com.pririvo.bitcoinnew.utils.AccountUtils;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 文件描述：消息中心
 */

public class UserMessageActivity extends TopBarActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.message_recyclerView)
    RecyclerView messageRecyclerView;
    @BindView(R.id.message_refresh_layout)
    XPullDownView messageRefreshLayout;
    /**
     * showMessages overwrites this with the latest reply, so after any load it holds only that one
     * page's rows, not everything on screen.
     */
    List<UserMessageCenterEntity> messages = new ArrayList<>();
    private UserMessageCenterAdapter messageAdapter;
    /**
     * Next page to request, starting at 1. It rises only after a non-empty reply, and a
     * pull-to-refresh sets it back to 1.
     */
    int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_message;
    }

    @Override
    protected void initContent() {
        messageRefreshLayout.setHeader(new PullDownHeader());
        messageRefreshLayout.setListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // Reset first so the reload fetches page 1, whose reply then replaces the rows
                // instead of being appended.
                page = 1;
                loadData(false);
            }
        });
        messageRecyclerView.setLayoutManager(new LinearLayoutManager(appContext));
        messageAdapter = new UserMessageCenterAdapter(messages);
        messageAdapter.openLoadAnimation(new PullRefreshAnimation());
        messageRecyclerView.setAdapter(messageAdapter);
        messageAdapter.setOnLoadMoreListener(this, messageRecyclerView);
        messageAdapter.disableLoadMoreIfNotFullPage();
        // The adapter shows this layout while it holds no rows, for example after an empty first
        // page or when nobody is signed in.
        messageAdapter.setEmptyView(R.layout.base_no_data_layout);
        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every extra is read again from the adapter's item at the clicked position. The
                // share logo is taken from the article's first media entry, if it has one.
                startActivity(new Intent(appContext, InfoWebViewActivity.class)
                        .putExtra("id", messageAdapter.getData().get(position).getArticle().getId())
                        .putExtra("web_url", messageAdapter.getData().get(position).getArticle().getUrl())
                        .putExtra("title", "详情")
                        .putExtra("share_logo", ListUtils.isEmpty(messageAdapter.getData().get(position).getArticle().getMedias()) ? null
                                : messageAdapter.getData().get(position)
                                .getArticle().getMedias().get(0).getPath())
                        .putExtra("share_content", messageAdapter.getData().get(position).getArticle().getTitle())
                        .putExtra("share_title", messageAdapter.getData().get(position).getArticle().getTitle()));
            }
        });
        // First fetch, with page still 1 and isLoadMore false, so its rows replace the empty
        // starting list.
        loadData(false);
    }


    @Override
    protected void initWindowView() {
        setTitle(getString(R.string.tv_user_message_center));
    }


    @Override
    public void onLoadMoreRequested() {
        // Sends the current page, which the last non-empty reply has already advanced.
        loadData(true);
    }

    /**
     * The callbacks below capture isLoadMore, so the reply knows whether to append and whether to
     * report a load-more failure. When no account is signed in, no request is sent and only the
     * refresh indicator is stopped.
     */
    private void loadData(boolean isLoadMore) {
        if (AccountUtils.isLoggedIn()) {
            JsonRpcRequest jsonRpcRequest = new JsonRpcRequest();
            HashMap<String, Object> params = new HashMap<>();
            params.put("page", page);
            // Each request asks for 20 rows. A reply with fewer rows still advances page; only an
            // empty reply ends load-more.
            params.put("page_size", 20);
            RequestBody body = jsonRpcRequest.buildRequest(params, "getMessageCenter");
            ProgressSubscriber subscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    // The cast checks only that the result is a List; its elements are taken as
                    // UserMessageCenterEntity without a check.
                    handleMessages((List<UserMessageCenterEntity>) o);
                }

                public void handleMessages(List<UserMessageCenterEntity> messages) {
                    showMessages(messages, isLoadMore);
                    // The binding's unbind sets the view fields to null, so a reply that arrives
                    // after that skips the indicator.
                    if (messageRefreshLayout != null) {
                        messageRefreshLayout.finishRefresh();
                    }
                }

                // On error the indicator stops and a failed next page can be asked again; page and the
                // shown list are left unchanged.
                @Override
                public void onError(ResponeThrowable e) {
                    if (messageRefreshLayout != null) {
                        messageRefreshLayout.finishRefresh();
                    }
                    if (isLoadMore) messageAdapter.loadMoreFail();
                }
            }, appContext, false);
            // The base URL is set on the client from HttpUtils before each ApiService call is
            // built and subscribed.
            HttpUtils.getInstance().getRetofitClinet().setBaseUrl("https://www.backend.example/")
                    .builder(ApiService.class)
                    .postMessageCenter(body)
                    .compose(new DefaultTransformer())
                    .subscribe(subscriber);
        } else {
            if (messageRefreshLayout != null) {
                messageRefreshLayout.finishRefresh();
            }
        }
    }

    /**
     * isLoadMore only chooses between the two adapter calls. A load-more appends the rows
     * (addData), any other load replaces them (setNewData).
     */
    private void showMessages(List<UserMessageCenterEntity> messageList, boolean isLoadMore) {
        messages = messageList;
        if (isLoadMore) {
            messageAdapter.addData(messages);
        } else {
            messageAdapter.setNewData(messages);
        }
        // Example: page 1 returns 20 rows, so page becomes 2 and load-more stays open. Page 2 then
        // returns no rows, so page stays 2 and loadMoreEnd stops further requests.
        if (!ListUtils.isEmpty(messages)) {
            page++;
            messageAdapter.loadMoreComplete();
        } else {
            messageAdapter.loadMoreEnd();
        }
    }

}
