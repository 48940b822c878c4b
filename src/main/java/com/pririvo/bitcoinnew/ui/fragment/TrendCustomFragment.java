/*
 * Fetches the logged-in user's coin list page by page with a JSON-RPC coinUserList request and
 * feeds it to a TrendUserCustomAdapter. The shared fields page and interval decide what
 * requestList asks for. reload() resets page to 1 and replaces the rows, load-more keeps page and
 * appends, and showEntities advances page after each non-empty reply. Changing the time segment,
 * pulling to refresh, a 'refresh_data' EventBus message, hiding the fragment, and every successful
 * cancel or pin all end in reload(). Item actions record clickedPosition, which the response
 * handlers later use to update that row.
 */
package com.pririvo.bitcoinnew.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pririvo.bitcoinnew.ApiService;
import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.adapter.TrendUserCustomAdapter;
import com.pririvo.bitcoinnew.analytics.AnalyticsHelper;
import com.pririvo.bitcoinnew.base.fragment.ViewPagerFragment;
import com.pririvo.bitcoinnew.entity.BaseStateEntity;
import com.pririvo.bitcoinnew.entity.OperateStateEntity;
import com.pririvo.bitcoinnew.entity.TrendCommonEntity;
import com.pririvo.bitcoinnew.model.NamedValue;
import com.pririvo.bitcoinnew.ui.activity.CustomSelectActivity;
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

/**
 * List of the user's selected coins, with pull-to-refresh, paging in steps of 20 and per-item
 * cancel and pin actions. onLoadMoreRequested() requests the next page and appends it.
 */
