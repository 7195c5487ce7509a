/*
 * Wraps an OverScrollWebView and an error panel in one layout, set up by init through ButterKnife.
 * init configures caching, JavaScript and storage, registers HelpIndexBridge as the script object
 * "taotao", and installs a WebViewClient and a chrome client. The WebViewClient decides where each
 * link opens: in place, in a new container activity, or in another app. Page events are passed on
 * to an optional WebViewCallback. The bridge is shared state: back() reads its help index,
 * autoResizeHeight calls back into it, and destroyWebView unregisters its receiver.
 */
package com.talvoria.qtx.custom.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.news.NewsDetailActivity;
import com.talvoria.qtx.activity.notify.NoticeDetailActivity;
import com.talvoria.qtx.activity.sys.WebViewContainerActivity;
import com.talvoria.qtx.activity.sys.webbridge.HelpIndexBridge;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.UrlUtils;
import com.talvoria.qtx.custom.tools.ViewUtils;

import java.io.File;
import java.util.List;

/**
 * WebView封装类
 */

public class CusWebView extends RelativeLayout {
    /**
     * Set in init by casting getContext(), so this view must be created with an Activity context
     * or init throws ClassCastException.
     */
    Activity activity;

    @BindView(R.id.copyright_webview) OverScrollWebView mWebView;
    @BindView(R.id.rl_error) RelativeLayout rl_error;
    @BindView(R.id.tv_retry) TextView tv_retry;
    @BindView(R.id.tv_web_error) TextView tv_web_error;
    @BindView(R.id.tv_error) TextView tv_error;

    WebViewCallback callback;
    FileChooserChromeClient chromeClient;
    HelpIndexBridge jsBridge;
    /**
     * Off by default, so load errors never show rl_error until setErrorViewEnable(true) is called.
     */
    boolean errorViewEnabled = false;

    public CusWebView(Context context) {
        super(context);
        init();
    }

