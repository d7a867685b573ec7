/*
 * Returns a cache directory, falling back from the external app cache to the internal cache to a
 * cache folder beside the files directory, and creates it if absent.
 */
package com.velbetix.update;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 缓存目录：优先外部存储的应用缓存目录，不可用时用内部缓存目录
 */
public class StorageUtils {

    public static File getCacheDirectory(Context context) {
        File appCacheDir = null;
        // getExternalCacheDir can still return null while storage is mounted; the next check
        // covers that case.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            appCacheDir = context.getExternalCacheDir();
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            appCacheDir = new File(context.getFilesDir().getParentFile(), "cache");
        }
        if (!appCacheDir.exists()) {
            appCacheDir.mkdirs();
        }
        return appCacheDir;
    }
}
