/*
 * Keeps static, process-wide WeChat SDK state. register creates an IWXAPI for the given app id
 * through WXAPIFactory, registers that id with it, and records whether the current flow is a share
 * or a login. Other classes then read the api, the app id and the action through the static
 * getters. Until register has run, getApi and getAction return null, and each later call replaces
 * the state left by the one before.
 */
package com.talvoria.qtx.custom.share;

import android.app.Activity;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信SDK管理
 */
public class WxManager {
    /**
     * 微信开放平台申请的APPID
     */
    private static String appId;

    public static String getAppId() {
        return appId;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    private static String appSecret;

    public static IWXAPI getApi() {
        return wxApi;
    }

    private static IWXAPI wxApi;

    public static IWXAPI register(Activity activity, String appId, WxAction action) {
        WxManager.appId = appId;

        wxApi = WXAPIFactory.createWXAPI(activity, appId, false);
        wxApi.registerApp(appId);

        WxManager.action = action;

        return wxApi;
    }

    private static WxAction action;

    public static WxAction getAction() {
        return action;
    }


    public enum WxAction {
        SHARE, LOGIN
    }


}
