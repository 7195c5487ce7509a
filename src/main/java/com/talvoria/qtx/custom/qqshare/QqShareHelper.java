package com.talvoria.qtx.custom.qqshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * Holds one listener at a time. Each share call replaces it, so results from an earlier share
 * reach whichever listener was set last.
 */
public class QqShareHelper
{
    private static String tag = "a";

    public Tencent tencent = null;
    private String appId = "";
    private Activity activity;

    private ShareListener listener;

    /**
     * Only the application context is passed to Tencent.createInstance. The activity itself is kept for the later
     * share calls.
     */
    public QqShareHelper(String appId, Activity context)
    {
        this.appId = appId;
        this.activity = context;
        this.tencent = Tencent.createInstance(this.appId, this.activity.getApplicationContext());
    }

    /**
     * Forward the hosting activity's onActivityResult here. Only request codes 10104 and 10103
     * with RESULT_OK are passed on, so a cancelled result gives no listener call from this method.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 10104)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                Tencent.handleResultData(data, uiListener);
            }
        }

        if (requestCode == 10103)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                Tencent.handleResultData(data, uiListener);
            }
        }
    }

    /**
     * Relays every outcome to the listener from the most recent share call. If no listener is set,
     * the outcome is dropped.
     */
    private IUiListener uiListener = new IUiListener()
    {
        @Override
        public void onCancel()
        {
            if (listener != null)
                listener.onCancel();
        }

        @Override
        public void onError(UiError uiError)
        {
            if (listener != null)
                listener.onError(uiError.errorMessage);
        }

        @Override
        public void onComplete(Object object)
        {
            if (listener != null)
                listener.onComplete(object.toString());
        }

    };

    /**
     * imgUrl is wrapped in a one-element list, while shareToQzone passes it as a single string
     * under the same key.
     */
    public void shareToQq(String title, String summary, String targetUrl, String imgUrl, ShareListener listener)
    {
        this.listener = listener;

        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("targetUrl", targetUrl);
        params.putString("title", title);
        params.putString("summary", summary);

        ArrayList<String> urls = new ArrayList<String >();
        urls.add(imgUrl);
        params.putStringArrayList("imageUrl", urls);

        tencent.shareToQzone(activity, params, uiListener);
    }

    public void shareToQzone(String title, String summary, String targetUrl, String imgUrl, ShareListener listener)
    {
        this.listener = listener;

        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        params.putString("imageUrl", imgUrl);
        tencent.shareToQQ(activity, params, uiListener);
    }

    public interface ShareListener
    {
        void onComplete(String message);
        void onCancel();
        void onError(String message);
    }
}
