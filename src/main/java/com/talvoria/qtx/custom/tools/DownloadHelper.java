/*
 * Drives the system DownloadManager: enqueueDownload queues a URL to be saved as a file in a given
 * folder and returns its id, registerCompletionReceiver hands the id from each download-complete
 * broadcast to a listener, isDownloadComplete checks an id against the manager's records, and
 * unregisterReceiver removes the receiver. A caller keeps the returned id and receiver, registers
 * before the download can finish so the broadcast is not missed, and compares each reported id
 * with its own, since the listener gets whatever id the broadcast carries.
 */
package com.talvoria.qtx.custom.tools;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.util.Date;

/**
 * 下载管理器帮助类
 */

public class DownloadHelper {
    private static final String tag = 'x' + "";
    /**
     * Computed once when the class loads, from the external storage root.
     */
    public static final String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/taotao/userDownload";
    /**
     * Returned by enqueueDownload when any step of building or queueing the request throws.
     */
    public static int invalidDownloadId = -1;

    public static BroadcastReceiver registerCompletionReceiver(Context context, final DownloadCompleteListener downloadCompleteListener) {
        BroadcastReceiver onCompleteBroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reads 0 when the broadcast carries no id.
                Long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                downloadCompleteListener.onComplete(downloadId);
            }
        };
        try {
            // A failed registration is only printed; the receiver is returned anyway, and
            // unregisterReceiver later catches any error from removing it.
            context.registerReceiver(onCompleteBroadcast,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return onCompleteBroadcast;
    }

    public static long enqueueDownload(Context context, String fullDownloadDir, String fileName, String url) {
        long downloadId = invalidDownloadId;
        try {
            DownloadManager manager = null;
            DownloadManager.Request request = null;
            request = new DownloadManager.Request(Uri.parse(url));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setShowRunningNotification(true);
            request.setVisibleInDownloadsUi(false);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            File downloadFolder = new File(fullDownloadDir);
            if (!downloadFolder.exists())
                downloadFolder.mkdirs();
            String fullDownloadFilePath = fullDownloadDir + File.separator + fileName;
            request.setDestinationUri(Uri.parse("file://" + fullDownloadFilePath));
            manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            downloadId = manager.enqueue(request);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return downloadId;
    }

    /**
     * Prefixes ext with the current time down to milliseconds, e.g. ".apk" gives 17 digits then
     * ".apk"; ext must carry its own dot, and two calls in the same millisecond give the same
     * name.
     */
    public static String buildFileName(String ext) {
        String dateString = DateUtils.formatDate(new Date(), "yyyyMMddHHmmssSSS");
        return dateString + ext;
    }

    /**
     * A null receiver is ignored, and an error such as removing a receiver that was never
     * registered is printed rather than thrown.
     */
    public static void unregisterReceiver(Context context, BroadcastReceiver onComplete) {
        if (onComplete != null) {
            try {
                context.unregisterReceiver(onComplete);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

        }
    }

    public interface DownloadCompleteListener {

        void onComplete(long downloadId);

    }

    public static boolean isDownloadComplete(Context context, long downloadId) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Log.d(tag, "Checking download status for id: " + downloadId);
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        try {
            // An unknown id gives an empty cursor and false; a known id is true only at
            // STATUS_SUCCESSFUL, and any other status is logged with its reason. The finally block
            // closes the cursor on every path.
            if (cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (status == DownloadManager.STATUS_SUCCESSFUL)
                    return true;

                int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                Log.d(tag, "Download not correct, status [" + status + "] reason [" + reason + "]");
            }
        } finally {
            cursor.close();
        }
        return false;
    }
}
