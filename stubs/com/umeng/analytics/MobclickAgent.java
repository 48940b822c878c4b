/*
 * Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), which is not served. It sends
 * nothing anywhere: the event ids it is told are kept in memory (events), everything else is
 * dropped. Members keep the names the callers use.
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
    public static void a(Context context, EScenarioType type) {
    }

    /** Activity resumed; dropped. */
    public static void a(Context context) {
    }

    /** Activity paused; dropped. */
    public static void b(Context context) {
    }

    /** Page start; dropped. */
    public static void a(String pageName) {
    }

    /** Page end; dropped. */
    public static void b(String pageName) {
    }

    /** An event by id; kept in events. */
    public static void c(Context context, String eventId) {
        events.add(eventId);
    }

    /** An event by id with a label; the id is kept in events. */
    public static void a(String eventId, String label) {
        events.add(eventId);
    }

    /** Flush; nothing to send. */
    public static void b() {
    }

    /** Error report; dropped. */
    public static void c(String message) {
    }
}
