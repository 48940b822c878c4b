package com.pririvo.bitcoinnew.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public final class StatusBarUtils {

    private StatusBarUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Colours the status bar. Before Android 5.0 the bar keeps its colour.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Makes the status bar translucent, so the activity draws beneath it (from Android 4.4). A
     * given offsetView is moved down by the bar's height; with null nothing is moved.
     */
    public static void applyStatusBar(Activity activity, View offsetView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (offsetView != null) {
                int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                int height = resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
                offsetView.setPadding(offsetView.getPaddingLeft(), offsetView.getPaddingTop() + height,
                        offsetView.getPaddingRight(), offsetView.getPaddingBottom());
            }
        }
    }
}
