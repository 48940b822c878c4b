/*
 * Sends debug and error messages to logcat under the tag bitcoinnew.
 */
package com.pririvo.bitcoinnew.utils;

import android.util.Log;

/**
 * Writes to logcat under one tag.
 */
public final class LogUtils {
    private static final String TAG = "bitcoinnew";

    private LogUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void log(String msg) {
        // String.valueOf turns a null message into "null" rather than failing.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