    public CusWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CusWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Starts the VIEW intent only if the package manager reports at least one activity that can
     * handle it; otherwise it shows a toast instead of letting startActivity throw.
     */
    private void openExternalUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        List<ResolveInfo> infoList = activity.getPackageManager().queryIntentActivities(intent, 0);
        if (!AppUtils.isEmpty(infoList)) {
            activity.startActivity(intent);
        } else {
            AppUtils.showToast(activity, "无法打开此链接");
        }
    }

    /**
     * Runs from every constructor. Binding must come before any use of mWebView or the error
     * views, because those fields are null until ButterKnife.bind fills them.
     */
    private void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            WebView.setWebContentsDebuggingEnabled(UrlConfig.debugEnabled);

        activity = (Activity) getContext();
        LayoutInflater.from(activity).inflate(R.layout.cus_webview, this);
        ButterKnife.bind(this);

        // Creates the cache directory before it is handed to setAppCachePath.
        File cacheDir = new File(AppEnvironment.webViewDir);
        if (!cacheDir.exists())
            cacheDir.mkdirs();

        //webview
        mWebView.setVerticalScrollbarOverlay(true);
        WebSettings ws = mWebView.getSettings();
        // Starts in cache-first mode unless debugging is on; see applyCacheMode.
        applyCacheMode(true);

        // Fills the panel with the network-error texts and a visible retry link; the panel itself
        // stays hidden until an error arrives.
        updateErrorView(false);

        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setAppCachePath(AppEnvironment.webViewDir);
        ws.setAppCacheEnabled(true);
        ws.setJavaScriptEnabled(true);
        ws.setAllowFileAccess(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setDomStorageEnabled(true);
        ws.setSavePassword(false);
        ws.setSupportZoom(false);
        ws.setBuiltInZoomControls(false);
        ws.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= 21)
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        jsBridge = new HelpIndexBridge(activity, this);
        // Exposes the bridge to page scripts as window.taotao; autoResizeHeight relies on this
        // name when it calls taotao.changeWebViewHeight.
        mWebView.addJavascriptInterface(jsBridge, "taotao");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (callback != null) {
                    callback.onPageFinished(view, url);
                }

                // Resizes only when this view's height is not set to match its parent, i.e. for
                // wrap-content or fixed heights, so the page's measured height can drive the
                // layout.
                if (getLayoutParams().height != LayoutParams.MATCH_PARENT
                        && getLayoutParams().height != LayoutParams.FILL_PARENT) {
                    AppLog.verbose("auto resize webView after finish load");
                    autoResizeHeight();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // From API 23 the request-based overload below reports errors, so this one returns
                // early there to avoid showing the panel and calling the callback twice.
                if (Build.VERSION.SDK_INT >= 23)
                    return; // API>=23 的请求错误由另外的方法获得

                if (errorViewEnabled)
                    rl_error.setVisibility(View.VISIBLE);

                if (callback != null) {
                    callback.onReceivedError(view, errorCode, description, failingUrl);
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failed main-frame load shows the panel or reaches the callback; failed
                // images, scripts and other sub-resources are ignored.
                if (errorViewEnabled && request.isForMainFrame())
                    rl_error.setVisibility(View.VISIBLE);

                if (callback != null && request.isForMainFrame())
                    callback.onReceivedRequestError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
                // The load is already cancelled by this point, so the callback can only react to
                // the error and cannot let the page continue.
                if (callback != null)
                    callback.onReceivedSslError(view, handler, error);
            }

            // Always returns true, so the WebView never navigates on its own; each branch below
            // either loads the URL explicitly or hands it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null) {
                    // Checked first, so an .apk link is handed to another app even when it is on
                    // the same host.
                    if (url.endsWith(".apk")) {
                        openExternalUrl(url);
                    } else if (
                            url.startsWith("http://") || url.startsWith("https://")) {
                        AppLog.verbose("Loading url -> " + url);

                        // String.valueOf turns a null current URL into a string, so Uri.parse
                        // never gets null. A link whose host matches neither the configured root
                        // host nor the current page's host leaves the app.
                        String host = Uri.parse(url).getHost();
                        // 服务器和当前页面以外站点的链接交给外部浏览器，不在带 js 接口的页面中打开
                        if (!TextUtils.equals(host, Uri.parse(UrlConfig.rootUrl).getHost())
                                && !TextUtils.equals(host, Uri.parse(String.valueOf(view.getUrl())).getHost())) {
                            openExternalUrl(url);
                        } else if (activity instanceof NewsDetailActivity
                                || activity instanceof NoticeDetailActivity) {
                            // 详情页中的链接在新页面打开
                            Intent intent = WebViewContainerActivity.getStartIntent(activity, url, url);
                            activity.startActivity(intent);
                        } else
                            view.loadUrl(url);//加载新的url
                    } else if (!url.contains("://") && UrlUtils.isLocalPath(url)) {
                        //加载文件内部的.html页面
                        view.loadUrl(url);
                    } else {
                        openExternalUrl(url);
                    }
                }

                return true;
            }
        });

        // FileChooserChromeClient is extended here, so its own file-chooser handling is kept while
        // title and progress are added on top.
        chromeClient = new FileChooserChromeClient(activity) {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Cancels every JavaScript alert() and reports it handled, so no dialog is shown
                // and the script continues at once.
                result.cancel();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (callback != null) {
                    callback.onProgressChanged(view, newProgress);
                }
                // Asks for a new layout on each progress step, so a wrap-content container can
                // follow the content height as the page loads.
                mWebView.requestLayout();
                requestLayout();
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (callback != null) {
                    callback.onReceivedTitle(view, title);
                }
            }
        };

        mWebView.setWebChromeClient(chromeClient);
    }

    /**
     * 重新加载页面
     */
    public void reload() {
        // Hides the error panel first, and clearCache(true) also removes disk cache, so in
        // cache-first mode the reload comes from the network.
        rl_error.setVisibility(View.GONE);
        mWebView.clearCache(true);
        mWebView.reload();
    }

    /**
     * 加载一个链接
     *
     * @param url 加载的链接
     */
    public void loadUrl(String url) {
        AppLog.verbose("loadUrl -> " + url);
        mWebView.loadUrl(url);
    }

    public void loadData(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * 应用缓存模式
     */
    public void applyCacheMode(boolean enableCacheIfPossible) {
        // 调试模式下不使用缓存
        // LOAD_CACHE_ELSE_NETWORK 只要本地有，无论是否过期，或者 no-cache，都使用缓存中的数据。
        if (enableCacheIfPossible && !UrlConfig.debugEnabled)
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        else
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * 销毁WebView
     */
    public void destroyWebView() {
        // Hides the view at once but defers destroy() by the zoom-controls timeout; the bridge's
        // receiver is unregistered right away, and the view should not be used after this call.
        setVisibility(GONE);

        long duration = ViewConfiguration.getZoomControlsTimeout();
        new Handler().postDelayed(() -> mWebView.destroy(), duration);

        jsBridge.unregisterDownloadReceiver();
    }

    /**
     * 执行一段js脚本
     */
    public void runJavaScript(String jsContent) {
        // Posts to the UI thread, so it may be called from bridge methods, which WebView runs on a
        // background thread. The content is wrapped as "javascript:" + code + ";".
        activity.runOnUiThread(() -> mWebView.loadUrl("javascript:" + jsContent + ";"));
    }

    /**
     * 更新出错界面
     */
    public void updateErrorView(boolean isAppError) {

        // true selects the app-load-failure texts and hides the retry link; false selects the
        // network-failure texts with retry shown. Only text and visibility of the labels change,
        // not rl_error.
        if (isAppError) {
            tv_web_error.setText("企业应用加载失败");
            tv_error.setText("请保证手机网络和企业应用服务,正常可用");
            tv_retry.setVisibility(View.GONE);
        } else {
            tv_retry.setVisibility(View.VISIBLE);
            ViewUtils.setupTextRendering(tv_retry);
            tv_web_error.setText("网页无法打开");
            tv_error.setText("请检查您的网络后,点击 ");
        }
    }

    /**
     * 获取当前的WebView
     */
    public OverScrollWebView getWebView() {
        return mWebView;
    }

    /**
     * 获取webview回调
     */
    public WebViewCallback getmCusWebviewCallback() {
        return callback;
    }

    /**
     * 获取WebChromeClient
     */
    public FileChooserChromeClient getxHSWebChromeClient() {
        return chromeClient;
    }


    /**
     * 设置是否启用错误处理控件
     */
    public void setErrorViewEnable(boolean enabled) {
        this.errorViewEnabled = enabled;
    }

    /**
     * 设置webview回调
     */
    public void setmCusWebViewCallback(WebViewCallback whs) {
        this.callback = whs;
    }

    /**
     * 是否返回
     */
    public boolean back() {
        // Example: with help index 2 it asks the page to step back through goBackIndex() and
        // returns true. With index 0 and history it goes back a page. With neither it returns
        // false, leaving the back press to the caller.
        int index = getNowHelpIndex();
        if (index > 0) {
            // h5 弹窗使用js的goBackIndex()函数
            mWebView.loadUrl("javascript:goBackIndex()");
            return true;
        } else if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        
        return false;
    }

    /**
     * 自动调整webView的高度
     * 在页面加载完成后调用
     */
    public void autoResizeHeight() {
        // Reports body height plus top and bottom margins to the bridge. For offsetHeight 800 and
        // margins "8px" each, parseInt gives 8, so 816 is passed. currentStyle is used where the
        // browser has it, otherwise the computed style.
        String script = "taotao.changeWebViewHeight(" +
                "document.body.offsetHeight + " +
                "parseInt(document.body.currentStyle || " +
                "window.getComputedStyle(document.body).marginTop) + " +
                "parseInt(document.body.currentStyle || " +
                "window.getComputedStyle(document.body).marginBottom)" +
                ")";

        runJavaScript(script);
    }

    public String getTitle() {
        return mWebView.getTitle();
    }

    public String getUrl() {
        return mWebView.getUrl();
    }

    /**
     * Returns rl_error's View visibility constant (VISIBLE, INVISIBLE or GONE).
     */
    public int getErrorViewVisible() {
        return rl_error.getVisibility();
    }

    /**
     * Delegates to the bridge; back() treats a value above 0 as an open in-page layer.
     */
    public int getNowHelpIndex() {
        return jsBridge.getHelpIndex();
    }

    public int getIndexCount() {
        return jsBridge.getHelpIndexCount();
    }
}
