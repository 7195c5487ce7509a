/*
 * Lets a list row show an attachment's download state and, when its button is clicked, either
 * queue the file with Android's DownloadManager or open the copy already saved. bindView reads the
 * download id stored on the file and checks whether the saved file exists, then reports one of
 * three states to the callback and wires up the button. startDownload builds the URL according to
 * the constructor's type, enqueues the download and stores the returned id on the file. The
 * receiver set up by registerReceiver, or by bindToActivity, which also removes it when the
 * activity is destroyed, calls onDownloadComplete for every finished-download broadcast.
 */
package com.talvoria.qtx.custom.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.adapter.DownloadAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.misc.DownloadHelper;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.model.download.CommonDownLoadFile;
import com.talvoria.qtx.log.FileOpenIntents;

import java.io.File;

public class AttachmentDownloader {

    Context context;
    /**
     * Selects how startDownload turns the file path into a URL: 0 resolves it with
     * UrlConfig.resolveApiUrl, 1 with resolveBaseUrl, and any other value uses the path unchanged.
     */
    int type;  //0：file文件路径  1：服务器地址  2：本地地址
    /**
     * Prefix that getFullPath joins to every relative save path; the download destination and the
     * existence check both go through it, so they point at the same file.
     */
    String baseUrl;
    /**
     * Holds only the receiver registered most recently, and that is the one unregisterReceiver
     * removes.
     */
    private BroadcastReceiver receiver;
    DownloadManager dm;
    private DownloadCallback callback;


    public AttachmentDownloader(Context context, int type, DownloadCallback callback) {
        this.context = context;
        this.baseUrl = DownloadHelper.ATTACH_DIR;  //下载目录
        this.type = type;
        dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.callback = callback;
    }

    /**
     * For types 0 and 1, backslashes become forward slashes before the URL is resolved, so
     * "a\b.pdf" becomes "a/b.pdf"; type 2 keeps the raw path. If enqueueing failed, the id stored
     * on the file is -1, which bindView later treats as no download. onDownloadComplete fires
     * right after the download is queued, not when it finishes.
     */
    private void startDownload(CommonDownLoadFile file) {
        String downloadURL;
        if(type == 0){
            downloadURL = UrlConfig.resolveApiUrl(file.getFilePath().replace("\\", "/"));  //文件路径
        }else if(type == 1){
            downloadURL = UrlConfig.resolveBaseUrl(file.getFilePath().replace("\\", "/")); //服务器地址
        }else{
            downloadURL = file.getFilePath();
        }
        AppLog.error(DownloadAdapter.class.getSimpleName(), "downloadURL:" + downloadURL);
        long downloadId = enqueueDownload(downloadURL, file.getSaveFilePath());   //加入下载队列
        file.setDownloadId(downloadId);
        callback.onDownloadComplete();
    }

