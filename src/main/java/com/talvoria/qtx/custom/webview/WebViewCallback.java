/*
 * Base class whose hook methods are all empty, so a subclass overrides only what it needs.
 * CusWebView calls each hook when a callback is set: onReceivedError only below API 23,
 * onReceivedRequestError only for main-frame failures, and onReceivedSslError after the load has
 * been cancelled.
 */
package com.talvoria.qtx.custom.webview;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/**
 * WebView生命周期回调
 */
public abstract class WebViewCallback {
    public void onProgressChanged(WebView view, int newProgress) {

    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    }

    public void onReceivedRequestError(WebView view, WebResourceRequest request, WebResourceError error) {

    }

    public void onReceivedTitle(WebView view, String title) {

    }

    public void onPageFinished(WebView view, String url) {

    }
}
