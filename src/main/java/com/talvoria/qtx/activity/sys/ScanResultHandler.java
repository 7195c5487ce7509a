/*
 * Routes the text of a scanned code to the right place. handleScanUrl sends recognised links to a
 * matching screen, or to a server request for invite links. Any other text is either handed back
 * to the host activity as its result or opened in WebViewContainerActivity. The host activity
 * supplies the progress display, toasts and screen launches. The optional listener is told when
 * each path has handed off, including the failure paths of the network request. When returnResult
 * is set, a marker result is stored before dispatch, so a recognised link keeps that marker while
 * unrecognised text overwrites it with the raw scan.
 */
package com.talvoria.qtx.activity.sys;

import android.content.Context;
import android.content.Intent;

import com.telbelix.view.user.CompanyInfoForInviteActivity;
import com.talvoria.qtx.activity.meeting.MeetingScanSignActivity;
import com.talvoria.qtx.activity.scanlogin.ScanLoginActivity;
import com.talvoria.qtx.activity.welfare.WelfareExchangeActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ExperienceDialog;
import com.talvoria.qtx.parse.ApiResponse;

import java.net.URLEncoder;
import java.util.HashMap;

import okhttp3.HttpUrl;

public class ScanResultHandler {

    public interface ScanHandledListener {

        void onScanHandled();
    }

    /**
     * When true, unrecognised text is returned to the host activity as its result instead of being
     * opened as a web page.
     */
    private boolean returnResult;

    BaseActivity activity;

    /**
     * Optional; every place that notifies it checks it for null first.
     */
    ScanHandledListener listener;

    public ScanResultHandler(BaseActivity activity, ScanHandledListener listener, boolean returnResult) {
        this.activity = activity;
        this.listener = listener;
        this.returnResult = returnResult;
    }

    /**
     * Stores the trimmed text under the scan_result extra with result code 1; a later call on the
     * same activity replaces the earlier result, which handleScanResult relies on.
     */
    private void returnScanResult(String result) {

        Intent intentData = new Intent();
        intentData.putExtra("scan_result", result.trim());
        activity.setResult(1, intentData);
    }

    /**
     * For an http(s) link, true when invite/admin appears after its first character and its host
     * equals the host of the configured root URL. It is also true for any text that starts with
     * the inner-share prefix. HttpUrl.parse returns null for text that is not http or https, so
     * custom-scheme links skip the host comparison and are caught by the prefix test instead.
     */
    private boolean isInnerShareUrl(String url) {

        HttpUrl link = HttpUrl.parse(url), root = HttpUrl.parse(UrlConfig.rootUrl);
        if (url.indexOf("invite/admin") > 0 && link != null && root != null && link.host().equals(root.host())) {
            return true;
        }
        if (url.startsWith("taotao://innerShare")) {
            return true;
        }
        return false;

    }

    /**
     * This check and the ones below use contains, so the marker may appear anywhere in the text,
     * not only at its start.
     */
    private boolean isExchangeUrl(String url) {
        return url.contains("taotao://exchange");
    }

    private boolean isSmdlScanUrl(String url) {
        return url.contains("taotao1:/smdl/scan?scanId=");
    }

    private boolean isIwebScanUrl(String url) {
        return url.contains("taotaoIweb:/smdl/scan?scanId=");
    }

    private boolean isMeetingSignUrl(String url) {
        return url.contains("taotao://meetings/sign/");
    }

    /**
     * Takes everything after the last slash as the exchange id, e.g. a link ending in /exchange/42
     * yields 42. With no slash, lastIndexOf gives -1 and the whole text becomes the id.
     */
    private void openWelfareExchange(String url) {
        String id = url.substring(url.lastIndexOf("/") + 1);

        activity.startActivity(WelfareExchangeActivity.createIntent(activity, id));

        if (listener != null) {
            listener.onScanHandled();
        }

    }

