package com.pririvo.bitcoinnew.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.b;

/**
 * Static entry points to the Umeng SDK, so callers never import it directly.
 */
public final class AnalyticsHelper {

    /**
     * 初始化友盟统计
     *
     * @param context 上下文
     */
    public static void initSdk(Context context) {
        b.a(context, 1, "");//友盟
        //普通统计场景类型
        MobclickAgent.a(context, MobclickAgent.EScenarioType.E_UM_NORMAL);

        b.a(true);
    }

    public static void onPause(Context context) {
        MobclickAgent.b(context);
    }

    public static void onResume(Context context) {
        MobclickAgent.a(context);
    }

    /**
     * Pair this with onPageEnd using the same name. BaseFragment passes its simple class name from
     * onResume and onPause.
     */
    public static void onPageStart(String pageName) {
        MobclickAgent.a(pageName);
    }

    public static void onPageEnd(String pageName) {
        MobclickAgent.b(pageName);
    }

    public static void onProfileSignIn(Context context, String id) {
        MobclickAgent.c(context, id);
    }

    public static void flush() {
        MobclickAgent.b();
    }

    public static void reportError(String message) {
        MobclickAgent.c(message);
    }

    public static void onEvent(String eventId, String label) {
        MobclickAgent.a(eventId, label);
    }
}
