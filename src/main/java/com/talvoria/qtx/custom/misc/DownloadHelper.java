/*
 * Queues file downloads with the platform DownloadManager into an attachment folder under external
 * storage, and opens downloaded files. On Wi-Fi, downloadWithCallback queues the file at once. On
 * other networks it first asks in a dialog, showing the file size when it is known. Each queued
 * file is kept in pendingDownloads under its download id so other code can match finished ids to
 * files, and openFile rebuilds the same destination path from the file's save path.
 */
package com.talvoria.qtx.custom.misc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.NetworkUtils;
import com.talvoria.qtx.log.FileOpenIntents;
import com.talvoria.qtx.model.download.CommonDownLoadFile;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载助手
 */
public class DownloadHelper {
    /**
     * Save paths are appended directly, e.g. save path a/b.pdf becomes this root followed by
     * a/b.pdf.
     */
    public static final String ATTACH_DIR = Environment.getExternalStorageDirectory()+"/taotao/attach/";
    /**
     * Fetched on the first enqueue and reused after that.
     */
    DownloadManager downloadManager;
    //待下载队列
    private Map<Long,CommonDownLoadFile> pendingDownloads = new HashMap<>();

    /**
     * Returns the id from enqueue, or -1 when building or queueing the request threw; only real
     * ids are recorded in pendingDownloads.
     */
    private long enqueueDownload(Activity context, CommonDownLoadFile file) {
        long downloadId = -1L;
        if(downloadManager==null)
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        try {
            DownloadManager.Request request = new DownloadManager.Request(
                    Uri.parse(file.getFilePath()));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE|
                    DownloadManager.Request.NETWORK_WIFI);
            request.setShowRunningNotification(true);
            request.setVisibleInDownloadsUi(false);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            //创建二级目录
            File folder = Environment.getExternalStoragePublicDirectory("/taotao/attach/"+file.getSaveFilePath().substring(0,file.getSaveFilePath().indexOf("/")));
            // The subfolder is the save path's text before its first slash, e.g. a for a/b.pdf; a
            // save path with no slash makes substring throw, which the catch turns into -1.
            if(!folder.exists())
                folder.mkdirs();
            request.setDestinationUri(Uri.fromFile(new File(ATTACH_DIR + file.getSaveFilePath())));

            downloadId = downloadManager.enqueue(request);
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        if(downloadId != -1L) {
            pendingDownloads.put(downloadId,file);
        }
        return downloadId;
    }

    /**
     * Returns the live map, not a copy; nothing in this class removes entries.
     */
    public Map<Long, CommonDownLoadFile> getPendingDownloads() {
        return pendingDownloads;
    }

    public void download(Activity context, CommonDownLoadFile file) {
        downloadWithCallback(context, file, null);
    }

    /**
     * When a callback is given, it receives the id even when that id is -1; cancelling the dialog
     * queues nothing and skips the callback.
     */
    public void downloadWithCallback(Activity context, CommonDownLoadFile file, DownloadCallback downloadCallback) {
        if(NetworkUtils.WIFI_TYPE.equals(NetworkUtils.getNetworkType(context))) {
            long downloadId = enqueueDownload(context,file);
            if(downloadCallback != null)
                downloadCallback.onDownloadStarted(downloadId);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(context.getResources().getString(R.string.no_wifi_msg));
            // A positive size adds the formatted size to the button label; a zero or negative size
            // uses a generic label.
            if(file.getFileSize()>0)
                builder.setPositiveButton("下载(" + AppUtils.formatFileSize((double) file.getFileSize()) + ")",
                        (dialogInterface, i) -> {long downloadId = enqueueDownload(context, file);
                            if(downloadCallback != null) downloadCallback.onDownloadStarted(downloadId);
                        });
            else
                builder.setPositiveButton("继续下载", (dialogInterface, i) -> {long downloadId = enqueueDownload(context,file);
                    if(downloadCallback != null) downloadCallback.onDownloadStarted(downloadId);
                });
            builder.setNegativeButton("取消", null);
            builder.show();
        }
    }

    /**
     * Returns false and shows a toast when starting the activity throws, e.g. when no installed
     * app handles the intent.
     */
    public boolean openFile(CommonDownLoadFile file,Activity context) {
        Intent intent = FileOpenIntents.createOpenIntent(context,new File(ATTACH_DIR+file.getSaveFilePath()));
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception ex) {
            Toast.makeText(context, "此手机无此文件的打开方式", Toast.LENGTH_SHORT).show();
            return false;
        }
    }


    public interface DownloadCallback {
        /**
         * Runs on the thread that queued the download, either the caller's thread or the dialog
         * button's handler.
         */
        void onDownloadStarted(long downloadId);
    }

}
