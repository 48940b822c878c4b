/*
 * Wraps the Umeng analytics SDK in static methods so callers never touch its classes. initSdk sets
 * the phone device type and the normal statistics scenario. Every other method passes its
 * arguments unchanged to MobclickAgent for session pause and resume, named page start and end,
 * custom events, and account sign-in and sign-off.
 */
package com.pririvo.bitcoinnew.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public final class AnalyticsHelper {

    /**
     * 初始化友盟统计
     *
     * @param context 上下文
     */
    public static void initSdk(Context context) {
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, "");//友盟
        //普通统计场景类型
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);

        // SDK logging is switched on by a literal, with no build-type check.
        UMConfigure.setLogEnabled(true);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onProfileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    public static void onProfileSignIn(String userId) {
        MobclickAgent.onProfileSignIn(userId);
    }

    /**
     * Like the overload above, but also passes a provider label with the user id.
     */
    public static void onProfileSignIn(String provider, String userId) {
        MobclickAgent.onProfileSignIn(provider, userId);
    }
}
