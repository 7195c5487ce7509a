/*
 * Shares a web page to a WeChat chat or to the timeline. The constructor registers the SDK through
 * WxManager in share mode. shareWebpage first checks that WeChat is installed and supports the
 * API, and stores the caller's callback in a static field so the code that handles WeChat's
 * response can find it. It then loads and compresses an optional thumbnail on a background thread
 * and sends the request from onPostExecute on the main thread.
 */
package com.talvoria.qtx.custom.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.talvoria.qtx.custom.tools.AppUtils;

/**
 * 通过微信SDK分享网页到好友或朋友圈
 */
public class WxShareHelper {
    private Activity activity;
    private String appId = "";

    public WxShareHelper(Activity activity, String appId) {
        this.appId = appId;
        this.activity = activity;
        // Replaces WxManager's static api, app id and action, so a later registration for login
        // overwrites this share setup, and the reverse.
        WxManager.register(this.activity, this.appId, WxManager.WxAction.SHARE);
    }

    private String buildTransaction(final String type) {
        // Builds a request id from the type followed by the current millisecond clock, for example
        // "webpage" plus the millisecond count; a null type yields the count alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Shows a toast and returns false when WeChat is missing or does not support the API. The
     * install check runs first, so a missing app is never reported as outdated.
     */
    private boolean checkWxAvailable(Activity activity) {
        String tips = null;
        if (!WxManager.getApi().isWXAppInstalled()) {
            tips = "您尚未安装微信，请安装后再试";
        } else if (!WxManager.getApi().isWXAppSupportAPI()) {
            tips = "您的微信版本过低，请更新微信后再试";
        } else {
            return true;
        }
        AppUtils.showToast(activity, tips);
        return false;
    }

    /**
     * This overload passes an empty description and true, so it posts to the timeline; the
     * five-argument overload passes false and sends to a chat.
     */
    public void shareWebpage(String url, String title, String imgUrl, WxShareCallback callback) {
        shareWebpage(url, title, "", imgUrl, callback, true);
    }

    public void shareWebpage(String url, String title, String description, String thumbUrl, WxShareCallback callback) {
        shareWebpage(url, title, description, thumbUrl, callback, false);
    }

    private static WxShareCallback callback;

    public static WxShareCallback getCallback() {
        return callback;
    }

    public void shareWebpage(final String url, final String title, final String description, final String thumbPath, WxShareCallback callback, final boolean isShareFriends) {
        if (!checkWxAvailable(activity)) return;
        // Kept static so code outside this instance can fetch it through getCallback when WeChat
        // reports the outcome; a second share overwrites the first callback.
        WxShareHelper.callback = callback;
        new AsyncTask<String, Integer, Boolean>() {
            Bitmap bitmap = null;
            byte[] thumbData = null;

            @Override
            protected Boolean doInBackground(String... paths) {
                // Runs off the main thread. An empty or null thumbPath skips the download, and a
                // failed download leaves thumbData null, so the page is then sent without a
                // thumbnail.
                if (!TextUtils.isEmpty(thumbPath)) {
                    bitmap = AppUtils.loadBitmapFromUrl(thumbPath);

                    if (bitmap == null) {
                        return null;
                    }
                    thumbData = AppUtils.compressForUpload(bitmap, true);

                }
                return null;
            }

            @Override
            protected void onPostExecute(Boolean loadSuccess) {
                // Runs on the main thread after the thumbnail step, whether or not a thumbnail was
                // loaded.
                sendToWeChat(loadSuccess);
            }

            private void sendToWeChat(Boolean loadSuccess) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;

                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = description;
                if (thumbData != null)
                    msg.thumbData = thumbData;

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                // The timeline flag selects WXSceneTimeline; otherwise the page goes to a direct
                // chat through WXSceneSession.
                req.scene = isShareFriends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                WxManager.getApi().sendReq(req);
            }
        }.execute();
    }

    public interface WxShareCallback {


        void onSuccess();

        void onError(String error);

        void onCancel();
    }
}
