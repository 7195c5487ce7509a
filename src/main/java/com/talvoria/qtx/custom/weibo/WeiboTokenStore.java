package com.talvoria.qtx.custom.weibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class WeiboTokenStore
{
    /**
     * Returns null only for a null context. Missing entries give an empty uid and token and an
     * expiry of 0, so callers must check the token itself.
     */
    public static Oauth2AccessToken readToken(Context context)
    {
        if (context == null)
            return null;

        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
        accessToken.setUid(pref.getString("uid", ""));
        accessToken.setToken(pref.getString("access_token", ""));
        accessToken.setExpiresTime(pref.getLong("expires_in", 0));
        return accessToken;
    }

    /**
     * A null context or null token is ignored. The keys must match those in readToken.
     */
    public static void saveToken(Context context, Oauth2AccessToken token)
    {
        if (context == null)
            return;

        if (token == null)
            return;

        SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();

        editor.putString("uid", token.getUid());
        editor.putString("access_token", token.getToken());
        editor.putLong("expires_in", token.getExpiresTime());
        // commit writes synchronously and blocks the calling thread.
        editor.commit();
    }
}
