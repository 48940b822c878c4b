/*
 * Stand-in for the Umeng common SDK holder of the application context
 * (com.umeng.commonsdk.stateless.UMSLEnvelopeBuild). mContext holds the context handed to
 * com.umeng.commonsdk.UMConfigure.init(Context, int, String), and the application's context until
 * then.
 */
package com.umeng.commonsdk.stateless;

import android.content.Context;

import com.pririvo.bitcoinnew.base.BitApplication;

public class UMSLEnvelopeBuild {

    public static Context mContext = BitApplication.getAppContext();
}
