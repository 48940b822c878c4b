/*
 * Stand-in for the Umeng share SDK's entry (com.umeng.socialize.UMShareAPI), which is not served.
 * Every platform counts as installed. WeChat sign-in completes, on the main thread, with the
 * platform info a run hands in through setPlatformInfo(Map); with none it calls onError.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** action of an authorization (doOauthVerify). */
    private static final int ACTION_AUTH = 0;
    /** action of a user info request (getPlatformInfo). */
    private static final int ACTION_INFO = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static volatile Map<String, String> platformInfo;
    private static volatile boolean authorized;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Hands in the platform info (e.g. screen_name, openid, iconurl) that sign-in completes with;
     * null makes sign-in fail. Also forgets an earlier authorization.
     */
    public static void setPlatformInfo(Map<String, String> info) {
        platformInfo = info == null ? null : new HashMap<>(info);
        authorized = false;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    /** True after a doOauthVerify that succeeded. */
    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return authorized;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        complete(platform, ACTION_AUTH, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        complete(platform, ACTION_INFO, listener);
    }

    /** Nothing to deliver: callbacks are posted directly. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void complete(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        final Map<String, String> info = platformInfo;
        if (info != null && action == ACTION_AUTH) {
            authorized = true;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (info == null) {
                    listener.onError(platform, action, new IllegalStateException("没有获取到授权信息"));
                } else {
                    listener.onComplete(platform, action, new HashMap<>(info));
                }
            }
        });
    }
}
