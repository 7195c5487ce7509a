/*
 * Image downloader for Universal Image Loader that opens its own HTTP(S) connections, so that
 * HTTPS requests use a socket factory built here. The factory comes from an SSLContext whose trust
 * manager passes every certificate check to the platform's default X509 trust manager. Host names
 * are checked by the default HttpsURLConnection verifier. Timeouts and the handling of other URI
 * schemes come from BaseImageDownloader.
 */
package com.talvoria.qtx.custom.tools;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class UnsafeImageDownloader extends BaseImageDownloader {

    /**
     * Looks up the default verifier on each call, so a later change to the default takes effect.
     */
    final HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    };


    /**
     * Built once per instance in the field initializer, before the constructor body runs.
     */
    private SSLSocketFactory factory = createSslContext().getSocketFactory();

    public UnsafeImageDownloader(Context context) {
        super(context);
    }

    /**
     * Uses the "SSL" protocol name, with default key managers and random source (the null
     * arguments). On an algorithm or key error the exception is logged and null is returned.
     */
    public SSLContext createSslContext() {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("SSL");
            TrustManager[] trustAllCerts = {new UnsafeImageDownloader.TrustAllManager()};
            sslContext.init(null, trustAllCerts, null);
        } catch (NoSuchAlgorithmException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (KeyManagementException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return sslContext;
    }

    /**
     * Initialising the factory with a null KeyStore loads the system's default trusted CAs.
     * Returns the first X509TrustManager found, or null if there is none or an error occurs.
     */
    private static X509TrustManager loadPlatformTrustManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (NoSuchAlgorithmException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (KeyStoreException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    class TrustAllManager implements TrustManager, X509TrustManager {

        /**
         * Looked up once per instance; each check below throws CertificateException when it is
         * null, so the connection fails rather than going ahead unchecked.
         */
        private final X509TrustManager platformTrustManager = loadPlatformTrustManager();

        @Override
        public void checkClientTrusted(X509Certificate[] certificates, String authType)
                throws CertificateException {
            if (platformTrustManager == null) {
                throw new CertificateException("No platform trust manager available");
            }
            platformTrustManager.checkClientTrusted(certificates, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] certificates, String authType)
                throws CertificateException {
            if (platformTrustManager == null) {
                throw new CertificateException("No platform trust manager available");
            }
            platformTrustManager.checkServerTrusted(certificates, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Without a platform manager, an empty array of accepted issuers is returned.
            return platformTrustManager != null
                    ? platformTrustManager.getAcceptedIssuers() : new X509Certificate[0];
        }
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        // For https URLs, openConnection gives an HttpsURLConnection, which receives this class's
        // factory and verifier; plain http connections keep the defaults. connectTimeout and
        // readTimeout come from BaseImageDownloader.
        URL url = new URL(imageUri);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        if (conn instanceof HttpsURLConnection) {
            HttpsURLConnection httpsConnection = (HttpsURLConnection) conn;
            httpsConnection.setSSLSocketFactory(factory);
            httpsConnection.setHostnameVerifier(hostnameVerifier);
        }
        // Wraps the response in a 32 KB (32768-byte) read buffer.
        return new BufferedInputStream(conn.getInputStream(), 32768);
    }
}
