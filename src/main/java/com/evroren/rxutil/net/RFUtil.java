/*
 * Builds and caches Retrofit clients per host and upload flag, each on an OkHttp client with fixed
 * timeouts, a host-keyed session cookie store, the shared FixParamsInterceptor and a Stetho
 * network interceptor. Calls returning Observable<BaseParser> are handled by the custom converter
 * and call adapter, while other interfaces use Gson and RxJava2. The fix2Parser and fixNetThread
 * transformers map replies to BaseParser and move work off the main thread. It also builds signed
 * multipart upload bodies and holds the openId and default HOST that the interceptor and initApi
 * read, so init should run first.
 */
package com.evroren.rxutil.net;

import android.text.TextUtils;

import com.evroren.rxutil.DebugUtil;
import com.evroren.rxutil.Util;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.evroren.rxutil.model.BaseRetrofitBean;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.safe.MobileSafeTools;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cookie;
import okhttp3.ResponseBody;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.OkHttpClient.Builder;
import okhttp3.RequestBody;

/**
 * Describe: a util for retrofit
 */
@SuppressWarnings("ALL")
public class RFUtil {
    /**
     * Media type given to every uploaded file part.
     */
    public static MediaType TYPE_FILE = MediaType.parse("application/octet-stream");
    private static RFUtil instance;
    /**
     * Builds a BaseParser from a reply bean; every fix2Parser variant maps with it.
     */
    private static Function<BaseRetrofitBean, BaseParser> parserFunction = BaseParser::new;
    public String HOST = "";
    /**
     * Session cookies keyed by host name only, shared by all clients this instance builds; ports
     * and paths are not distinguished.
     */
    public Map<String, List<Cookie>> cookies = new HashMap<>();
    String openId = "";
    /**
     * Keyed by getNameForRetrofit, so each host has at most one normal client and one upload
     * client.
     */
    private Map<String, Retrofit> retrofitMap = new HashMap<>();
    /** Interfaces that answer Observable<BaseParser> get the body parsed by BaseParser's own String constructor. */
    /** ... and are requested off the main thread and answered on it, as fix2Parser does for the others. */
    private static final CallAdapter.Factory BASE_PARSER_CALLS = new CallAdapter.Factory() {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null lets Retrofit try the next factory, so only a return type whose
            // single argument is exactly BaseParser is taken here; Observable<BaseRetrofitBean>
            // falls through to RxJava2.
            if (getRawType(returnType) != Observable.class || !(returnType instanceof ParameterizedType)
                    || getParameterUpperBound(0, (ParameterizedType) returnType) != BaseParser.class)
                return null;
            // nextCallAdapter skips this factory and finds the RxJava2 factory registered after
            // it, which performs the call; this wrapper only adds the schedulers.
            CallAdapter<Object, Observable<?>> rx = (CallAdapter<Object, Observable<?>>) retrofit.nextCallAdapter(this, returnType, annotations);
            return new CallAdapter<Object, Observable<?>>() {
                @Override
                public Type responseType() {
                    return rx.responseType();
                }

                @Override
                public Observable<?> adapt(Call<Object> call) {
                    return rx.adapt(call).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
                }
            };
        }
    };
    private static final Converter.Factory BASE_PARSER_CONVERTER = new Converter.Factory() {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Any type other than BaseParser returns null, which hands the body to the Gson
            // converter registered after this one.
            return type == BaseParser.class ? (Converter<ResponseBody, BaseParser>) body -> new BaseParser(body.string()) : null;
        }
    };

    /**
     * Mutates the caller's map by adding ts and, when it is missing or empty, openId; an openId
     * that is present must be a String, or the cast throws. String values become form parts and
     * enter the signature, File values become unsigned file parts, and values of any other type
     * are dropped. The sig part is added last.
     */
    public static MultipartBody buildUploadFileBody(Map<String, Object> params) {
        // 添加服务器为我们分配的验证信息签名
        MultipartBody.Builder body = new MultipartBody.Builder();
        String logTmp = "";
        String logTmpFile = "";
        params.put("ts", String.valueOf(System.currentTimeMillis()));
        if (InterfaceConstantRF.isDebugMode) {
            logTmp = "?ts=" + params.get("ts");
        }
        if (TextUtils.isEmpty((String) params.get("openId"))) {
            params.put("openId", getInstance().getOpenId());
        }
        Map<String, String> tmpMap = new HashMap<>();
        for (String keyTmp : params.keySet()) {
            final Object o = params.get(keyTmp);
            if (o instanceof String) {
                body.addFormDataPart(keyTmp, (String) o);
                tmpMap.put(keyTmp, (String) o);
                if (InterfaceConstantRF.isDebugMode) {
                    logTmp += "&" + keyTmp + "=" + o;
                }
                continue;
            } else if (params.get(keyTmp) instanceof File) {
                File file = (File) o;
                body.addPart(file2MultipartPart(file, keyTmp));
                if (InterfaceConstantRF.isDebugMode) {
                    logTmpFile += "file = " + file.getAbsolutePath() + "\n";
                }
            }
        }
        String sig = MobileSafeTools.signParams(tmpMap);
        body.addFormDataPart("sig", sig);
        if (InterfaceConstantRF.isDebugMode) {
            DebugUtil.d("requestURL(POST_UPLOAD)[RF2] params", logTmp + "&sig=" + sig);
            if (!TextUtils.isEmpty(logTmpFile)) {
                DebugUtil.d("requestURL(POST_UPLOAD)[RF2] params", logTmpFile);
            }
        }
        return body.build();
    }

    /**
     * The part uses the file's own name as its filename and application/octet-stream as its type.
     */
    public static MultipartBody.Part file2MultipartPart(File file, String paramNameInSever) {
        // 创建RequestBody
        RequestBody requestFile = RequestBody.create(TYPE_FILE, file);
        // 生成MultipartBody.Part实例
        return MultipartBody.Part.createFormData(paramNameInSever, file.getName(), requestFile);
    }

    @SuppressWarnings("ALL")
    public static ObservableTransformer<BaseRetrofitBean, BaseParser> fix2Parser() {
        // The map runs before the scheduler operators; subscribeOn starts the upstream
        // subscription, and so the request, on a new thread, while downstream receives on the
        // Android main thread.
        return upstream -> upstream.map(parserFunction)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static ObservableTransformer<BaseRetrofitBean, BaseParser> fix2Parser(RxFragment adapter) {
        // bindToLifecycle is composed before map, so the component's lifecycle ends the stream
        // before replies reach the parser; the other lifecycle variants below work the same way.
        return upstream -> upstream.compose(adapter.bindToLifecycle())
                .map(parserFunction)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static ObservableTransformer<BaseRetrofitBean, BaseParser> fix2Parser(RxAppCompatActivity adapter) {
        return upstream -> upstream.compose(adapter.bindToLifecycle())
                .map(parserFunction)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static ObservableTransformer<BaseRetrofitBean, BaseParser> fix2Parser(RxFragmentActivity adapter) {
        return upstream -> upstream.compose(adapter.bindToLifecycle())
                .map(parserFunction)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static ObservableTransformer<BaseRetrofitBean, BaseParser> fix2Parser(com.trello.rxlifecycle2.LifecycleProvider adapter) {
        return upstream -> upstream.compose(adapter.bindToLifecycle())
                .map(parserFunction)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @SuppressWarnings("ALL")
    public static <T> ObservableTransformer<T, T> fixNetThread() {
        // Identity map: it only moves the subscription to a new thread and delivery to the main
        // thread, and keeps the element type.
        return upstream -> upstream.map(t -> t).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Lazily created single instance; the static initApi and upload helpers go through it.
     */
    public static RFUtil getInstance() {
        if (null == instance) {
            instance = new RFUtil();
        }
        return instance;
    }

    /**
     * 获取唯一名称
     *
     * @return uniqueName
     */
    private String getNameForRetrofit(final String host, final boolean isFileUpload) {
        // Example: host h with upload true gives the key h_true, so the two kinds of client for
        // one host never collide.
        return host + "_" + isFileUpload;
    }

    private Builder getUnValidHostBuilder(Builder builder) {
        try {
            final TrustManager[] trustAllCerts = new TrustManager[]{
                    new X509TrustManager() {
                        public void checkClientTrusted(X509Certificate[] chain,
                                                       String authType) throws CertificateException {
                        }

                        public void checkServerTrusted(X509Certificate[] chain,
                                                       String authType) throws CertificateException {
                        }

                        public X509Certificate[] getAcceptedIssuers() {
                            return new X509Certificate[]{};
                        }
                    }
            };
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new SecureRandom());
            builder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) (trustAllCerts[0]));
            builder.hostnameVerifier((hostname, session) -> true);
            return builder;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Uses HOST, which must already be a base URL ending in '/' as Retrofit requires, or building
     * the client throws.
     */
    public static <T> T initApi(Class<T> clazz, boolean isFileUpload) {
        return (isFileUpload ? getInstance().getDefFileRetrofit() : getInstance().getDefNormalRetrofit())
                .create(clazz);
    }

    /**
     * Ignores HOST; the given host serves as the base URL and as part of the cache key.
     */
    public static <T> T initApi(String host, Class<T> clazz, boolean isFileUpload) {
        return getInstance().getRetrofit(host, isFileUpload).create(clazz);
    }

    public static void logResult(BaseRetrofitBean baseBean) {
        DebugUtil.i(" 返回值[RF2]: ", Util._gson.toJson(baseBean));
    }

    /**
     * 主要是方便在改变域名之后就
     */
    private void reset() {
        // Only empties the client cache; stored cookies and openId remain.
        retrofitMap.clear();
    }

    /**
     * Each stream is read as one X.509 certificate under the aliases "0", "1" and so on, and is
     * closed afterwards; the builder then gets a TLS socket factory built from a key store that
     * holds only these certificates. Any failure is printed, and the builder is returned without
     * the TLS settings, because they are applied in the last step.
     */
    public Builder addCertificates(Builder builder, InputStream... certificateFiles) {
        try {
            final CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            final KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            int i = 0;
            for (final InputStream certificateFile : certificateFiles) {
                keyStore.setCertificateEntry(Integer.toString(i++),
                        certificateFactory.generateCertificate(certificateFile));
                if (certificateFile != null) {
                    certificateFile.close();
                }
            }

            final SSLContext sslContext = SSLContext.getInstance("TLS");
            final TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);

            builder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagerFactory.getTrustManagers()[0]).hostnameVerifier(NullHostnameVerifier.getInstance());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return builder;
    }

    public Retrofit getDefFileRetrofit() {
        return getRetrofit(HOST, true);
    }

    public Retrofit getDefNormalRetrofit() {
        return getRetrofit(HOST, false);
    }

    public String getOpenId() {
        // Falls back to the literal "tmp" when openId was never set or was set to empty or null.
        if (TextUtils.isEmpty(openId)) {
            return "tmp";
        }
        return openId;
    }

    /**
     * @param certificate 证书内容，可以为空
     * @param host        域名
     * @return retrofit
     */
    public Retrofit getRetrofit(String host, String certificate, boolean isFileUpload) {
        // The cache key ignores the certificate, so a later call for the same host and flag
        // returns the first client whatever certificate it passes.
        Retrofit tmp = retrofitMap.get(getNameForRetrofit(host, isFileUpload));
        if (tmp != null) {
            return tmp;
        }
        // Upload clients allow 60 s to write and to read, normal clients allow 10 s to write and
        // 30 s to read, and connecting always gets 10 s.
        Builder okBuilder = new Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(isFileUpload ? 60 : 10, TimeUnit.SECONDS)
                .readTimeout(isFileUpload ? 60 : 30, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {

                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // A response's cookie list is stored only when it contains a JSESSIONID
                        // cookie, and it then replaces the whole list kept for that host.
                        for (int i = 0; cookies != null && i < cookies.size(); i++) {
                            if ("JSESSIONID".equals(cookies.get(i).name())) {
                                RFUtil.this.cookies.put(url.host(), cookies);
                                return;
                            }
                        }
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        // Unknown hosts get a fresh empty list.
                        return cookies.containsKey(url.host()) ? cookies.get(url.host()) : new ArrayList<>();
                    }
                })
                .addInterceptor(FixParamsInterceptor.getInstance());
        if (TextUtils.isEmpty(certificate)) {//没有证书的情况
            okBuilder.addNetworkInterceptor(new StethoInterceptor());
        } else {//有证书的情况
            Buffer buffer = new Buffer();
            // The certificate text is written to an in-memory buffer and read back as the single
            // input stream for addCertificates.
            okBuilder = addCertificates(okBuilder, buffer.writeUtf8(certificate).inputStream());
            okBuilder.addNetworkInterceptor(new StethoInterceptor());
        }
        OkHttpClient okHttpClient = okBuilder.build();
        // Factory order matters: the BaseParser converter and call adapter are consulted before
        // Gson and RxJava2, which would otherwise claim those return types first.
        tmp = new Retrofit.Builder().baseUrl(host)
                .addConverterFactory(BASE_PARSER_CONVERTER)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(BASE_PARSER_CALLS)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
        // Cached under the same key that was checked at the top, so only the first call per key
        // builds a client.
        retrofitMap.put(getNameForRetrofit(host, isFileUpload), tmp);
        return tmp;
    }

    /**
     * @param host       域名
     * @param isFileLoad 是否为文件请求
     * @return 一个Retrofit
     */
    public Retrofit getRetrofit(String host, boolean isFileLoad) {
        // Always passes a null certificate, so clients built here take the no-certificate branch.
        MobileSafeTools.getCertificate(Util._context, host);
        return getRetrofit(host, null, isFileLoad);
    }

    public Retrofit getRetrofitFromHost(String host, boolean isFileLoad) {
        return getRetrofit(host, isFileLoad);
    }

    public void init(String host, boolean isDebug) {
        // The cache is cleared first, so clients requested after this are built anew, even for a
        // host seen before.
        reset();
        InterfaceConstantRF.isDebugMode = isDebug;
        HOST = host;
    }

    public void setHOST(String HOST) {
        // Does not clear the cache; a new host still gets new clients because the host is part of
        // the key, but a host used earlier reuses its cached client.
        this.HOST = HOST;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public static class NullHostnameVerifier implements HostnameVerifier {
        private static NullHostnameVerifier instance;

        public static NullHostnameVerifier getInstance() {
            if (instance == null) {
                instance = new NullHostnameVerifier();
            }
            return instance;
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }
}
