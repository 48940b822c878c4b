/*
 * Shows the user's points total, fetched with a JSON-RPC getassets call. Tapping tv_keep_integral
 * switches between the real figure and a mask of asterisks of the same length, and the right-hand
 * drawable switches between the visible and unvisible icons with it. Whether the figure is shown
 * is read from preferences in initContent, applied when the response arrives, flipped by each tap
 * and written back in onDestroy, so the choice carries over to the next visit.
 */
package com.pririvo.bitcoinnew.ui.activity;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pririvo.bitcoinnew.ApiService;
import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.base.activity.WindowActivity;
import com.pririvo.bitcoinnew.entity.GetAssteEntity;
import com.pririvo.bitcoinnew.utils.JsonRpcRequest;
import com.pririvo.bitcoinnew.utils.LogUtils;
import com.pririvo.bitcoinnew.utils.PrefsUtil;
import com.pririvo.bitcoinnew.utils.StatusBarUtils;
import com.pririvo.bitcoinnew.utils.ToastHelper;
import com.example.zylaoshi.library.net.exception.ResponeThrowable;
import com.example.zylaoshi.library.net.http.HttpUtils;
import com.example.zylaoshi.library.net.listener.SubscriberOnNextListener;
import com.example.zylaoshi.library.net.subscribers.ProgressSubscriber;
import com.example.zylaoshi.library.net.transformer.DefaultTransformer;

import okhttp3.RequestBody;

public class MyIntegralActivity extends WindowActivity {
    @BindView(R.id.tv_keep_integral)
    TextView tvKeepIntegral;
    @BindView(R.id.tv_my_integral)
    TextView tvMyIntegral;
    /**
     * Unmasked total from the last response. It stays null until a non-empty total arrives, and
     * taps do nothing while it is empty.
     */
    String integralTotal;
    /**
     * True when the figure is shown in full. It is stored under the "isVisible" preference key,
     * which defaults to false, so the total starts masked.
     */
    private boolean integralVisible;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_integral;
    }

    @Override
    protected void initContent() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(appContext, R.color.color_313131));
        integralVisible = PrefsUtil.getPref("isVisible", false);
        LogUtils.log(integralVisible + "----------");

        // The flag is read before this call so that the response is drawn in the saved mode.
        loadAssets();

    }

    private void loadAssets() {
        RequestBody body = new JsonRpcRequest().buildRequest(null, "getassets");
        ProgressSubscriber subscriber = new ProgressSubscriber(new SubscriberOnNextListener<GetAssteEntity>() {
            @Override
            public void onNext(GetAssteEntity t) {
                handleEntity(t);
            }

            // An empty or missing total leaves integralTotal unchanged and only shows a toast.
            // Otherwise the text and icon follow integralVisible: for example, "1250" is shown as
            // is when visible and as "****" when hidden.
            public void handleEntity(GetAssteEntity getAssteEntity) {
                if (!TextUtils.isEmpty(getAssteEntity.getIntegral_total())) {
                    integralTotal = getAssteEntity.getIntegral_total();
                    if (integralVisible) {
                        Drawable drawableRight = appContext.getResources().getDrawable(R.drawable.poit_icon_visible_nor);
                        // setCompoundDrawables draws nothing without bounds, so the drawable is
                        // first sized to its minimum width and height.
                        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                        tvKeepIntegral.setCompoundDrawables(null, null, drawableRight, null);
                        tvMyIntegral.setText(integralTotal);
                    } else {
                        String showInfo = maskText(integralTotal);
                        Drawable drawableRight = appContext.getResources().getDrawable(R.drawable.poit_icon_unvisible_nor);
                        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                        tvKeepIntegral.setCompoundDrawables(null, null, drawableRight, null);
                        tvMyIntegral.setText(showInfo);
                    }
                } else {
                    ToastHelper.showToast("当前用户暂无资产");
                }
            }

            @Override
            public void onError(ResponeThrowable e) {
                ToastHelper.showToast(e.getMessage());
            }
        }, this, false);
        HttpUtils.getInstance().getRetofitClinet().
                setBaseUrl("https://www.service.example/").
                builder(ApiService.class).
                postAssetsDetail(body)
                .compose(new DefaultTransformer())
                .subscribe(subscriber);

    }

    /**
     * Replaces every character with '*'.
     */
    public String maskText(String str) {
        StringBuffer stringbuffer = new StringBuffer();
        int i = 0;
        // Builds one '*' per character, so "305" gives "***" and an empty string gives an empty
        // result. Both callers check for emptiness before calling.
        int len = str.length();
        while (i < len) {
            stringbuffer.append("*");
            i++;
        }
        return stringbuffer.toString();
    }

    @OnClick({R.id.tv_keep_integral, R.id.tv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_keep_integral:
                // Taps before a total has loaded are ignored, so the flag cannot flip while there
                // is no figure to show.
                if (!TextUtils.isEmpty(integralTotal)) {
                    // Draws the opposite of the current mode, then flips the flag to match.
                    if (integralVisible) {
                        String showInfo = maskText(integralTotal);
                        Drawable drawableRight = appContext.getResources().getDrawable(R.drawable.poit_icon_unvisible_nor);
                        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                        tvKeepIntegral.setCompoundDrawables(null, null, drawableRight, null);
                        tvMyIntegral.setText(showInfo);
                    } else {
                        Drawable drawableRight = appContext.getResources().getDrawable(R.drawable.poit_icon_visible_nor);
                        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                        tvKeepIntegral.setCompoundDrawables(null, null, drawableRight, null);
                        tvMyIntegral.setText(integralTotal);
                    }
                    // Flipped only after the view update, because the branches above read the old
                    // value.
                    integralVisible = !integralVisible;
                }
                break;
            case R.id.tv_left:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saving here, after the last possible toggle, makes the next visit start in the mode the
        // user left.
        PrefsUtil.putPref("isVisible", integralVisible);
    }

}
