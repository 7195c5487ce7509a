package com.talvoria.qtx.custom.weibo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.AppUtils;

import android.support.v4.content.ContextCompat;

/**
 * Keeps a single callback. Each shareWebpage call replaces it, and onResponse and the auth
 * listener both report to it.
 */
public class WeiboShareHelper
{
    public IWeiboShareAPI shareApi = null;
    private String appKey = "";
    private String redirectUrl = "";
    private String scope = "";
    private AuthInfo authInfo;
    private SsoHandler ssoHandler;
    private Activity activity = null;
    private ShareCallback callback = null;

    public WeiboShareHelper(Activity activity, String appKey, String redirectUrl)
    {
        this.activity = activity;
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
    }

    private WebpageObject buildWebpage(String title, String desc, String url, Bitmap iconBitmap)
    {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.description = desc;
        mediaObject.setThumbImage(iconBitmap);
        mediaObject.actionUrl = url;
        mediaObject.defaultText = "";
        return mediaObject;
    }

    /**
     * Forward the activity's onActivityResult here. Nothing happens until ssoHandler is set.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (ssoHandler != null)
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    }

    /**
     * Nothing happens until shareWebpage has created shareApi.
     */
    public void handleResponse(Intent intent, IWeiboHandler.Response response)
    {
        if (shareApi != null)
            shareApi.handleWeiboResponse(intent, response);
    }

    /**
     * errCode 0 means success, 1 means the user cancelled, and 2 means failure with the SDK's
     * message. Other codes are ignored. A cancel here goes to onFailure, not onCancel2.
     */
    public void onResponse(BaseResponse resp)
    {
        switch (resp.errCode)
        {
            case 0:
                callback.onSuccess();
                break;
            case 1:
                callback.onFailure("用户取消分享");
                break;
            case 2:
                callback.onFailure(resp.errMsg);
                break;
        }
    }

    public void shareWebpage(String title, String desc, String url, String imgUrl, ShareCallback callback)
    {
        this.callback = callback;

        // The thumbnail is fetched off the main thread. onPostExecute runs on the main thread,
        // where the share request is built and sent.
        new AsyncTask<String, Object, Bitmap>()
        {
            Bitmap thumbnail = null;

            @Override
            protected Bitmap doInBackground(String... strings)
            {
                // Without a URL, or when download or compression yields null, thumbnail falls back
                // to a bitmap from R.mipmap.ic_launcher.
                if (!TextUtils.isEmpty(imgUrl))
                    thumbnail = AppUtils.loadBitmapFromUrl(imgUrl);

                if (thumbnail != null)
                    thumbnail = AppUtils.compressBitmap(thumbnail);

                if (thumbnail == null)
                    thumbnail = ((BitmapDrawable) ContextCompat.getDrawable(activity, R.mipmap.ic_launcher)).getBitmap();
                return thumbnail;
            }

            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(Bitmap bitmap)
            {
                super.onPostExecute(bitmap);
                if (thumbnail != null)
                {
                    authInfo = new AuthInfo(
                            activity,
                            appKey,
                            redirectUrl,
                            scope
                    );

                    // shareApi exists only from here on, so handleResponse does nothing until a
                    // thumbnail load has completed.
                    shareApi = WeiboShareSDK.createWeiboAPI(activity, appKey);
                    shareApi.registerApp();

                    WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

                    weiboMessage.mediaObject = buildWebpage(title, desc, url, thumbnail);

                    SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                    // The millisecond timestamp gives each request its own transaction id.
                    request.transaction = String.valueOf(System.currentTimeMillis());
                    request.multiMessage = weiboMessage;

                    AuthInfo authInfo = new AuthInfo(
                            activity,
                            appKey,
                            redirectUrl,
                            scope
                    );

                    // readToken returns null only for a null activity. An empty stored token still
                    // takes the sending branch.
                    Oauth2AccessToken accessToken = WeiboTokenStore.readToken(activity);

                    if (accessToken != null)
                    {
                        String token = accessToken.getToken();

                        shareApi.sendRequest(
                                activity,
                                request,
                                authInfo,
                                token,
                                new WeiboAuthListener()
                                {
                                    @Override
                                    public void onComplete(Bundle bundle)
                                    {
                                        // The token from authorization replaces the stored one, so
                                        // later shares reuse it.
                                        Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                                        WeiboTokenStore.saveToken(activity, newToken);
                                        WeiboShareHelper.this.callback.onSuccess();
                                    }

                                    @Override
                                    public void onWeiboException(WeiboException e)
                                    {
                                        WeiboShareHelper.this.callback.onFailure("分享异常");
                                    }

                                    @Override
                                    public void onCancel()
                                    {
                                        WeiboShareHelper.this.callback.onCancel2();
                                    }
                                }
                        );
                    }
                    else
                    {
                        WeiboShareHelper.this.callback.onFailure("token 获取失败");
                    }
                }
                else
                {
                    WeiboShareHelper.this.callback.onFailure("缩略图获取失败，分享失败");
                }
            }
        }.execute();
    }

    /**
     * onFailure carries a message for the user. onCancel2 comes only from the auth listener.
     */
    public interface ShareCallback
    {
        void onSuccess();

        void onFailure(String message);

        void onCancel2();
    }
}
