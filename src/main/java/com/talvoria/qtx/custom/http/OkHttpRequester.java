/*
 * Implements RequestService on OkHttp. Each operation has a raw method that enqueues the call and
 * reports on OkHttp's callback thread: doGet, doPost, doUpload and downloadToFile. Each also has a
 * wrapper (get, post2, upload, download) that passes in a callback whose Handler re-posts every
 * result to the Context's main looper. GET and POST parameters pass through RequestSigner before
 * sending, while uploads become multipart forms. client serves requests and downloadClient serves
 * file downloads; both are set in the constructor and stay replaceable by subclasses.
 */
package com.talvoria.qtx.custom.http;

import android.content.Context;
import android.os.Handler;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.NetworkUtils;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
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

public class OkHttpRequester implements HttpManager.RequestService {
    /**
     * Content type given to every file part in doUpload.
     */
    private static final MediaType octetStreamType = MediaType.parse("application/octet-stream");
    /**
     * Protected so subclasses such as MirrorOkHttpRequester can swap the clients after super() has
     * set them.
     */
    protected OkHttpClient client;
    protected OkHttpClient downloadClient;
    private String tag = OkHttpRequester.class.getSimpleName();

    /**
     * Passed to onError by doUpload when no network is available, before any request is built.
     */
    private String unavailableMessage = "网络不可用，请检查你的网络后重试！";
    /**
     * Used for transport failures and, in doPost and doUpload, for non-2xx responses. doGet
     * reports non-2xx with its own text instead.
     */
    private String errorMessage = "网络异常，请重试";

    public OkHttpRequester(Context context) {
        HttpClientFactory factory = new HttpClientFactory(context);
        this.client = factory.getDefaultClient();
        this.downloadClient = factory.getLongTimeoutClient();
    }

    /**
     * Wraps the caller's callback so downloadToFile, which calls its callback without null checks,
     * always gets a non-null one. Results are posted to the main looper, and a null caller
     * callback is simply skipped.
     */
    @Override
    public void download(Context context, String url, File file, DownloadCallback callback) {
        downloadToFile(context, url, file, new DownloadCallback() {

            // Built along with the wrapper on the caller's thread; context must be non-null
            // because getMainLooper is called at once.
            Handler handler = new Handler(context.getMainLooper());

            @Override
            public void onFailure(String error) {
                if (callback != null) {
                    handler.post(() -> callback.onFailure(error));
                }
            }

            @Override
            public void onFinish(boolean success) {
                if (callback != null) {
                    handler.post(() -> callback.onFinish(success));
                }
            }
        });
    }

    /**
     * doGet reports on OkHttp's thread, and this wrapper moves each result to the main looper and
     * logs the body before passing it on.
     */
    @Override
    public void get(Context context, String url, Map<String, String> params, ResultCallback callback) {
        AppLog.info(tag, "basic http client request URL(GET):" + url);

        doGet(url, params, new ResultCallback() {

            Handler handler = new Handler(context.getMainLooper());

            @Override
            public void onError(String error) {
                handler.post(() -> {
                    if (callback != null) {
                        callback.onError(error);
                    }
                });
            }

            @Override
            public void onSuccess(String result) {
                handler.post(() -> {
                    AppLog.debug("返回值：", result);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                });
            }
        });
    }

