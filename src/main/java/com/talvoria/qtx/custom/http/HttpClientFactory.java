/*
 * Builds the OkHttp clients the requester uses and holds them for the life of the factory. There
 * are three: a default client with short timeouts and an in-memory cookie store, a long-timeout
 * client for large transfers, and a third client built from the long-timeout builder with its own
 * TLS settings. The constructor creates all of them once, and the getters then hand them out. The
 * public cookies map is the shared state: the default client's cookie jar both reads and writes
 * it, so only that client sends and keeps cookies. applyCertificates can install a fixed set of
 * X.509 certificates as the trust anchors on any builder before it is built.
 */
package com.talvoria.qtx.custom.http;

import android.content.Context;
import android.text.TextUtils;

import com.evroren.safe.MobileSafeTools;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.talvoria.qtx.custom.config.UrlConfig;

import okio.Buffer;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class HttpClientFactory {

    private Context context;
    /**
     * Cookie lists keyed by host name, filled only by the default client's cookie jar. The field
     * is public, so other code can read or clear a session. A host's list is replaced as a whole
     * on each response that carries a JSESSIONID cookie; it is not merged.
     */
    public Map<String, List<Cookie>> cookies = new HashMap<>();
    private OkHttpClient defaultClient;
    private OkHttpClient longTimeoutClient;
    private OkHttpClient lenientClient;
    /**
     * The builders are kept as fields because buildLenientClient reuses longTimeoutBuilder after
     * longTimeoutClient has been built from it. OkHttp's build() takes a snapshot, so later
     * changes to a builder do not alter clients already built.
     */
    private OkHttpClient.Builder defaultBuilder;
    private OkHttpClient.Builder longTimeoutBuilder;

    public HttpClientFactory(Context context) {
        this.context = context;
        defaultBuilder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {
                    @Override
                    public List<Cookie> loadForRequest(HttpUrl httpUrl) {
                        // A host with no stored list gets an empty list rather than null, so the
                        // first request to a host carries no cookies.
                        return cookies.containsKey(httpUrl.host()) ? cookies.get(httpUrl.host()) : Collections.<Cookie>emptyList();
                    }

                    @Override
                    public void saveFromResponse(HttpUrl httpUrl, List<Cookie> cookies) {
                        if (cookies == null) return;
                        for (int i = 0; i < cookies.size(); i++) {
                            // A response's cookies are stored only if its list includes a
                            // JSESSIONID cookie, and then the whole list replaces the host's
                            // entry. For example, a response that sets only some other cookie
                            // leaves the stored session list untouched.
                            if ("JSESSIONID".equals(cookies.get(i).name())) {
                                HttpClientFactory.this.cookies.put(httpUrl.host(), cookies);
                                break;
                            }
                        }
                    }
                });
        // This builder has no cookie jar, so clients built from it neither send nor store cookies.
        // The 60-second write and read timeouts give long uploads and downloads room to finish.
        longTimeoutBuilder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);
        try {
            MobileSafeTools.getCertificate(context, UrlConfig.rootUrl);
            String certificate = null;
            if (TextUtils.isEmpty(certificate)) {
                // Each client gets a Stetho network interceptor, which exposes its traffic to
                // Stetho's debugging bridge.
                defaultClient = defaultBuilder
                        .addNetworkInterceptor(new StethoInterceptor())
                        .build();
                longTimeoutClient = longTimeoutBuilder
                        .addNetworkInterceptor(new StethoInterceptor())
                        .build();
            } else {
                defaultClient = applyCertificates(defaultBuilder, new Buffer().writeUtf8(certificate).inputStream())
                        .addNetworkInterceptor(new StethoInterceptor())
                        .build();
                longTimeoutClient = applyCertificates(longTimeoutBuilder, new Buffer().writeUtf8(certificate).inputStream())
                        .addNetworkInterceptor(new StethoInterceptor())
                        .build();
            }
            // This runs after longTimeoutClient is built, so the TLS changes it makes on
            // longTimeoutBuilder reach only the lenient client.
            lenientClient = buildLenientClient();
        } catch (Exception e) {
            // Any failure is only printed, and the constructor still returns. Every client not yet
            // assigned stays null, and the getters then return null for it.
            e.printStackTrace();
        }
    }

    private OkHttpClient.Builder trustAllCertificates(OkHttpClient.Builder builder) {
        try {
            // 创建一个不验证证书链的证书信任管理器。
            final TrustManager[] trustAllCerts = new TrustManager[]{
                    new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        }

                        @Override
                        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        }

                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            return new X509Certificate[]{};
                        }
                    }
            };
            // Install the all-trusting trust manager
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new java.security.SecureRandom());
            // 创建一个ssl socket工厂
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            // Create an ssl socket factory with our all-trusting manager
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustAllCerts[0]);
            builder.hostnameVerifier((String hostname, SSLSession session) -> true);
            return builder;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Gives longTimeoutBuilder its own SSL socket factory, trust manager and hostname verifier,
     * adds a Stetho interceptor and builds the third client. Any failure is rethrown as a
     * RuntimeException, which the constructor's catch then prints.
     */
    private OkHttpClient buildLenientClient() {
        try {
            // 创建一个不验证证书链的证书信任管理器。
            final TrustManager[] trustAllCerts = new TrustManager[]{
                    new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        }

                        @Override
                        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        }

                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            return new X509Certificate[]{};
                        }
                    }
            };
            // Install the all-trusting trust manager
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new java.security.SecureRandom());
            // 创建一个ssl socket工厂
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            // Create an ssl socket factory with our all-trusting manager
            longTimeoutBuilder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustAllCerts[0]);
            longTimeoutBuilder.hostnameVerifier((String hostname, SSLSession session) -> true);
            return longTimeoutBuilder.addNetworkInterceptor(new StethoInterceptor()).build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads each stream as an X.509 certificate into an empty in-memory key store under the
     * aliases "0", "1" and so on, in argument order. It then builds a TLS context whose
     * default-algorithm trust manager uses only those entries, and sets it on the builder. Each
     * stream is closed once it has been read. A failure is printed and the builder comes back
     * without the new socket factory, because nothing is set on it until all certificates have
     * loaded.
     */
    public OkHttpClient.Builder applyCertificates(OkHttpClient.Builder builder, InputStream... certificates) {
        try {
            // Add in-app certificates for SSL.
            SSLContext sslContext;
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) initialises an empty key store; setCertificateEntry would throw on a
            // store that was never loaded.
            keyStore.load(null);

            int index = 0;
            for (InputStream certificate : certificates) {
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                if (certificate != null) certificate.close();
            }

            sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            // OkHttp needs the X509TrustManager together with the socket factory, so the first
            // manager from the factory is cast and passed with it.
            builder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagerFactory.getTrustManagers()[0]);
            builder.hostnameVerifier(new HttpClientFactory.AcceptAllHostnameVerifier());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder;
    }

    /**
     * May return null if the constructor's setup threw before this client was assigned; the same
     * holds for the other two getters.
     */
    public OkHttpClient getDefaultClient() {
        return defaultClient;
    }

    public OkHttpClient getLongTimeoutClient() {
        return longTimeoutClient;
    }
    public OkHttpClient getLenientClient() {
        return lenientClient;
    }

    class AcceptAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }

}