public class TrendCustomFragment extends ViewPagerFragment implements BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.time_segmentView)
    SegmentView timeSegmentView;
    @BindView(R.id.img_add_view)
    ImageView imgAddView;

    @BindView(R.id.custom_recyclerView)
    RecyclerView customRecyclerView;
    @BindView(R.id.attention_refresh_layout)
    XPullDownView mSmartRefreshLayout;
    @BindView(R.id.tips)
    TextView tips;
    private TrendUserCustomAdapter customAdapter;
    /**
     * Index of the last row whose child button was tapped. The cancel and pin handlers read it
     * when their reply arrives, so it points at whichever row was tapped most recently.
     */
    private int clickedPosition;


    /**
     * The list handed to the adapter at creation. showEntities reassigns it to each reply, so
     * after an append it holds only the newest page.
     */
    private List<TrendCommonEntity> entities = new ArrayList<>();
    /**
     * The next page to request, starting at 1. reload() resets it and only showEntities advances
     * it.
     */
    int page = 1;
    /**
     * Sent as the interval of every coinUserList request.
     */
    private String interval = "";

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.trend_custom_fragment;
    }


    @Override
    protected void initData() {


    }

    @Override
    protected void initView(View view) {
        // Registered once the views exist and unregistered in onDestroy; EventBus throws if the
        // same subscriber registers twice.
        EventBus.getDefault().register(this);
        setupRecyclerView();
        setupTimeSegment();
    }

    private void reload() {
        // Page 1 restarts the list from the top, and requestList(false) then replaces the adapter
        // data instead of appending.
        page = 1;
        requestList(false);
    }

    private void setupTimeSegment() {
        timeSegmentView.setOnSegmentViewClickListener(new SegmentView.OnSegmentSelectedListener() {
            @Override
            public void onSegmentSelected(View view, int index) {
                // Index 0 sends an empty interval, 1 sends '_1d' and 2 sends '_7d'. For example,
                // tapping the second segment sets '_1d' and reloads page 1. Any other index does
                // nothing.
                switch (index) {
                    case 0:
                        AnalyticsHelper.onEvent(activity, "optional_coin_1h_click");
                        interval = "";
                        reload();
                        break;
                    case 1:
                        AnalyticsHelper.onEvent(activity, "optional_coin_24h_click");
                        interval = "_1d";
                        reload();
                        break;
                    case 2:
                        AnalyticsHelper.onEvent(activity, "optional_coin_7d_click");
                        interval = "_7d";
                        reload();
                        break;
                    default:
                        break;
                }
            }
        });
    }


    private void setupRecyclerView() {
        mSmartRefreshLayout.setHeader(new PullDownHeader());
        mSmartRefreshLayout.setListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }

        });
        customRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        customAdapter = new TrendUserCustomAdapter(entities);
        customAdapter.openLoadAnimation(new PullRefreshAnimation());
        customRecyclerView.setAdapter(customAdapter);
        customAdapter.setOnLoadMoreListener(this, customRecyclerView);
        customAdapter.disableLoadMoreIfNotFullPage();
        // The adapter shows this view whenever it has no rows, and its button goes through
        // openCustomSelect.
        View headerNoAttention = LayoutInflater.from(activity).inflate(R.layout.trend_no_attention_layout, null, false);
        TextView button = (TextView) headerNoAttention.findViewById(R.id.btn_goAttention);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCustomSelect();
            }
        });
        customAdapter.setEmptyView(headerNoAttention);
        customAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position, c_id and code_name are read before the login check, so a
                // logged-out user is sent to LoginActivity and no request is made.
                clickedPosition = position;
                final String c_id = customAdapter.getData().get(position).getC_id();
                final String code_name = customAdapter.getData().get(position).getCode_name();
                if (!AccountUtils.isLoggedIn()) {
                    startActivity(new Intent(activity, LoginActivity.class));
                    return;
                }
                // btnCancel deselects the coin by sending status '0'. btnCancelTop and btnToTop
                // send is_placed 0 and 1 for the row's code_name.
                switch (view.getId()) {
                    case R.id.btnCancel:
                        cancelAttention(String.valueOf(c_id), "0");
                        break;
                    case R.id.btnCancelTop:
                        updatePlacedState(code_name, 0);
                        break;
                    case R.id.btnToTop:
                        updatePlacedState(code_name, 1);
                        break;
                }
            }
        });
    }

    /**
     * Sends coinSorting with the coin's code_name and is_placed. On success the local row is
     * updated and the list reloaded from page 1.
     */
    private void updatePlacedState(final String code_name, final int placed) {
        JsonRpcRequest jsonRpcRequest = new JsonRpcRequest();
        HashMap<String, Object> map = new HashMap<>();
        map.put("code_name", code_name);
        map.put("is_placed", placed);
        RequestBody body = jsonRpcRequest.buildRequest(map, "coinSorting");
        ProgressSubscriber<OperateStateEntity> entityProgressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<OperateStateEntity>() {
            @Override
            public void onNext(OperateStateEntity o) {
                handleUpdate(o);
            }

            public void handleUpdate(OperateStateEntity entity) {
                // Sets the flag on the row at clickedPosition; reload() then replaces all rows
                // with the server's reply.
                if (placed == 1) {
                    customAdapter.getData().get(clickedPosition).setIs_placed(1);
                } else {
                    customAdapter.getData().get(clickedPosition).setIs_placed(0);
                }
                reload();
            }

            @Override
            public void onError(ResponeThrowable e) {

            }
        }, activity, false);
        HttpUtils.getInstance().getRetofitClinet()
                .setBaseUrl("https://www.service.example/")
                .builder(ApiService.class)
                .postAppOperateState(body)
                .compose(new DefaultTransformer<OperateStateEntity>())
                .subscribe(entityProgressSubscriber);
    }

    /**
     * Sends coinUserSelected with coin_id and status. On success the row is marked unselected, the
     * tips label flashes and the list reloads.
     */
    private void cancelAttention(String c_id, String status) {
        JsonRpcRequest jsonRpcRequest = new JsonRpcRequest();
        HashMap<String, Object> map = new HashMap<>();
        map.put("coin_id", c_id);
        map.put("status", status);
        RequestBody body = jsonRpcRequest.buildRequest(map, "coinUserSelected");
        ProgressSubscriber<BaseStateEntity> entityProgressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<BaseStateEntity>() {
            @Override
            public void onNext(BaseStateEntity baseStateEntity) {
                handleCancel(baseStateEntity);
            }

            public void handleCancel(BaseStateEntity entity) {
                customAdapter.getData().get(clickedPosition).setSelected("0");
                tips.setVisibility(View.VISIBLE);
                TipAnimationBuilder.with(AnimtorInit.QQTipIn).duration(500L).playOn(tips);
                // The out animation starts 500 ms later, just as the 500 ms in animation ends, so
                // the tip is on screen for about a second.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TipAnimationBuilder.with(AnimtorInit.QQTipOut).duration(500L).playOn(tips);
                    }
                }, 500);

                AnalyticsHelper.onEvent(activity, "coin_cancel_attention");

                reload();
            }

            @Override
            public void onError(ResponeThrowable e) {

            }
        }, activity, false);
        HttpUtils.getInstance().getRetofitClinet()
                .setBaseUrl("https://www.service.example/")
                .builder(ApiService.class)
                .postAppBaseState(body)
                .compose(new DefaultTransformer<BaseStateEntity>())
                .subscribe(entityProgressSubscriber);

    }


    /**
     * With append false, the response replaces the list through customAdapter.setNewData(entities). With
     * append true, it goes through customAdapter.addData instead.
     */
    private void requestList(final boolean append) {

        // Each request sends page, a fixed page_size of 20 and the current interval. With page 3
        // and interval '_7d' it asks for the third page of 20 for the 7-day list.
        JsonRpcRequest jsonRpcRequest = new JsonRpcRequest();
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("page_size", 20);
        map.put("interval", interval);
        RequestBody body = jsonRpcRequest.buildRequest(map, "coinUserList");
        // The listener captures append, so a late reply is still applied in the mode of the call
        // that sent it.
        ProgressSubscriber<List<TrendCommonEntity>> entityProgressSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<List<TrendCommonEntity>>() {
            @Override
            public void onNext(List<TrendCommonEntity> o) {
                handleList(o);
            }

            public void handleList(List<TrendCommonEntity> entities) {
                showEntities(entities, append);
                mSmartRefreshLayout.finishRefresh();
            }

            @Override
            public void onError(ResponeThrowable e) {
                // The null check covers a reply that arrives after unbinding has cleared
                // mSmartRefreshLayout. Only a load-more failure is reported, through loadMoreFail
                // and a toast; a failed reload just stops the refresh animation.
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishRefresh();
                }
                if (append) {
                    customAdapter.loadMoreFail();
                    ToastHelper.showToast(e.getMessage());
                }
            }
        }, getContext(), false);

        HttpUtils.getInstance().getRetofitClinet()
                .setBaseUrl("https://www.service.example/")
                .builder(ApiService.class)
                .postTrendHot(body)
                .compose(new DefaultTransformer<List<TrendCommonEntity>>())
                .subscribe(entityProgressSubscriber);
    }

    private void showEntities(List<TrendCommonEntity> data, boolean append) {

        entities = data;
        // In append mode addData adds to the rows already shown; otherwise setNewData replaces
        // them all with this reply.
        if (append) {
            customAdapter.addData(data);
        } else {
            customAdapter.setNewData(entities);
        }

        // Example: after two non-empty loads page is 3, so the next onLoadMoreRequested() asks for page 3. An empty
        // or null response leaves page unchanged and calls loadMoreEnd() instead of loadMoreComplete().
        if (!ListUtils.isEmpty(entities)) {
            page++;
            customAdapter.loadMoreComplete();
        } else {
            customAdapter.loadMoreEnd();
        }
    }


    /**
     * The empty-view button and the add icon both end here, opening CustomSelectActivity when
     * logged in and LoginActivity otherwise.
     */
    private void openCustomSelect() {
        if (AccountUtils.isLoggedIn()) {
            startActivity(new Intent(activity, CustomSelectActivity.class));
        } else {
            startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    @OnClick(R.id.img_add_view)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_add_view:
                openCustomSelect();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(NamedValue message) {
        // Only the value 'refresh_data' triggers a reload. The subscriber runs on the main thread,
        // so it may touch the adapter.
        if (message.getValue().equals("refresh_data")) {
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
        // Reloads when the fragment becomes hidden, not when it is shown again.
        if (hidden) {
            reload();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The adapter calls this when the list is scrolled to its end. page was already advanced
        // by the last non-empty reply, so the next page is requested and appended.
        requestList(true);
    }


}
