/*
 * Holds one lazily created MediaScannerConnection that asks the platform media scanner to scan the
 * external storage root as images. startScan opens the connection, the connected callback records
 * the start time and starts the scan, and the completion callback disconnects and logs the elapsed
 * milliseconds.
 */
package com.talvoria.qtx.custom.tools;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

/**
 * 媒体扫描工具
 */
public class MediaScannerHelper implements MediaScannerConnection.MediaScannerConnectionClient {

    private Context context;
    private static MediaScannerHelper instance;
    private MediaScannerConnection scannerConnection;

    public static MediaScannerHelper getInstance() {
        if (instance == null) {
            instance = new MediaScannerHelper();
        }
        return instance;
    }

    public MediaScannerHelper() {
        context = AppUtils.appContext;
        scannerConnection = new MediaScannerConnection(context, this);
    }

    public void startScan() {
        // While a connection is already open the call does nothing, so a second call during a scan
        // does not reconnect.
        if (scannerConnection.isConnected()) return;
        scannerConnection.connect();
    }

    long scanStartTime;

    @Override
    public void onMediaScannerConnected() {
        //连接成功后的回调
        //start scan
        scanStartTime = System.currentTimeMillis();
        scannerConnection.scanFile(Environment.getExternalStorageDirectory().getAbsolutePath(), "image/*");
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        //扫描完成的回调
        //disconnect
        scannerConnection.disconnect();
        AppLog.verbose(context, "扫描结束,用时: " + (System.currentTimeMillis() - scanStartTime) + "");
    }

}
