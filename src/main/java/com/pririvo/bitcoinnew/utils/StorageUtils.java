/*
 * Answers storage questions for the app: whether external storage is mounted, its path, its free
 * or total space, the free space of the volume holding a given path, and a directory for app
 * files. Sizes come from StatFs block counts times block size. They are given either in bytes with
 * a four-block reserve taken off, or in whole megabytes by integer division. All members are
 * static and the class cannot be instantiated.
 */
package com.pririvo.bitcoinnew.utils;

import android.os.Environment;
import android.os.StatFs;

import com.pririvo.bitcoinnew.base.BitApplication;

import java.io.File;

public final class StorageUtils {
    private static final long MIN_SPACE_MB = 1L; // 外部存储剩余空间阈值(MB)

    /**
     * can't create instance.
     */
    private StorageUtils() {
        // Throwing here also stops instantiation through reflection.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * check sd card
     */
    public static boolean isExternalStorageMounted() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * get external storage path
     */
    public static String getExternalStoragePath() {
        return android.os.Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator;
    }

    /**
     * get external storage available size
     */
    public static long getExternalStorageAvailable() {
        if (isExternalStorageMounted()) {
            String path = getExternalStoragePath();
            StatFs stat = new StatFs(path);
            // Four blocks are held back from the reported figure: with 1000 free 4096-byte blocks,
            // the result is 996 * 4096 = 4,079,616 bytes.
            return (stat.getAvailableBlocks() - 4L)
                    * stat.getBlockSize();
        }
        return 0;
    }

    /**
     * get storage available size
     */
    public static long getAvailableSpace(String path) {
        String storagePath;
        // A path under the external storage root is measured on that volume; any other path is
        // measured on the data directory.
        if (path.startsWith(getExternalStoragePath())) {
            storagePath = getExternalStoragePath();
        } else {
            storagePath = android.os.Environment.getDataDirectory()
                    .getAbsolutePath();
        }
        StatFs stat = new StatFs(storagePath);
        return (stat.getAvailableBlocks() - 4L) * stat.getBlockSize();
    }

    /**
     * get path of root directory
     */
    public static String getRootPath() {
        return android.os.Environment.getRootDirectory()
                .getAbsolutePath();
    }

    public static boolean hasEnoughExternalSpace(){
        if(android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)){
            long lastSize = getExternalAvailableMb();
            // The comparison is strict and the megabyte figure is truncated, so 1.9 MB free reads
            // as 1 and returns false.
            return lastSize > MIN_SPACE_MB;
        }else{
            return false;
        }
    }

    public  static long getExternalAvailableMb(){
        StatFs sf = new StatFs(android.os.Environment.getExternalStorageDirectory().getPath());
        long blockSize = sf.getBlockSize();
        long availCount = sf.getAvailableBlocks();
        return availCount * blockSize / 1024 / 1024;
    }

    public static long getExternalTotalMb(){
        StatFs sf = new StatFs(android.os.Environment.getExternalStorageDirectory().getPath());
        long blockSize = sf.getBlockSize();
        long blockCount = sf.getBlockCount();
        return blockCount * blockSize / 1024 / 1024;
    }


    /**
     * 获得硬盘存储路径
     */
    public static String getAppStoragePath(){
        File dir = BitApplication.getAppContext().getExternalFilesDir(null);
        String path = "";
        // The order of preference is the app-specific external files directory, then the external
        // storage root, then the internal cache directory when nothing external is mounted.
        if(isExternalStorageMounted() && dir != null){
            path = dir.getAbsolutePath();
        }else if(isExternalStorageMounted()){
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        }else{
            path = BitApplication.getAppContext().getCacheDir().getAbsolutePath();
        }
        return path;
    }

}
