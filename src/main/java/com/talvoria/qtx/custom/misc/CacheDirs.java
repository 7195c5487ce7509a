/*
 * Chooses a cache directory path and makes sure the app's external cache folder exists before that
 * folder is used. getCachePath takes the external cache only when storage is mounted and
 * isExternalCacheAvailable returns true; otherwise it takes the internal cache. It then appends
 * the requested subfolder name.
 */
package com.talvoria.qtx.custom.misc;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 缓存目录路径，外部缓存目录不存在时先赋予权限再创建
 *
 */
public class CacheDirs {

    /**
     * Returns a path string only and does not create the dir subfolder, e.g. dir img gives the
     * chosen cache path, a separator, then img.
     */
    public static String getCachePath(Context context, String dir) {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (isExternalCacheAvailable(context)) {
                cachePath = context.getExternalCacheDir().getPath();
            } else {
                cachePath = context.getCacheDir().getPath();
            }
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath + File.separator + dir;
    }

    /**
     * Returns true when the folder already exists, the mkdirs result when it had to be created,
     * and false when storage is not mounted.
     */
    public static boolean isExternalCacheAvailable(Context context) {
        String sdcard = null;
        if ("mounted".equals(Environment.getExternalStorageState())) {
            sdcard = Environment.getExternalStorageDirectory().getPath();
        }
        String path = null;
        if (sdcard != null) {
            path = sdcard + File.separator + "Android" + File.separator + "data"
                    + File.separator + context.getPackageName()
                    + File.separator + "cache";
            File cache = new File(path);
            if (!cache.exists()) {
                // chmodCacheDir runs first, but exec only starts the process and does not wait for
                // it to finish before mkdirs.
                chmodCacheDir(context);
                return cache.mkdirs();
            }
            return true;
        }
        return false;
    }

    /**
     * Builds one chmod command covering the Android, data, package and cache folders under
     * external storage and starts it; an IOException from exec is printed and the method returns.
     */
    public static void chmodCacheDir(Context context) {
        String externalPath = Environment.getExternalStorageDirectory().getPath();
        String cmd = "chmod 777" + " " + externalPath + File.separator + "Android"
                + " " + externalPath + File.separator + "Android" + File.separator
                + "data"
                + " " + externalPath + File.separator + "Android" + File.separator
                + "data" + File.separator + context.getPackageName()
                + " " + externalPath + File.separator + "Android" + File.separator
                + "data" + File.separator + context.getPackageName() + File.separator
                + "cache";
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(cmd);
        } catch (IOException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            return;
        }
    }
}
