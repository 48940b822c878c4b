package com.pririvo.bitcoinnew.utils;

import android.content.Context;

import com.pririvo.bitcoinnew.base.BitApplication;

import java.io.File;

/**
 * Directories of the app's own.
 */
public final class FileUtil {

    /**
     * Where downloaded update apks go: "apk" under the app's external files, or under its cache
     * when there is no external storage. Created when missing.
     */
    public static final String apkDir = makeApkDir(BitApplication.getAppContext());

    private FileUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static String makeApkDir(Context context) {
        File dir = context.getExternalFilesDir("apk");
        if (dir == null) {
            dir = new File(context.getCacheDir(), "apk");
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
