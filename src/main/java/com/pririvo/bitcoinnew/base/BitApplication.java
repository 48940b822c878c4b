package com.pririvo.bitcoinnew.base;

import android.app.Application;
import android.content.Context;

import com.pririvo.bitcoinnew.analytics.AnalyticsHelper;
import com.pririvo.bitcoinnew.utils.ActivityUtils;

/**
 * The application: keeps its context for the static helpers that have none of their own.
 */
public class BitApplication extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // Lets ActivityUtils.isActivityRunning see which activities are alive.
        ActivityUtils.register(this);
        AnalyticsHelper.initSdk(this);
    }
}