    @Override
    public void doGet(String url, Map<String, String> paramsMap, ResultCallback callback) {

        // A null map is replaced with an empty one so the signer always receives a map.
        if(paramsMap==null){
            paramsMap=new HashMap<>();
        }
        // The URL actually requested is whatever RequestSigner.buildSignedQuery returns for url
        // and the params. The request carries no body.
        String requestUrl=RequestSigner.buildSignedQuery(url,paramsMap);
        Request request = new Request.Builder().url(requestUrl).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ThrowableExtension.printStackTrace(e);
                if (callback != null) {
                    callback.onError(errorMessage);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any non-2xx response is closed to release the connection before the error is
                // reported.
                if (!response.isSuccessful()) {
                    response.close();
                    if (callback != null){
                        callback.onError("response.isSuccessful:false" );
                    }
                } else {
                    // Each header of a successful response is printed to standard output before
                    // the body is read.
                    Headers responseHeaders = response.headers();
                    for (int i = 0, size = responseHeaders.size(); i < size; i++) {
                        System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));
                    }

                    if (callback != null) {
                        // string() reads the whole body into memory and closes it, still on
                        // OkHttp's thread.
                        callback.onSuccess(response.body().string());
                    }
                }
            }
        });
    }

    /**
     * callback is called without null checks, so direct callers must pass one; download always
     * supplies a wrapper. Outcomes: onFinish(true) after a full copy, onFinish(false) for a
     * non-2xx response, and onFailure(errorMessage) for transport or write errors.
     */
    public void downloadToFile(Context context,String url, final File file, DownloadCallback callback) {
        Request request = new Request.Builder().url(url).build();
        downloadClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(errorMessage);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    callback.onFinish(false);
                    return;
                }
                ResponseBody body = response.body();
                body.contentLength();
                BufferedSource source = body.source();

                BufferedSink sink = null;
                try {
                    // Okio.sink(file) opens the file for writing from the start, replacing any
                    // earlier contents.
                    sink = Okio.buffer(Okio.sink(file));
                    Buffer sinkBuffer = sink.buffer();

                    // Copy the body into the file in 8 KB chunks
                    while (source.read(sinkBuffer, 8192) != -1) {
                        // Writes only full segments to the file, so at most a partial segment
                        // stays buffered between reads. The flush after the loop writes the rest.
                        sink.emitCompleteSegments();
                    }
                    sink.flush();
                    sink.close();
                    source.close();
                } catch (IOException e) {
                    // Both ends are closed quietly so that a close error cannot replace the
                    // onFailure report.
                    ThrowableExtension.printStackTrace(e);
                    closeQuietly(sink);
                    closeQuietly(source);
                    callback.onFailure(errorMessage);
                    return;
                }
                // Reached only after the copy and every close succeeded.
                callback.onFinish(true);
            }
        });
    }


    /**
     * Same main-looper hand-off as get, around doPost.
     */
    @Override
    public void post2(Context context, String url, Map<String, String> params, ResultCallback callback) {

        doPost(url, params, new ResultCallback() {

            Handler handler = new Handler(context.getMainLooper());

            @Override
            public void onError(String error) {
                handler.post(() -> {
                    if (callback != null) {
                        callback.onError(error);
                    }
                });
            }

            @Override
            public void onSuccess(String result) {
                handler.post(() -> {
                    AppLog.debug("返回值：", result);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                });
            }
        });
    }

    @Override
    public void doPost(String url, Map<String, String> params, ResultCallback callback) {
        if(params==null){
            params=new HashMap<>();
        }
        // Every entry of the returned map becomes a form field, and its values must be non-null
        // because FormBody.Builder.add rejects null. Example: {"a":"1"} is sent as a=1 plus
        // whatever fields appendSignature adds.
        Map<String,String> paramsWithSign=RequestSigner.appendSignature(params);
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : paramsWithSign.keySet()) {
            builder.add(key, paramsWithSign.get(key));
        }

        RequestBody requestBody = builder.build();
        Request request = new Request.Builder().url(url)
                .post(requestBody).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ThrowableExtension.printStackTrace(e);
                if (callback != null) {
                    callback.onError(errorMessage);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Unlike doGet, a non-2xx response here is reported with errorMessage.
                if (!response.isSuccessful()) {
                    response.close();
                    if (callback != null) {
                        callback.onError(errorMessage);
                    }
                    return;
                }

                Headers responseHeaders = response.headers();
                for (int i = 0, size = responseHeaders.size(); i < size; i++) {
                    System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));
                }

                if (callback != null) {
                    callback.onSuccess(response.body().string());
                }
            }
        });
    }


    /**
     * Same main-looper hand-off as get, around doUpload, so even the immediate no-network error
     * arrives on the main thread.
     */
    @Override
    public void upload(Context context, String url, Map<String, Object> params, ResultCallback callback) {

        doUpload(context, url, params, new ResultCallback() {

            Handler handler = new Handler(context.getMainLooper());

            @Override
            public void onError(String error) {
                handler.post(() -> {
                    if (callback != null) {
                        callback.onError(error);
                    }
                });

            }

            @Override
            public void onSuccess(String result) {
                handler.post(() -> {
                    AppLog.debug("返回值：", result);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                });
            }
        });

    }

    public void doUpload(Context context, String url, Map<String, Object> params,
                         final ResultCallback callback) {
        // The check uses HttpManager.appContext, not the context argument, so initNetWork must
        // have run. When offline, the callback fires synchronously and nothing is sent.
        if (!NetworkUtils.isNetworkAvailable(HttpManager.appContext)) {
            if (callback != null) {
                callback.onError(unavailableMessage);
            }
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        StringBuilder paramsBuilder = new StringBuilder("params:");

        // params must be non-null. File values become file parts named by the key, carrying the
        // file's name and the octet-stream type. Every other value is sent as text through
        // String.valueOf, so null becomes "null". Example: {"photo": File("/s/a.jpg"), "id": 7}
        // gives file part photo (a.jpg) and text part id=7.
        for (String key : params.keySet()) {
            if (params.get(key) instanceof File) {
                File file = (File) params.get(key);
                builder.addFormDataPart(key, file.getName(),
                        RequestBody.create(octetStreamType, file));
                paramsBuilder.append("file_" + file.getAbsolutePath());
            } else {
                builder.addFormDataPart(key, String.valueOf(params.get(key)));
                paramsBuilder.append("stringval_" + params.get(key));
            }
        }

        // Only the URL and the values gathered in paramsBuilder are logged, not the file contents.
        AppLog.info(tag, "requestURL(File):" + url + paramsBuilder.toString());

        RequestBody requestBody = builder.build();
        Request request = new Request.Builder().url(url)
                .post(requestBody).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ThrowableExtension.printStackTrace(e);
                if (callback != null) {
                    callback.onError(errorMessage);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful() && callback != null) {
                    response.close();
                    callback.onError(errorMessage);
                    return;
                }
                Headers responseHeaders = response.headers();
                for (int i = 0, size = responseHeaders.size(); i < size; i++) {
                    System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));
                }

                if (callback != null) {
                    callback.onSuccess(response.body().string());
                }
            }
        });
    }

    /**
     * Accepts null so the download failure path can close a sink that was never opened, and
     * swallows close errors.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

}
