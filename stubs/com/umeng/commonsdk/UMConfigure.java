/*
 * Stand-in for the Umeng common SDK entry (com.umeng.commonsdk.UMConfigure). Init keeps the
 * application context for com.umeng.commonsdk.stateless.UMSLEnvelopeBuild.mContext; nothing is sent
 * anywhere.
 */
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    /** Init with device type and push secret: keeps the application context. */
    public static void init(Context context, int deviceType, String pushSecret) {
        UMSLEnvelopeBuild.mContext = context.getApplicationContext();
    }

    /** Log switch; dropped. */
    public static void setLogEnabled(boolean enabled) {
    }
}
