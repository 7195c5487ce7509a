/*
 * Deletes and measures files on disk recursively. deleteRecursively and measureSize both sum the
 * lengths of the regular files under a path, counting nothing for the directories themselves and 0
 * for a missing path. getWebCacheSize deletes the app's WebView databases, its cache and WebView
 * directories, and AppEnvironment.webViewDir, then returns the total number of bytes those files
 * held.
 */
package com.talvoria.qtx.custom.tools;

import com.talvoria.qtx.custom.config.AppEnvironment;

import java.io.File;

public class CacheUtil {

    /**
     * 删除 文件夹 返回删除的文件夹大小
     *
     * @param file 文件
     * @return 返回删除的 文件夹大小
     */
    public static long deleteRecursively(File file) {
        // Children are deleted first so the directory is empty when its own delete runs. The
        // result of delete is not checked, so the size counts files whether or not their removal
        // succeeded.
        long size = 0;
        if (!file.exists()) {
            return 0;
        }

        if (file.isFile()) {
            size = file.length();
        } else if (file.isDirectory()) {
            for (File f : file.listFiles()) {
                size += deleteRecursively(f);
            }
        } else {
            // A path that is neither a file nor a directory reports 0 and is not deleted.
            return 0;
        }
        file.delete();
        return size;
    }

    /**
     * 删除 文件夹 返回删除的文件夹大小
     *
     * @param packageName 程序名
     * @return 返回删除的 webView缓存大小
     */
    public static long getWebCacheSize(String packageName) {
        // Each path is deleted independently, and a missing one adds 0.
        int bytes = 0;
        bytes += deleteRecursively(new File("/data/data/" + packageName + "/databases", "webview.db"));
        bytes += deleteRecursively(new File("/data/data/" + packageName + "/databases", "webviewCache.db"));
        bytes += deleteRecursively(new File("/data/data/" + packageName + "/cache"));
        bytes += deleteRecursively(new File("/data/data/" + packageName + "/app_webview"));
        bytes += deleteRecursively(new File(AppEnvironment.webViewDir));
        return bytes;
    }

    /**
     * 测量文件夹大小
     *
     * @param file 文件
     * @return 返回文件夹大小
     */
    public static long measureSize(File file) {
        long size = 0;

        if (!file.exists()) {
            return 0;
        }

        if (file.isDirectory()) {
            for (File f : file.listFiles()) {
                size += measureSize(f);
            }
        } else {
            size += file.length();
        }

        return size;
    }
}
