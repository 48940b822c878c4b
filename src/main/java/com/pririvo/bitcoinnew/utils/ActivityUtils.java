/*
 * Keeps a static list of activities that are created and not yet destroyed, filled by lifecycle
 * callbacks that register installs on the application. isActivityRunning answers by class from
 * that list. Until register runs, the list is empty and isActivityRunning returns false.
 */
package com.pririvo.bitcoinnew.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Knows which of the app's activities are alive: created and not yet destroyed.
 */
public final class ActivityUtils {
    /**
     * Replaced by register; the callbacks write only to the list they captured.
     */
    private static List<Activity> activities = new ArrayList<>();

    private ActivityUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Called once by BitApplication.onCreate. Each application starts with an empty list.
     */
    public static void register(Application application) {
        // Each register call makes a new list. Callbacks from an earlier call keep updating the
        // old list, which isActivityRunning no longer reads.
        final List<Activity> alive = new ArrayList<>();
        activities = alive;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                alive.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // remove matches by equals, so each destroyed instance removes its own entry.
                alive.remove(activity);
            }
        });
    }

    /**
     * Whether an activity of exactly this class is alive in the app.
     */
    public static boolean isActivityRunning(Context context, Class<?> activityClass) {
        // A subclass of activityClass does not match, and context is never read.
        for (Activity activity : activities) {
            if (activity.getClass() == activityClass) {
                return true;
            }
        }
        return false;
    }
}
