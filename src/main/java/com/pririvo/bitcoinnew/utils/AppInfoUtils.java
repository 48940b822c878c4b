package com.pririvo.bitcoinnew.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.pririvo.bitcoinnew.BuildConfig;
import com.pririvo.bitcoinnew.base.BitApplication;

import java.io.File;

/**
 * The installed app's version and channel, and the installer for a downloaded update.
 */
public final class AppInfoUtils {

    private AppInfoUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
        Context context = BitApplication.getAppContext();
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    /**
     * The installed versionName, or "" when the package cannot be read.
     */
    public static String getVersionName() {
        try {
            return getPackageInfo().versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The installed versionCode, or 0 when the package cannot be read.
     */
    public static int getVersionCode() {
        try {
            return getPackageInfo().versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The distribution channel is the build flavor.
     */
    public static String getChannel() {
        return BuildConfig.FLAVOR;
    }

    /**
     * Hands the apk at this path to the system installer.
     */
    public static void installApk(String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        // Started from the application context, so it needs a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BitApplication.getAppContext().startActivity(intent);
    }
}
