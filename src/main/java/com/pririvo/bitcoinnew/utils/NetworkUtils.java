/*
 * Tells whether the device has a connected network, using the application context so no activity
 * is needed.
 */
package com.pririvo.bitcoinnew.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pririvo.bitcoinnew.base.BitApplication;

public final class NetworkUtils {

    private NetworkUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Whether the active network is connected.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) BitApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when no network is up, which counts as not available.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
