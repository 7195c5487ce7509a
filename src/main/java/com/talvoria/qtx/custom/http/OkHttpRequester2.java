/*
 * Performs GET, form POST, multipart upload and file download for the app, using the clients from
 * HttpClientFactory. The public methods get, post2, upload and download each wrap a worker method
 * (doGet, doPost, uploadMultipart, downloadFile) in a callback that posts every result onto the
 * main thread through a Handler. The GET, POST and upload workers check connectivity first, add
 * the common ts and openId parameters and a sig signature through RequestSigner, and enqueue the
 * call on OkHttp's background threads. They report either the response body as a string or one
 * fixed network-error message. Logging from all of these threads is serialised on one static lock,
 * so the lines of one request stay together.
 */
package com.talvoria.qtx.custom.http;

import android.content.Context;
import android.os.Handler;

import com.evroren.safe.MobileSafeTools;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.NetworkUtils;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpRequester2 implements HttpManager.RequestService {

    private static final String TAG = "n";
    private OkHttpClient defaultClient;
    HttpClientFactory clientFactory;
    /**
     * Content type given to every file part in multipart uploads.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream");

    /**
     * Each requester builds its own HttpClientFactory, so each has separate clients and a separate
     * cookie store. Either client field may be null if the factory's setup threw.
     */
    public OkHttpRequester2(Context context) {// https支持

        clientFactory = new HttpClientFactory(context);

        this.defaultClient = clientFactory.getDefaultClient();
        this.longTimeoutClient = clientFactory.getLongTimeoutClient();
    }


    @Override
    public void download(final Context context, String url, final File file, final DownloadCallback callback) {
        // downloadFile calls back on OkHttp's worker thread, so this wrapper moves both outcomes
        // to the main thread. When callback is null, nothing is posted.
        this.downloadFile(context, url, file, new DownloadCallback() {
            // Built on the context's main looper, so results reach the main thread whichever
            // thread called download.
            Handler handler = new Handler(context.getMainLooper());

            @Override
            public void onFailure(final String message) {
                if (callback == null)
                    return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(message);
                    }
                });
            }

            @Override
            public void onFinish(final boolean result) {
                if (callback == null)
                    return;

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinish(result);
                    }
                });
            }
        });
    }

    @Override
    public void get(final Context context, final String url, final Map<String, String> params, final ResultCallback callback) {
        this.doGet(url, params, new ResultCallback() {
            Handler handler = new Handler(context.getMainLooper());

            @Override
            public void onError(final String errorMsg) {
                // Unlike download, the null check here runs inside the posted runnable, so a
                // runnable is still queued when callback is null.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null)
                            return;
                        callback.onError(errorMsg);
                    }
                });
            }

            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null)
                            return;
                        callback.onSuccess(result);
                    }
                });
            }
        });
    }

    /**
     * Calls back directly on OkHttp's worker thread, or on the calling thread when there is no
     * network; get wraps this for main-thread delivery. A non-null params map is changed in place,
     * gaining ts and openId, but not sig. A failed call and an HTTP error status both reach the
     * caller as the same message; the details go only to the log.
     */
    @Override
    public void doGet(final String url, Map<String, String> params, final ResultCallback callback) {
        // 判断网络情况
        if (!NetworkUtils.isNetworkAvailable(HttpManager.appContext)) {
            if (callback != null) {
                callback.onError("手机网络不给力，请检查网络连接");
            }
            return;
        }
        // 获得参数
        if (params == null)
            params = new HashMap<>();
        final String signedUrl = RequestSigner.buildSignedUrl(url, params);
        // 创建一个请求
        final Request request = newRequestBuilder().url(signedUrl).build();
        // 开始请求
        defaultClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                logGetFailure(signedUrl, e.getMessage());
                if (callback != null) {
                    callback.onError("手机网络不给力，请检查网络连接");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx body is never read, so the response is closed here to release its
                // connection.
                if (!response.isSuccessful()) {
                    String errorMsg = "error msg " + response;
                    logGetFailure(signedUrl, "(code " + response.code() + ") " + errorMsg);
                    response.close();
                    if (callback != null) {
                        callback.onError("手机网络不给力，请检查网络连接");
                    }
                } else {
                    Headers responseHeaders = response.headers();
                    for (int i = 0; i < responseHeaders.size(); i++) {
                        AppLog.debug(TAG, responseHeaders.name(i) + ": " + responseHeaders.value(i));
                    }
                    // string() reads the whole body into memory and closes it, so the success path
                    // needs no explicit close.
                    String result = response.body().string();
                    logGetSuccess(result, signedUrl);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }
            }
        });
    }

    /**
     * The URL line and the error line are written under the shared lock, so another thread's log
     * lines cannot fall between them.
     */
    private void logGetFailure(String url, String msg) {
        synchronized (LOCK) {
            String tipInfo = " requestURL(GET)";
            AppLog.debug(tipInfo, url.replaceAll(" ", "%20"));
            tipInfo = " 返回值";
            AppLog.error(tipInfo, msg);
        }
    }

    private void logGetSuccess(String result, String url) {
        synchronized (LOCK) {
            String tipInfo = " requestURL(GET)";
            url = url.replace(" ", "%20");
            AppLog.info(tipInfo, url);
            tipInfo = " 返回值";
            AppLog.info(tipInfo, result);
        }
    }

    /**
     * Headers shared by GET and POST. The user agent takes the form "<appName>/<mobileNo>
     * (<phoneModel>; Android <sdkVersion>)".
     */
    private Request.Builder newRequestBuilder() {
        AppEnvironment env = AppEnvironment.getInstance();
        String userAgent = env.getAppName() + "/" + env.getMobileNo() + " (" + env.getPhoneModel() + "; Android " + env.getSdkVersion() + ")";
        return new Request.Builder()
                .addHeader("user-agent", userAgent)
                .addHeader("Content-Encoding", "gzip");
    }

    /**
     * Streams the response body into file through the long-timeout client, with no connectivity
     * check, signing or extra headers. callback is used without a null check and runs on OkHttp's
     * worker thread; download always passes a non-null wrapper. An HTTP error status reports
     * onFinish(false), an I/O error reports onFailure, and a completed write reports
     * onFinish(true).
     */
    public void downloadFile(final Context context, String url, final File file, final DownloadCallback callback) {
        Request request = new Request.Builder().url(url).build();
        longTimeoutClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure("手机网络不给力，请检查网络连接");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    callback.onFinish(false);
                    response.close();
                    return;
                }

                ResponseBody responseBody = response.body();
                BufferedSink sink = null;
                try {
                    responseBody.contentLength();
                    BufferedSource source = responseBody.source();
                    sink = Okio.buffer(Okio.sink(file));
                    Buffer sinkBuffer = sink.buffer();
                    long readSize_temp = 0;
                    // Each read moves at most 8 KiB from the network into the sink's own buffer.
                    // emitCompleteSegments then writes whole segments to the file, so memory use
                    // stays bounded whatever the file size. read returns -1 at end of stream.
                    do {
                        readSize_temp = source.read(sinkBuffer, 8 * 1024);
                        if (readSize_temp == -1)
                            break;
                        sink.emitCompleteSegments();
                    } while (true);

                    // flush writes the last partial segment before the streams are closed, so the
                    // file ends with every byte read.
                    sink.flush();
                    sink.close();
                    source.close();
                } catch (IOException e) {
                    // Only the sink is closed here; closing the response releases the source and
                    // its connection.
                    try {
                        if (sink != null)
                            sink.close();
                    } catch (IOException ignored) {
                    }
                    response.close();
                    callback.onFailure("手机网络不给力，请检查网络连接");
                    return;
                }
                callback.onFinish(true);
            }

        });
    }

    @Override
    public void post2(final Context context, final String url, final Map<String, String> params, final ResultCallback callback) {
        // Same main-thread wrapping as get, delegating to doPost.
        this.doPost(url, params, new ResultCallback() {
            Handler handler = new Handler(context.getMainLooper());

            @Override
            public void onError(final String errorMsg) {
                handler.post(() -> {
                    if (callback == null)
                        return;
                    callback.onError(errorMsg);
                });
            }

            @Override
            public void onSuccess(final String result) {
                handler.post(() -> {
                    if (callback == null)
                        return;

                    callback.onSuccess(result);
                });
            }
        });
    }

    /**
     * The request line and its result are written under one hold of the lock, so they appear
     * together in the log.
     */
    private void logPostSuccess(final String url, final Map<String, String> params, final String result) {
        synchronized (LOCK) {
            logPostRequest(url, params);

            String tipInfo = " 返回值";

            AppLog.info(tipInfo, result);
        }
    }

    @Override
    public void doPost(final String url, Map<String, String> params, final ResultCallback callback) {

        // 判断网络情况
        if (!NetworkUtils.isNetworkAvailable(HttpManager.appContext)) {
            if (callback != null) {
                callback.onError("手机网络不给力，请检查网络连接");
            }
            return;
        }
        // 获得参数
        if (params == null)
            params = new HashMap<>();
        final Map signed = RequestSigner.signParams(params);
        // 设置表单
        FormBody.Builder builder = new FormBody.Builder();
        Iterator it = signed.keySet().iterator();
        while (it.hasNext()) {// 键
            String key = (String) it.next();
            // Each signed entry becomes one form field. Values are turned into text by string
            // concatenation, so a null value is sent as the text "null".
            builder.add(key, "" + signed.get(key));
        }
        RequestBody body = builder.build();
        // 创建一个请求
        Request request = newRequestBuilder()
                .url(url)
                .post(body)
                .build();
        // 开始请求
        defaultClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                logPostFailure(url, signed, e.getMessage());
                if (callback != null) {
                    callback.onError("手机网络不给力，请检查网络连接");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    String errorMsg = "error msg " + response;
                    // signed is the same map that was sent, so the log shows the sig that went
                    // with the request.
                    logPostFailure(url, signed, errorMsg);
                    response.close();
                    if (callback != null) {
                        callback.onError("手机网络不给力，请检查网络连接");
                    }
                } else {
                    Headers responseHeaders = response.headers();
                    for (int i = 0; i < responseHeaders.size(); i++) {
                        System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));
                    }
                    String result = response.body().string();
                    logPostSuccess(url, signed, result);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }
            }
        });
    }

    /**
     * Static, so a single lock serialises logging across every requester instance.
     */
    private static final Object LOCK = new Object();

    /**
     * POST 请求参数表单失败 - AppLog
     */
    private void logPostFailure(String url, Map<String, String> params, String msg) {
        synchronized (LOCK) {
            logPostRequest(url, params);
            String tipInfo = " 返回值";

            AppLog.error(tipInfo, msg);
        }
    }

    /**
     * OkHttp上传表单及文件
     */
    @Override
    public void upload(final Context context, final String url, final Map<String, Object> params, final ResultCallback callback) {
        // Same main-thread wrapping as get, delegating to uploadMultipart.
        this.uploadMultipart(context, url, params, new ResultCallback() {
            Handler handler = new Handler(context.getMainLooper());

            @Override
            public void onError(final String errorMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null)
                            return;
                        callback.onError(errorMsg);
                    }
                });
            }

            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null)
                            return;
                        callback.onSuccess(result);
                    }
                });
            }
        });
    }

    /**
     * Assigned in the constructor and used for downloads and multipart uploads, which need its
     * longer read and write timeouts.
     */
    private OkHttpClient longTimeoutClient;

    /**
     * params must be non-null and mutable, since ts and openId are written into it first and sig
     * after signing. A File value becomes a file part typed application/octet-stream; any other
     * value becomes a text part through String.valueOf. Unlike GET and POST, no user-agent or
     * encoding header is added.
     */
    public void uploadMultipart(final Context context, final String url, final Map<String, Object> params, final ResultCallback callback) {
        // 判断网络情况
        if (!NetworkUtils.isNetworkAvailable(HttpManager.appContext)) {
            if (callback != null) {
                callback.onError("手机网络不给力，请检查网络连接");
            }
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        RequestSigner.addCommonParams(params);

        // Only text parameters are collected here, so the signature covers those and never the
        // files.
        Map paramMap = new HashMap();
        Iterator iterator = params.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();

            if (params.get(key) instanceof File) {
                File file = (File) params.get(key);
                builder.addFormDataPart(key, file.getName(), RequestBody.create(MEDIA_TYPE, file));
            } else {
                builder.addFormDataPart(key, String.valueOf(params.get(key)));
                paramMap.put(String.valueOf(key), String.valueOf(params.get(key)));
            }
        }

        String sig = MobileSafeTools.signParams(paramMap);

        builder.addFormDataPart("sig", sig);
        // sig is also put into params, so the logged request lists it along with the other fields.
        params.put("sig", sig);
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        longTimeoutClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // By this point params is the caller's map with ts, openId and sig added.
                logFormFailure(url, params, e.getMessage());
                if (callback != null) {
                    callback.onError("手机网络不给力，请检查网络连接");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    String errorMsg = "error msg " + response;
                    logFormFailure(url, params, errorMsg);
                    response.close();
                    if (callback != null) {
                        callback.onError("手机网络不给力，请检查网络连接");
                    }
                } else {
                    Headers responseHeaders = response.headers();
                    for (int i = 0; i < responseHeaders.size(); i++) {
                        System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));
                    }
                    String result = response.body().string();
                    logFormSuccess(url, params, result);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }
            }
        });
    }

    /**
     * POST 请求表单失败 - AppLog
     */
    private void logFormFailure(String url, Map<String, Object> params, String msg) {
        synchronized (LOCK) {
            logFileRequest(url, params);
            String tipInfo = " 返回值";
            AppLog.error(tipInfo, msg);
        }
    }

    private void logFormSuccess(String url, Map<String, Object> params, String result) {
        synchronized (LOCK) {
            logFileRequest(url, params);

            String tipInfo = " 返回值";

            AppLog.info(tipInfo, result);
        }
    }

    /**
     * Builds a URL-like log line: the text parameters as a query string, then each file parameter
     * with its absolute path on the lines after it. Example: {a=1, pic=/x.jpg as a File} gives
     * "?a=1" followed by "\n包含文件 : pic = /x.jpg\n". Unlike logPostRequest, it logs whether or not
     * debug is enabled; both of its callers hold LOCK.
     */
    private void logFileRequest(String url, Map<String, Object> params) {
        String tipInfo;
        String pram_string;
        String temp_pram;
        String send_Data;

        temp_pram = "\n包含文件 : ";
        pram_string = "?";
        Iterator iterator = params.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();

            if (params.get(key) instanceof File) {
                File file = (File) params.get(key);
                String absolutePath = file.getAbsolutePath();

                temp_pram += key + " = " + absolutePath + "\n";
                continue;
            }
            pram_string = pram_string + key + "=" + params.get(key) + "&";
        }

        tipInfo = (" requestURL(File):");
        // Drops the "&" after the last pair. With no text parameters the string is just "?", so it
        // drops that and the result starts at the file list.
        send_Data = pram_string.substring(0, pram_string.length() - 1);
        send_Data += temp_pram;
        String url_string = buildUrl(url, send_Data);
        AppLog.debug(tipInfo, url_string);
    }

    /**
     * Logs only when UrlConfig.debugEnabled is set. The query string is built the same way as in
     * logFileRequest, with the final separator removed.
     */
    private void logPostRequest(String url, Map<String,String> params) {
        String pram_string;

        if (UrlConfig.debugEnabled) {
            pram_string = "?";
            Iterator iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                Object key = iterator.next();
                if (key instanceof String) {
                    pram_string = pram_string + key + "=" + params.get(key) + "&";
                }
            }
            String send_Data = pram_string.substring(0, pram_string.length() - 1);
            String tipInfo = " requestURL(POST)";
            String url_string = buildUrl(url, send_Data);
            AppLog.info(tipInfo, url_string);
        }
    }

    /**
     * Joins url and data and replaces only the spaces with %20, for display in the log; the result
     * is never sent.
     */
    private String buildUrl(String url, String data) {
        String urlString = url + data;
        urlString = urlString.replaceAll(" ", "%20");
        return urlString;
    }

}
