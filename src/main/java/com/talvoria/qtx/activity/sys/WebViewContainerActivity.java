/*
 * Hosts a custom web view that shows either a URL or raw HTML passed in by intent. It adds a top
 * bar, a progress bar and a popup menu for refreshing and sharing. onCreate and parseIntent read
 * the intent extras. With a third-party app id, initThird first fetches the page address, title
 * and cache choice from the server; otherwise the page loads at once. Web view callbacks keep the
 * loading flag, progress bar, host hint and title in step with the page, and the loading and share
 * flags decide which menu items are enabled. Back presses can go to an H5 handler first, and
 * finish calls returnToMainIfHasNoParentAct before closing.
 */
package com.talvoria.qtx.activity.sys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.DiyAppApi;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.meeting.CreateMeetingActivity;
import com.talvoria.qtx.activity.share.CreateNewImActivity;
import com.talvoria.qtx.activity.share.ShareCallbackActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.UrlUtils;
import com.talvoria.qtx.custom.webview.CusWebView;
import com.talvoria.qtx.custom.webview.WebViewCallback;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.popup.PopupMenu;
import com.talvoria.qtx.custom.widget.popup.PopupMenuView;
import com.talvoria.qtx.event.ActionEvent;
import com.talvoria.qtx.event.FinishEvent;
import com.talvoria.qtx.model.meeting.MeetingBean;
import com.talvoria.qtx.model.meeting.MeetingDetailBean;
import com.talvoria.qtx.model.share.ShareRequest;
import com.talvoria.qtx.model.thirdparty.ThirdPartyAppItemBean;
import com.talvoria.qtx.model.thirdparty.ThirdPartyCount;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class WebViewContainerActivity extends BaseActivity {

    /**
     * _title, _url and _useCache are filled from the intent or from fetched third-party app info,
     * and are read by checkTopBarStatus, webviewLoad and findView.
     */
    private String _title = "";
    private String _url = "";
    private boolean _useCache = true;

    @BindView(R.id.progress_bar)
    NumberProgressBar progressBar;

    @BindView(R.id.comm_webview_ll)
    CusWebView webView;

    /**
     * Set in findView; originBackPress finishes through it.
     */
    private WebViewContainerActivity instance;

    /**
     * True while page progress is below 100; blocks the share items in the menu.
     */
    boolean loading = false;
    /**
     * Set from the key_showShare extra through setCanShare.
     */
    boolean canShare = true;

    PopupMenu menu;

    /**
     * Taken from the meetingBean extra and handed to CreateMeetingActivity by the advance button;
     * it is null when the intent did not carry it.
     */
    MeetingBean meetingBean;
    @BindView(R.id.common_top_bar)
    View common_top_bar;
    String advance;
    /**
     * Values of the advance extra: ADVANCE swaps the menu icon for a booking text button, and
     * NO_ADVANCE hides both right-side controls.
     */
    public static final String ADVANCE = "advance";
    public static final String NO_ADVANCE = "no_advance";
    private boolean isThirdApp;

    @BindView(R.id.rl_exception)
    RelativeLayout rl_exception;
    private String thirdAppId;

    /**
     * Cleared when raw HTML is loaded, so the page's own title no longer replaces the top-bar
     * text.
     */
    boolean useHtmlTitle = true;

    @OnClick(R.id.common_left_close)
    void close(View v) {
        finish();
    }

    @OnClick(R.id.common_right)
    void common_right(View v) {
        this.showPopMenu(v);
    }

    @OnClick(R.id.tv_common_right_text)
    void advance(View v) {
        startActivity(CreateMeetingActivity.createIntentForBean(mContext, meetingBean));
    }

    @OnClick(R.id.tv_retry)
    public void tv_retry() {
        freshWebView();
    }


    /**
     * A VIEW intent takes its URL from the intent data and a fixed loading title; any other intent
     * uses the key_title and key_url extras. The close button is hidden only when advance holds
     * one of the two known values. Otherwise the method returns early and leaves the close button
     * as onCreate set it.
     */
    private void parseIntent() {
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            _title = "加载中。。。";
            _url = getIntent().getData().toString();
        } else {
            _title = getIntent().getStringExtra("key_title");
            _url = getIntent().getStringExtra("key_url");
        }
        _useCache = getIntent().getBooleanExtra("key_useCache", true);
        setCanShare(getIntent().getBooleanExtra("key_showShare", false));
        isThirdApp = getIntent().getBooleanExtra("isThirdApp", false);
        thirdAppId = getIntent().getStringExtra("thirdAppId");

        advance = getIntent().getStringExtra("advance");
        if (advance != null && advance.equals(ADVANCE)) {
            right.setVisibility(View.GONE);
            tv_common_right_text.setVisibility(View.VISIBLE);
            tv_common_right_text.setText("立即预定");
        } else if (advance != null && advance.equals(NO_ADVANCE)) {
            right.setVisibility(View.GONE);
            tv_common_right_text.setVisibility(View.GONE);
        } else {
            return;
        }
        common_left_close.setVisibility(View.GONE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already in place when the base class's
        // creation runs.
        setAuthCheck(getIntent().getBooleanExtra("key_authCheck", true));
        super.onCreate(savedInstanceState);
        super.initActivity(R.layout.common_web_layout);

        this.right.setVisibility(View.VISIBLE);
        this.right.setImageResource(R.drawable.right_menu_icon);
        this.common_left_close.setVisibility(View.VISIBLE);

        meetingBean = getIntent().getParcelableExtra("meetingBean");
        // Read here for updateErrorView; parseIntent reads the same extra again.
        isThirdApp = getIntent().getBooleanExtra("isThirdApp", false);
        webView.updateErrorView(isThirdApp);

        progressBar.setEnabled(false);
        webView.getWebView().setEnableOverScroll(true);
        // parseIntent runs after the right icon and close button are made visible, so it can hide
        // them again for meeting intents. findView then applies the cache mode taken from the
        // intent.
        parseIntent();
        findView();

        // With a third-party id, the top-bar update and page load wait until initThird receives
        // the app info.
        if (!TextUtils.isEmpty(thirdAppId)) {
            initThird();
        } else {
            checkTopBarStatus();
            webviewLoad();
        }
    }

    /**
     * The extra keys written here must match the ones read in onCreate and parseIntent.
     */
    public static Intent getStartIntent(Context context, String title, String url, boolean showShare, boolean useCache, boolean authCheck) {
        Intent intent = new Intent(context, WebViewContainerActivity.class);
        intent.putExtra("key_title", title);
        intent.putExtra("key_url", url);
        intent.putExtra("key_showShare", showShare);
        intent.putExtra("key_useCache", useCache);
        intent.putExtra("key_authCheck", authCheck);
        return intent;
    }

    /**
     * authCheck defaults to true.
     */
    public static Intent getStartIntent(Context context, String title, String url, boolean showShare, boolean useCache) {
        return getStartIntent(context, title, url, showShare, useCache, true);
    }

    /**
     * The empty title and URL are replaced by initThird once the app info arrives.
     */
    public static Intent getStartIntentForThird(Context context, String thirdAppId) {
        Intent intent = getStartIntent(context, "", "", false, true);
        intent.putExtra("isThirdApp", true);
        intent.putExtra("thirdAppId", thirdAppId);
        return intent;
    }

    public static Intent getStartIntentForThird(Context context, ThirdPartyAppItemBean bean) {
        return getStartIntent(context, "1".equals(bean.getIs_need_head_()) ? "团队应用" : "", bean.getApp_url_() + "?openUserInfo=" + bean.getSign_ou_info_(), false, "1".equals(bean.getIs_need_cache_()));
    }

    @Deprecated
    public static Intent getStartIntent(Context context, String title, String url) {
        return getStartIntent(context, title, url, true, true);
    }

    /**
     * fromAdvance changes the top bar only when it equals ADVANCE or NO_ADVANCE.
     */
    public static Intent getStartIntentForMeeting(Context context, String title, String url, MeetingBean meetingBean, String fromAdvance) {
        Intent mintent = getStartIntent(context, title, url, false, true);
        mintent.putExtra("meetingBean", meetingBean);
        mintent.putExtra("advance", fromAdvance);
        return mintent;
    }

    /**
     * Same as getStartIntentForMeeting, but it attaches a meetingDetailBean extra instead of
     * meetingBean.
     */
    public static Intent getStartIntentForEditMeeting(Context context, String title, String url, MeetingDetailBean meetingDetailBean, String fromAdvance) {

        Intent mintent = getStartIntent(context, title, url, false, true);
        mintent.putExtra("meetingDetailBean", meetingDetailBean);
        mintent.putExtra("advance", fromAdvance);


        return mintent;

    }

    /**
     * Fetches app info for thirdAppId. On success it sets title, URL and cache flag the same way
     * getStartIntentForThird does, calls ThirdPartyCount.clearCount for the id, then updates the
     * top bar and loads the page. A failed response shows the exception view, a null payload only
     * shows a toast, and a thrown error only dismisses progress.
     */
    private void initThird() {
        showProgress();
        RFUtil.initApi(DiyAppApi.class, false).getDiyAppInfo(thirdAppId).compose(RFUtil.fix2Parser()).subscribe(new RxObserver() {
            public void handleResult(BaseParser baseParser) {

                WebViewContainerActivity.this.mContext.dismissProgress();

                if (!baseParser.isSuccess()) {

                    WebViewContainerActivity.this.showException(baseParser.getBaseRetrofitBean().getMsg());
                    return;
                }

                ThirdPartyAppItemBean thirdPartyAppItemBean = baseParser.returnObj(new TypeToken<ThirdPartyAppItemBean>() {
                }.getType());
                if (thirdPartyAppItemBean == null) {
                    AppUtils.showToast(mContext, "数据异常");
                    return;
                }
                _title = "1".equals(thirdPartyAppItemBean.getIs_need_head_()) ? "团队应用" : "";
                _url = thirdPartyAppItemBean.getApp_url_() + "?openUserInfo=" + thirdPartyAppItemBean.getSign_ou_info_();
                _useCache = "1".equals(thirdPartyAppItemBean.getIs_need_cache_());
                ThirdPartyCount.clearCount(thirdAppId);
                checkTopBarStatus();
                webviewLoad();

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                WebViewContainerActivity.this.dismissProgress();
            }

            // Each emitted item is cast to BaseParser and passed to handleResult.
            @Override
            public void onNext(Object o) {
                handleResult((BaseParser) o);
            }
        });
    }

    /**
     * Replaces any earlier content of the exception container with a new view headed by the
     * message. It then forces the top bar visible with a fixed title and hides the right-side and
     * close controls.
     */
    private void showException(String message) {
        rl_exception.setVisibility(View.VISIBLE);
        ExceptionView exceptionView = ExceptionView.create(mContext, 14);
        exceptionView.setHead(message);
        exceptionView.setMessage("");
        rl_exception.removeAllViews();
        rl_exception.addView(exceptionView);
        right.setVisibility(View.GONE);
        tv_common_right_text.setVisibility(View.GONE);
        common_title.setText("团队应用");
        common_top_bar.setVisibility(View.VISIBLE);
        common_left_close.setVisibility(View.GONE);
    }

    /**
     * A null or empty title hides the top bar; otherwise the bar is shown with that title.
     * Visibility is set only when it differs from the current state.
     */
    private void checkTopBarStatus() {


        if (TextUtils.isEmpty(_title)) {
            if (common_top_bar.getVisibility() == View.VISIBLE) {
                common_top_bar.setVisibility(View.GONE);
            }
        } else {
            if (common_top_bar.getVisibility() != View.VISIBLE) {
                common_top_bar.setVisibility(View.VISIBLE);
            }
            common_title.setText(_title);

        }
    }

    /**
     * The menu is built once and reused. Items 1 and 2 are enabled only when sharing is allowed,
     * no load is in progress, experience mode is off and the error view is not visible. E.g. at
     * 60% progress loading is true, so both stay disabled.
     */
    private void showPopMenu(View view) {
        if (menu == null) {
            PopupMenuView.MenuItem menuItem1 = new PopupMenuView.MenuItem("刷新", v -> {
                freshWebView();
                menu.dismiss();
            }, true);

            PopupMenuView.MenuItem menuItem2 = new PopupMenuView.MenuItem("转发", v -> {
                String title = webView.getTitle();
                // Falls back to a fixed text when the page has no title.
                ShareRequest shareRequest = new ShareRequest(TextUtils.isEmpty(title) ? "我从淘客滔滔给你分享了一个链接" : title, null, null, webView.getUrl());
                startActivity(CreateNewImActivity.newIntent(mContext, shareRequest));
                menu.dismiss();
            }, false);

            PopupMenuView.MenuItem menuItem3 = new PopupMenuView.MenuItem("分享给朋友", v -> {
                ShareCallbackActivity.start(mContext, webView.getTitle(), webView.getUrl(), webView.getUrl(), UrlConfig.getShareIconUrl());
                menu.dismiss();
            }, false);

            menu = new PopupMenu(mContext, menuItem1, menuItem2, menuItem3);
        }

        if (canShare && !loading && !new com.talvoria.qtx.custom.misc.Prefs(this, "system_config").getBoolean("config_isexperience", false) && webView.getErrorViewVisible() != View.VISIBLE) {
            menu.enableItems(new int[]{1, 2});
        } else {
            menu.disableItems(1, 2);
        }

        menu.show(view);

    }

    /**
     * Wires up the web view; it must run after parseIntent, because the cache mode comes from
     * _useCache.
     */
    private void findView() {
        instance = this;

        webView.applyCacheMode(_useCache);
        webView.setErrorViewEnable(true);
        webView.setmCusWebViewCallback(new WebViewCallback() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Any value below 100 marks a load in progress; exactly 100 ends it and hides the
                // bar.
                if (100 != newProgress) {
                    loading = true;
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                } else {
                    loading = false;
                    progressBar.setVisibility(View.GONE);
                }
                // Shows the page host in tv_bg_tip when the layout has that view. A URL that fails
                // to parse leaves the hint unchanged and is only logged.
                try {
                    URL url = new URL(view.getUrl());
                    String host = url.getHost();
                    TextView tv = WebViewContainerActivity.this.findViewById(R.id.tv_bg_tip);
                    if (tv != null) {
                        if (!TextUtils.isEmpty(host)) {
                            tv.setVisibility(View.VISIBLE);
                            tv.setText("本网页由 " + host + " 提供");
                        } else {
                            tv.setVisibility(View.GONE);
                        }
                    }
                } catch (MalformedURLException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Load errors force the top bar visible, even when an empty title had hidden it.
                WebViewContainerActivity.this.common_top_bar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedRequestError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedRequestError(view, request, error);

                WebViewContainerActivity.this.common_top_bar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Skipped for raw HTML; an empty page title falls back to a fixed text.
                if (useHtmlTitle) {
                    common_title.setText(TextUtils.isEmpty(title) ? "帮助" : title);
                }
            }

        });

        // The back arrow goes through onBackPressed, so the H5 back handling applies to it too.
        back.setOnClickListener(view -> onBackPressed());

    }


    /**
     * Steps back in the web history when webView.back() reports it could. Otherwise it finishes
     * and then removes the web view's child views.
     */
    private void originBackPress() {
        if (!webView.back()) {
            instance.finish();
            webView.removeAllViews();
        }
    }

    public void setCanShare(boolean can) {
        this.canShare = can;
    }

    /**
     * Re-applies the top-bar rule before reloading, which undoes a bar that an earlier load error
     * forced visible despite an empty title.
     */
    public void freshWebView() {
        checkTopBarStatus();
        webView.reload();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The web view is destroyed and the field cleared before the base teardown, so nothing may use
     * webView after this point.
     */
    @Override
    protected void onDestroy() {
        webView.destroyWebView();
        webView = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // With an H5 back listener set, the native back step runs only when the callback reports
        // true.
        if (iOnBackPressListener != null) {
            iOnBackPressListener.handleBackPress(isH5Handled -> {
                if (isH5Handled) {
                    originBackPress();
                }
            });
        } else {
            originBackPress();
        }


    }

    /**
     * Each share status gets its own toast; an error shows its own message when it has one.
     */
    public void onEvent(ShareCallbackActivity.ShareEvent event) {
        if (event.getStatus() == ShareCallbackActivity.ShareEvent.Status.SUCCESS) {
            AppUtils.showToast(mContext, "分享成功");
        } else if (event.getStatus() == ShareCallbackActivity.ShareEvent.Status.CANCEL) {
            AppUtils.showToast(mContext, "取消分享");
        } else if (event.getStatus() == ShareCallbackActivity.ShareEvent.Status.ERROR) {
            AppUtils.showToast(mContext, TextUtils.isEmpty(event.getMessage()) ? "分享失败" : event.getMessage());
        }
    }

    /**
     * A button is added only when its label is non-empty, so a null or empty label leaves that
     * button out.
     */
    public void alertDialog(String text, String actionText, String cancelText, DialogInterface.OnClickListener confirmClick, DialogInterface.OnClickListener cancelClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(text);
        if (!TextUtils.isEmpty(actionText)) {

            builder.setPositiveButton(actionText, confirmClick);
        }
        if (!TextUtils.isEmpty(cancelText)) {

            builder.setNegativeButton(cancelText, cancelClick);
        }
        builder.create().show();
    }


    /**
     * Reads the asset into a single buffer sized by available(), then base64-encodes it. This lets
     * the script sit inside a javascript: URL without escaping quotes or newlines, and the page
     * decodes it with atob. Any exception is only logged.
     */
    private void injectScriptFile(WebView view, String scriptFile) {
        InputStream input;
        try {
            input = getAssets().open(scriptFile);
            byte[] buffer = new byte[input.available()];
            input.read(buffer);
            input.close();

            // String-ify the script byte-array using BASE64 encoding
            String encoded = Base64.encodeToString(buffer, Base64.NO_WRAP);
            view.loadUrl("javascript:(function() {"
                    + "var parent = document.getElementsByTagName('head').item(0);"
                    + "var script = document.createElement('script');"
                    + "script.type = 'text/javascript';"
                    // Tell the browser to BASE64-decode the string into the script
                    + "script.innerHTML = window.atob('" + encoded + "');"
                    + "parent.appendChild(script)" + "})()");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    public void onEvent(ActionEvent actionEvent) {
        if (actionEvent.getAction() == ActionEvent.Action.BACK_TO_FORM) {
            finish();
        }
    }

    /**
     * Any FinishEvent closes the screen, unlike ActionEvent, which closes it only for
     * BACK_TO_FORM.
     */
    public void onEvent(FinishEvent finishEvent) {
        finish();
    }

    /**
     * returnToMainIfHasNoParentAct runs before the base finish.
     */
    @Override
    public void finish() {

        returnToMainIfHasNoParentAct();

        super.finish();
    }

    private void webviewLoad() {
        if (UrlUtils.isUrl(_url.trim())) {
            String url = _url.trim();
            if (!url.startsWith("http")) {
                url = "http://" + url;
            }
            webView.loadUrl(url);
        } else {
            useHtmlTitle = false;
            webView.loadData(null, _url, "text/html", "utf-8", null);
        }
        AppLog.debug("loading_url", "loading_url" + _url);
    }

}
