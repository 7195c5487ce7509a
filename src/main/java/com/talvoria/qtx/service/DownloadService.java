/*
 * Downloads an update APK named in the start intent into the cache folder, shows progress in a
 * notification, and opens the system installer only if the file carries the same signing
 * certificates as the installed app. onStartCommand sets apkUrl, versionName and apkPath, then
 * calls downloadApk, which enqueues an OkHttp call. A network interceptor wraps the response in
 * ProgressResponseBody, whose reads report through progressListener into showNotification.
 * showNotification handles progress, failure (-1) and completion (100): it updates or cancels the
 * notification, launches the installer at 100, and posts a CountEvent when past its duplicate
 * check.
 */
package com.talvoria.qtx.service;

import de.greenrobot.event.EventBus;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.event.CountEvent;
import com.talvoria.qtx.log.FileOpenIntents;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashSet;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class DownloadService extends Service {
    public static final String TAG = "DownloadService";

    NotificationManagerCompat notificationManager;//通知管理器
    /**
     * Holds the last value shown. showNotification returns early on an equal value and resets this
     * to 0 for values outside 1..99.
     */
    int lastProgress;  // 避免频繁通知
    /**
     * Static, and set from the current second on the first shown notice. The same id is reused
     * across calls until completion resets it to 0.
     */
    private static int notificationId = 0;
    private NotificationCompat.Builder notificationBuilder;
    private String apkPath;
    private String versionName;
    private String apkUrl;
    private Notification notification;

    /**
     * Example: 512000 of 1024000 bytes gives 50. The value is capped at 99 so that 100 comes only
     * from the verified completion path. A contentLength of 0 throws ArithmeticException inside
     * the read, and an unknown length of -1 skips the update.
     */
    final ProgressListener progressListener = (bytesRead, contentLength, done) -> {
        if (contentLength < 0) {
            return;
        }
        int progress = (int) ((bytesRead) * 100 / contentLength);
        if (progress >= 100) {
            progress = 99;
        }
        showNotification("温馨提醒", "示例应用V" + versionName + "正在下载..", progress);
    };

    /**
     * Set true just before enqueue; onFailure sets it back to false. onStartCommand refuses a new
     * request while it is true.
     */
    private boolean downloading = false;


    /**
     * Compares the archive's signers with the installed package's as sets, so order does not
     * matter. The result is false when the file cannot be parsed, when either side has no
     * signatures, or when the package lookup fails.
     */
    private boolean hasSameSignatures(File file) {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // The sets are equal only when every certificate matches both ways, so one extra
            // signer on either side fails.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private Intent buildInstallIntent() {
        Intent mIntent = new Intent();
        mIntent.setAction(Intent.ACTION_VIEW);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The read grant lets the installer open the uri returned by FileOpenIntents.
        mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        File file = new File(apkPath);
        Uri uri = FileOpenIntents.getUriForFile(getApplicationContext(), file);
        mIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        return mIntent;
    }

    private void showNotification(String title, String tick, int progress) {
        //避免频繁的消息发送
        if (lastProgress == progress) {
            return;
        }
        if (notificationBuilder == null) {
            notificationBuilder = new NotificationCompat.Builder(this, "com.talvoria.qtx.activity.default");// 定义Notification的各种属性
        }
        notificationBuilder.setSmallIcon(R.drawable.push);//设置小图标
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.push));//设置大图标
        //标题
        notificationBuilder.setContentTitle(title);
        //进度 0-100 小于0 和大于100则是不可用状态
        if (progress > 0 && progress < 100) {
            notificationBuilder.setProgress(100, progress, false);
            lastProgress = progress;
        } else {
            notificationBuilder.setProgress(0, 0, false);
            lastProgress = 0;
        }
        notificationBuilder.setAutoCancel(false);
        // Ongoing for every value except -1, so only the failure notice can be swiped away.
        notificationBuilder.setOngoing(progress != -1);
        // 首先获取当前的时间,.currentTimeMillis()方法是用于获取系统当前的时间的,返回一个long型的毫秒
        long currenTime = System.currentTimeMillis();
        if (notificationId == 0) {
            notificationId = (int) (currenTime / 1000);
        }
        notificationBuilder.setWhen(currenTime);
        //通知文字，状态栏滚动的
        notificationBuilder.setContentText(tick);
        //下载完成后启动安装并取消通知
        if(progress >= 100){
            // The installer is started from the service using the intent's NEW_TASK flag, then the
            // progress notice is removed. Resetting the id means the next download creates a fresh
            // id.
            startActivity(buildInstallIntent());
            notificationManager.cancel(notificationId);
            notificationId = 0;
        } else{
            notification = notificationBuilder.build();// 构建通知对象
            //失败(-1)时通知可被清除
            if(progress != -1) {
                // FLAG_NO_CLEAR on the built notification keeps a clear-all from removing it.
                notification.flags |= Notification.FLAG_NO_CLEAR;
            }
            notificationManager.notify(notificationId, notification);
        }
        // Subscribers receive the raw value: 1..99 while reading, 100 on success, -1 on failure.
        EventBus.getDefault().post(new CountEvent(progress));
    }

    public void downloadApk(String ver, String downPath) {
        showNotification("温馨提醒", "示例应用V" + ver + "正在下载..", 0);
        //自定义个拦截器,更新进度
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response originalResponse = chain.proceed(chain.request());
                        return originalResponse.newBuilder()
                                .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                                .build();
                    }
                }).build();

        Request request = new Request.Builder().url(downPath).build();
        // enqueue runs these callbacks on OkHttp worker threads, so showNotification and stopSelf
        // are called off the main thread.
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ThrowableExtension.printStackTrace(e);
                downloading = false;
                showNotification("温馨提醒", "示例应用V" + ver + "下载失败", -1);
                stopSelf();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response is closed without reading its body and reported as a failure.
                if (!response.isSuccessful()) {
                    response.close();
                    showNotification("温馨提醒", "示例应用V" + ver + "下载失败", -1);
                    stopSelf();
                    return;
                }
                try {
                    File f = new File(apkPath);
                    // Copies in chunks of 2048 bytes. Both streams are closed by
                    // try-with-resources before the signature check reads the file.
                    try (InputStream is = response.body().byteStream();
                         OutputStream fos = new FileOutputStream(f)) {
                        byte[] buff = new byte[2048];
                        while (true) {
                            int bufferedLen = is.read(buff, 0, 2048);
                            if (bufferedLen == -1) {
                                break;
                            }
                            fos.write(buff, 0, bufferedLen);
                        }
                    }
                    // A file whose signers differ from the installed app is deleted and reported
                    // as a failure, so the installer is not opened for it.
                    if (!hasSameSignatures(f)) {
                        f.delete();
                        showNotification("温馨提醒", "示例应用V" + ver + "下载失败", -1);
                        stopSelf();
                        return;
                    }
                    showNotification("温馨提醒", "示例应用V" + ver + "下载已完成", 100);
                    stopSelf();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    showNotification("温馨提醒", "示例应用V" + ver + "下载失败", -1);
                    stopSelf();
                }
            }
        };
        downloading = true;
        client.newCall(request).enqueue(callback);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = NotificationManagerCompat.from(this);//获取通知管理器
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // While a download runs, a new start only shows a toast. The running download keeps its
        // url, version and path.
        if (downloading) {
            AppUtils.showToast(getApplicationContext(), "更新请求正在执行，请稍候重试");
        } else {
            // A null intent reports a failure using whatever versionName is held, then stops.
            if (intent == null) {
                this.showNotification("温馨提醒", "示例应用V" + versionName + "下载失败", -1);
                this.stopSelf();
            } else {
                apkUrl = intent.getStringExtra("apkUrl");
                versionName = intent.getStringExtra("ver");
                // The file name is the text after the last '/', saved in the app's own cache
                // folder, which other apps cannot write and the FileProvider serves to the
                // installer; ".../app-2.1.apk" gives "app-2.1.apk". A null apkUrl throws here.
                String apkFile = apkUrl.substring(apkUrl.lastIndexOf("/") + 1);
                File f = new File(getCacheDir(), apkFile);
                apkPath = f.getAbsolutePath();
                downloadApk(versionName, apkUrl);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Called on the reading thread with the running total, the reported length, and whether the
     * stream has ended.
     */
    interface ProgressListener {
        void onProgress(long bytesRead, long contentLength, boolean done);
    }

    private static class ProgressResponseBody extends ResponseBody {

        private final ProgressListener progressListener;
        private final okhttp3.ResponseBody responseBody;
        /**
         * Created once, on the first source() call, so all reads share one counting wrapper and
         * its total.
         */
        private BufferedSource bufferedSource;

        ProgressResponseBody(okhttp3.ResponseBody responseBody, ProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }


        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source wrapSource(Source source) {

            return new ForwardingSource(source) {

                // Running count for this one source, summed across reads.
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // read() returns the number of bytes read, or -1 if this source is exhausted.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // The length is read from the wrapped body on each read. It is -1 when the
                    // server sent none, and the listener then skips the update.
                    progressListener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            };
        }
    }
}