    /**
     * Requests the rewritten invite URL with no extra parameters while progress is shown. A
     * transport error, a server failure and a success each dismiss progress, show a toast and
     * notify the listener.
     */
    private void submitScanCode(String url) {

        activity.showProgress();

        HashMap<String, String> params = new HashMap<>();

        HttpManager.getOkHttpService().request(activity, url, params, new ResultCallback() {
            @Override
            public void onError(String message) {
                activity.dismissProgress();
                AppUtils.showToast(activity, message);
                if (listener != null) {
                    listener.onScanHandled();
                }
            }

            @Override
            public void onSuccess(String result) {
                activity.dismissProgress();
                ApiResponse response = new ApiResponse(result);

                // A failed API response shows the server's message and stops here.
                if (!response.isSuccess()) {

                    AppUtils.showToast(activity, response.getBean().getMsg());
                    if (listener != null) {
                        listener.onScanHandled();
                    }
                    return;
                }
                "ok".equals(response.getBean().getData());
                AppUtils.showToast(activity, response.getBean().getMsg());
                if (listener != null) {
                    listener.onScanHandled();
                }


            }
        });

    }

    private void openScanLogin(String url) {
        activity.startActivity(ScanLoginActivity.createIntent(activity, url));
        if (listener != null) {
            listener.onScanHandled();
        }
    }

    private void openMeetingScanSign(String url) {
        activity.startActivity(MeetingScanSignActivity.newIntent(activity, url));
        if (listener != null) {
            listener.onScanHandled();
        }
    }

    /**
     * The marker result is written first, so a recognised link (handleScanUrl returns true) leaves
     * the caller with that marker, and only unhandled text replaces it. The listener is notified
     * here only for unhandled text, because handled branches notify on their own. The context is
     * used only to open the web page.
     */
    public void handleScanResult(Context context, String text) {

        if (returnResult) {
            returnScanResult("result_is_deal");
        }

        if (!handleScanUrl(text.trim())) {
            if (returnResult) {
                returnScanResult(text);
            } else {
                // The container loads the text as a page when it looks like a URL and as inline
                // HTML otherwise.
                context.startActivity(WebViewContainerActivity.getStartIntent(context, "二维码扫描结果", text, true, true));
            }
            if (listener != null) {
                listener.onScanHandled();
            }
        }

    }

    /**
     * Returns true when the text matched a known link and was dispatched. The inner-share test
     * comes first, so an inner-share link is never tested against the other markers.
     */
    public boolean handleScanUrl(String url) {

        if (isInnerShareUrl(url)) {

            // In experience mode no link is opened; the dialog only notifies the listener,
            // whichever button is chosen.
            if (new com.talvoria.qtx.custom.misc.Prefs(activity, "system_config").getBoolean("config_isexperience", false)) {
                ExperienceDialog.showExperienceDialog(activity, new ExperienceDialog.ExperienceCallback() {
                    @Override
                    public void onUse() {
                        if (listener != null) {
                            listener.onScanHandled();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (listener != null) {
                            listener.onScanHandled();
                        }

                    }
                });

                return true;
            }

            if (url.startsWith("taotao://innerShare")) {
                // The openId is whatever remains after the fixed prefix is removed, e.g.
                // prefix?openId=abc yields abc.
                String openId = url.replace("taotao://innerShare?openId=", "");
                //嵌入式应用内跳转
                CompanyInfoForInviteActivity.start(activity, openId, null);
                if (listener != null) {
                    listener.onScanHandled();
                }


                return true;
            } else {

                if (url.indexOf("http://") == 0) {
                    url = url.replace("http://", "https://");
                }

                if (url.indexOf(":8080") > 0) {
                    url = url.replace(":8080", ":6443");
                }

                // The user id is joined with an ampersand, so the link is expected to already
                // carry a query string.
                url += "&userId=" + URLEncoder.encode(AppEnvironment.getCurrentUser().getUserInfo().getUserId());
                submitScanCode(url);
                return true;
            }

        } else if (isExchangeUrl(url)) {
            openWelfareExchange(url);
            return true;
        } else if (isSmdlScanUrl(url)) {
            openScanLogin(url);
            return true;
        } else if (isMeetingSignUrl(url)) {
            openMeetingScanSign(url);
            return true;
        } else if (isIwebScanUrl(url)) {
            openScanLogin(url);
            return true;
        }

        return false;
    }
}
