/*
 * Stand-in for the Umeng share SDK's sign-in callback (com.umeng.socialize.UMAuthListener), which is
 * not served. action is 0 for an authorization (doOauthVerify), 2 for user info (getPlatformInfo).
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
