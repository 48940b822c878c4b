/*
 * Shows another user's avatar, name and signature, looked up by the id extra from the launching
 * intent. The profile is fetched with a JSON-RPC getUserInfo call once in initContent and again on
 * each pull-down, but only when the current user is logged in. Each path ends the refresh
 * indicator: success, error and logged out. View fields are checked for null before use.
 */
package com.pririvo.bitcoinnew.ui.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pririvo.bitcoinnew.ApiService;
import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.base.activity.TopBarActivity;
import com.pririvo.bitcoinnew.entity.ProfileEntity;
import com.pririvo.bitcoinnew.utils.AccountUtils;
import com.pririvo.bitcoinnew.utils.ImageUtil;
import com.pririvo.bitcoinnew.utils.JsonRpcRequest;
import com.pririvo.bitcoinnew.widget.pullrefresh.XPullDownView;
import com.pririvo.bitcoinnew.widget.pullrefresh.header.PullDownHeader;
import com.pririvo.bitcoinnew.widget.pullrefresh.listener.RefreshListener;
import com.example.zylaoshi.library.net.exception.ResponeThrowable;
import com.example.zylaoshi.library.net.http.HttpUtils;
import com.example.zylaoshi.library.net.listener.SubscriberOnNextListener;
import com.example.zylaoshi.library.net.subscribers.ProgressSubscriber;
import com.example.zylaoshi.library.net.transformer.DefaultTransformer;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * 审核员信息
 */
public class ReviewerInfoActivity extends TopBarActivity {

    @BindView(R.id.reviewer_info_head)
    ImageView reviewerInfoHead;
    @BindView(R.id.reviewer_info_name)
    TextView reviewerInfoName;
    @BindView(R.id.reviewer_info_introduction)
    TextView reviewerInfoIntroduction;
    @BindView(R.id.reviewer_xPullDown)
    XPullDownView reviewerXPullDown;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reviewer_info;
    }

    @Override
    protected void initContent() {
        // Read once and captured by the refresh listener, so every reload asks for the same user.
        // A missing extra gives null, which is put into the request as is.
        final String id = getIntent().getStringExtra("id");
        reviewerXPullDown.setHeader(new PullDownHeader());
        reviewerXPullDown.setListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                loadUserInfo(id);
            }
        });
        // First load. Later loads come only from pull-down.
        loadUserInfo(id);
    }

    private void loadUserInfo(String id) {
        // Logged-out users never send the request. The else branch only stops a running refresh.
        if (AccountUtils.isLoggedIn()) {
            JsonRpcRequest request = new JsonRpcRequest();
            HashMap<String, Object> map = new HashMap<>();
            map.put("userId", id);
            RequestBody body = request.buildRequest(map, "getUserInfo");
            ProgressSubscriber subscriber = new ProgressSubscriber(new SubscriberOnNextListener<ProfileEntity>() {
                @Override
                public void onNext(ProfileEntity t) {
                    handleProfile(t);
                }

                public void handleProfile(ProfileEntity profileEntity) {
                    // A null profile, or views already cleared by unbind, skips all view updates
                    // but still ends the refresh.
                    if (profileEntity != null && reviewerInfoHead != null) {
                        // An empty avatar URL falls back to the logged-out placeholder image.
                        if (!TextUtils.isEmpty(profileEntity.getHeadimgurl())) {
                            ImageUtil.loadUserAvatar(reviewerInfoHead, profileEntity.getHeadimgurl());
                        } else {
                            ImageUtil.loadResource(reviewerInfoHead, R.drawable.icon_user_unlogin);
                        }
                        // An empty username leaves the name view's current text in place.
                        if (!TextUtils.isEmpty(profileEntity.getUsername()))
                            reviewerInfoName.setText(profileEntity.getUsername());
                        // An empty signature shows a fixed no-introduction string instead.
                        if (!TextUtils.isEmpty(profileEntity.getSignature())) {
                            reviewerInfoIntroduction.setText(profileEntity.getSignature());
                        } else {
                            reviewerInfoIntroduction.setText(R.string.tv_reviewer_info_no_intro);
                        }
                    }
                    if (reviewerXPullDown != null)
                        reviewerXPullDown.finishRefresh();
                }

                @Override
                public void onError(ResponeThrowable e) {
                    // Errors show nothing to the user. Only the refresh is ended.
                    if (reviewerXPullDown != null)
                        reviewerXPullDown.finishRefresh();
                }
            }, appContext, false);
            // Sent through ApiService.postAccountProfile at a fixed base URL, and the result
            // reaches the subscriber above.
            HttpUtils.getInstance().getRetofitClinet().
                    setBaseUrl("https://www.service.example/").
                    builder(ApiService.class).
                    postAccountProfile(body).
                    compose(new DefaultTransformer()).
                    subscribe(subscriber);
        } else {
            if (reviewerXPullDown != null)
                reviewerXPullDown.finishRefresh();
        }
    }

    @Override
    protected void initWindowView() {
        setTitle(getString(R.string.tv_reviewer_info_title));
    }
}
