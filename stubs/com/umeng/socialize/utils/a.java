/*
 * Stand-in for the Umeng share SDK's context helper (com.umeng.socialize.utils, class a as its
 * callers write it), which is not served: a() gives the application context.
 */
package com.umeng.socialize.utils;

import android.content.Context;

import com.pririvo.bitcoinnew.base.BitApplication;

public class a {

    public static Context a() {
        return BitApplication.getAppContext();
    }
}
