/*
 * Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent). It sends nothing anywhere: the
 * event ids it is told are kept in memory (events), everything else is dropped.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {

    /**
     * Event ids reported in this process, oldest first; a run may read or clear it.
     */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public enum EScenarioType {
        E_UM_NORMAL
    }

    /** Sets the scenario type; dropped. */
    public static void setScenarioType(Context context, EScenarioType type) {
    }

    /** Activity resumed; dropped. */
    public static void onResume(Context context) {
    }

    /** Activity paused; dropped. */
    public static void onPause(Context context) {
    }

    /** Page start; dropped. */
    public static void onPageStart(String pageName) {
    }

    /** Page end; dropped. */
    public static void onPageEnd(String pageName) {
    }

    /** An event by id; kept in events. */
    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    /** Sign-in of a user of a provider; dropped. */
    public static void onProfileSignIn(String provider, String userId) {
    }

    /** Sign-out; dropped. */
    public static void onProfileSignOff() {
    }

    /** Sign-in of a user; dropped. */
    public static void onProfileSignIn(String userId) {
    }
}
