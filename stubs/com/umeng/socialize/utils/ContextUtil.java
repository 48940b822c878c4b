/*
 * Stand-in for the Umeng share SDK's context helper (com.umeng.socialize.utils.ContextUtil), which
 * is not served: getContext() gives the application context.
 */
package com.umeng.socialize.utils;

import android.content.Context;

import com.pririvo.bitcoinnew.base.BitApplication;

public class ContextUtil {

    public static Context getContext() {
        return BitApplication.getAppContext();
    }
}
