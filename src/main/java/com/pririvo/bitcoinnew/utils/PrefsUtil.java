/*
 * Reads and writes boolean flags by key in the shared AppPrefs preferences.
 */
package com.pririvo.bitcoinnew.utils;

import com.pririvo.bitcoinnew.contract.AppPrefs;

/**
 * Flags kept in the app's preferences.
 */
public final class PrefsUtil {

    private PrefsUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static boolean getPref(String key, boolean defValue) {
        return AppPrefs.PREFS.getBoolean(key, defValue);
    }

    public static void putPref(String key, boolean value) {
        // apply writes to disk in the background, but a getPref right after already sees the new
        // value.
        AppPrefs.PREFS.edit().putBoolean(key, value).apply();
    }
}
