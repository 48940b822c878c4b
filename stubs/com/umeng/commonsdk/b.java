/*
 * Stand-in for the Umeng common SDK entry (com.umeng.commonsdk, class b as its callers write it),
 * which is not served. Init keeps the application context for com.umeng.commonsdk.stateless.a.a_3;
 * nothing is sent anywhere.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class b {

    /** Init with app key type and push secret: keeps the application context. */
    public static void a(Context context, int deviceType, String pushSecret) {
        com.umeng.commonsdk.stateless.a.a_3 = context.getApplicationContext();
    }

    /** Log switch; dropped. */
    public static void a(boolean enabled) {
    }
}