    //异步下载
    public long enqueueDownload(String downloadUrl, String path) {
        // Returns the id DownloadManager assigns, or -1 if any step throws.
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
            request.setTitle("附件下载中，请耐心等待");
            request.setAllowedOverRoaming(true);
            request.setShowRunningNotification(true);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);  //下载过程中在状态栏中显示
            //判断目录是否存在，不存在则创建
            File destDir = Environment.getExternalStoragePublicDirectory("/taotao/attach/" + path.substring(0, path.indexOf("/")));
            // The folder is the first segment of path under the public external "/taotao/attach/"
            // folder, so "img/x.png" gives ".../taotao/attach/img". A path with no "/" makes
            // substring throw, and the catch then returns -1.
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            request.setDestinationUri(Uri.fromFile(new File(getFullPath(path))));
            return dm.enqueue(request);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return -1;
        }
    }

    public String getFullPath(String relativePath) {
        return baseUrl + relativePath;
    }

    /**
     * Each call builds a new receiver and overwrites the field. The receiver reacts to every
     * DOWNLOAD_COMPLETE broadcast, not only to ids queued here, and registration errors are logged
     * and swallowed.
     */
    public void registerReceiver() {
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                callback.onDownloadComplete();
            }
        };
        try {
            context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    /**
     * 在Activity发生OnDestory时解绑，防止内存泄露
     *
     * @param activity
     */
    public void bindToActivity(BaseActivity activity) {
        // Registration happens here and unregistration happens only in onActivityDestroyed; the
        // other lifecycle methods do nothing.
        registerReceiver();
        activity.registLifeCycle(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                unregisterReceiver();
            }
        });
    }


    /**
     * Sets the title and the optional size text, reports the current state to the callback and
     * installs the click handler. sizeView may be null.
     */
    public void bindView(final CommonDownLoadFile file, final TextView titleView, final Button btn, TextView sizeView) {

        titleView.setText(file.getOriginal_name_());
        if (sizeView != null) {
            sizeView.setText(AppUtils.formatFileSize(file.getFileSize()));
        }

        boolean isDownloading = false;
        long downloadId = file.getDownloadId();
        // Both -1 (a failed enqueue) and 0 count as no download, so no query is made for them.
        if (downloadId != -1 && file.getDownloadId() != 0) {  //get downloadId
            DownloadManager manager = (DownloadManager) context
                    .getSystemService(Context.DOWNLOAD_SERVICE);

            DownloadManager.Query query = new DownloadManager.Query();
            if (query != null) {
                query.setFilterById(file.getDownloadId());
            }
            Cursor c = manager.query(query);
            // Only PENDING and RUNNING count as in progress; their fall-through into default
            // simply breaks. A paused, finished or failed download, or an id the manager no longer
            // knows (an empty cursor), leaves isDownloading false.
            if (c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                switch (status) {
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_RUNNING:
                        isDownloading = true;
                    default:
                        break;
                }
            }
            c.close();
        }

        // A download in progress takes priority even if a file already exists at the save path.
        if (isDownloading) {
            callback.onDownloading(btn);
        } else if (!isFileMissing(file.getSaveFilePath())) {
            callback.onDownloaded(btn);
        } else {
            callback.onNotDownloaded(btn);
        }

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing file starts a download; a file that exists is opened instead.
                if(isFileMissing(file.getSaveFilePath())) {
                    // The download starts at once only when NetworkUtils reports WIFI; on any
                    // other network a confirmation dialog is shown first.
                    if (NetworkUtils.WIFI.equals(NetworkUtils.getNetworkType(context))) {
                        startDownload(file);
                    } else {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                        dialog.setMessage(context.getResources().getString(R.string.no_wifi_msg));
                        String text = "继续下载";
                        DialogInterface.OnClickListener listener = (dialog1, which) -> {
                            startDownload(file);
                        };
                        // When the size is known and positive, the positive button's label
                        // includes the formatted size. Both listeners call startDownload in the
                        // same way.
                        if (file.getFileSize() > 0) {
                            text = "下载(" + AppUtils.formatFileSize(file.getFileSize()) + ")";
                            listener = (dialog1, which) -> {
                                startDownload(file);
                            };
                        }
                        dialog.setPositiveButton(text, listener);
                        dialog.setNegativeButton("取消", null);
                        dialog.show();
                    }
                } else {
                    // Opens the saved copy through FileOpenIntents. If no activity can handle the
                    // intent, the exception is logged and a toast is shown.
                    Intent fileIntent = FileOpenIntents.getOpenFileIntent(context, new File(getFullPath(file.getSaveFilePath())));
                    try {
                        context.startActivity(fileIntent);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                        Toast.makeText(context, "此手机无此文件的打开方式", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    /**
     * Does nothing if no receiver was ever registered. An error such as unregistering the same
     * receiver twice is logged and swallowed.
     */
    public void unregisterReceiver() {
        if (this.receiver != null)
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
    }

    /**
     * Resolves the relative path with getFullPath and returns true when nothing exists there; a
     * directory at that path counts as present.
     */
    public boolean isFileMissing(String saveFilePath) {
        String fileUrl = getFullPath(saveFilePath);
        Log.i("fileUrl", fileUrl);
        return !new File(fileUrl).exists();
    }

    /**
     * onDownloadComplete fires both right after a download is queued and on each completion
     * broadcast. The three Button methods receive the row's button for the state that bindView
     * found.
     */
    public interface DownloadCallback {
        void onDownloadComplete();

        void onDownloading(Button btn);

        void onNotDownloaded(Button btn);

        void onDownloaded(Button btn);
    }

}
