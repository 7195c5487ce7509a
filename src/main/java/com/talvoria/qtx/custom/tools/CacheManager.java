/*
 * Manages the app's cache folders on disk: it empties them when the installed version name differs
 * from the one last stored in preferences, and otherwise only makes sure the media folders exist.
 * The emptying runs on a new background thread. Afterwards prepareCacheDirs recreates the folders
 * with .nomedia markers and asks MediaScannerHelper to scan.
 */
package com.talvoria.qtx.custom.tools;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.talvoria.qtx.custom.misc.Prefs;

import java.io.File;
import java.io.IOException;

import static com.talvoria.qtx.custom.config.AppEnvironment.cacheDir;
import static com.talvoria.qtx.custom.config.AppEnvironment.phpDir;
import static com.talvoria.qtx.custom.config.AppEnvironment.soundDir;
import static com.talvoria.qtx.custom.config.AppEnvironment.videoDir;

public class CacheManager {

    /**
     * Passes each of the four folders to CacheUtil.deleteRecursively and adds up the values it
     * returns, then recreates the media folders through prepareCacheDirs, which does not include
     * cacheDir.
     */
    public static long getCacheSize() {
        long cacheSize = CacheUtil.deleteRecursively(new File(cacheDir)) + CacheUtil.deleteRecursively(new File(soundDir)) + CacheUtil.deleteRecursively(new File(videoDir)) + CacheUtil.deleteRecursively(new File(phpDir));
        prepareCacheDirs(AppUtils.appContext);
        return cacheSize;
    }

    public static void checkVersionAndClear(final Context context) {
        Prefs prefs = Prefs.get(context, "system_config");
        // When no version was stored, the default "" differs from any non-empty version name, so a
        // first run clears the cache.
        String lastVersion = prefs.getString("config_last_version", "");
        String curVersion = null;
        try {
            curVersion = AppUtils.getVersionName(context);
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
        String result = null;
        if (!lastVersion.equals(curVersion)) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    CacheUtil.getWebCacheSize(context.getPackageName());
                    getCacheSize();
                }
            }.start();
            // The new version is saved right away, before the background thread finishes, so an
            // interrupted clearing is not repeated on the next start.
            prefs.putString("config_last_version", curVersion);
            result = "版本不同，清空缓存";
        } else {
            prepareCacheDirs(context);
            result = "版本相同，不清除缓存";
        }
        AppLog.error(result);
    }

    /**
     * Creates the folder if needed and an empty .nomedia file inside it, which tells Android's
     * media scanner to skip the folder; creation errors are only logged.
     */
    private static void ensureNoMediaDir(String dirPath) {
        File mDirFile = new File(dirPath);
        if (!mDirFile.exists()) {
            mDirFile.mkdirs();
        }
        File noMediaFile = new File(dirPath, ".nomedia");
        if (!noMediaFile.exists()) {
            try {
                noMediaFile.createNewFile();
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    public static void prepareCacheDirs(Context context) {
        try {
            ensureNoMediaDir(phpDir);
            ensureNoMediaDir(soundDir);
            ensureNoMediaDir(videoDir);
            // Any exception, including one from the scanner, is swallowed.
            MediaScannerHelper.getInstance().startScan();
        } catch (Exception ex) {
        }
    }
}
