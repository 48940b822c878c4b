/*
 * Stand-in for the Umeng common SDK holder of the application context (com.umeng.commonsdk.stateless,
 * class a, field a_3 as its callers write them), which is not served. The field holds the context
 * handed to com.umeng.commonsdk.b.a(Context, int, String) at init, and the application's context
 * until then.
 */
package com.umeng.commonsdk.stateless;

import android.content.Context;

import com.pririvo.bitcoinnew.base.BitApplication;

public class a {

    public static Context a_3 = BitApplication.getAppContext();
}
