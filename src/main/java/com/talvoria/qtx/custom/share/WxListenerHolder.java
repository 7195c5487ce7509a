/*
 * Holds one static WeChat login callback behind a getter. The callback reports success with the
 * open id, tokens, expiry and scope, or reports a cancel or an error.
 */
package com.talvoria.qtx.custom.share;

public class WxListenerHolder {
    public static WxLoginCallback getListener() {
        return listener;
    }

    private static WxLoginCallback listener;

    public interface WxLoginCallback {
        void onLoginSuccess(String openId, String accessToken, int expiresIn, String refreshToken, String scope);

        void onCancel();

        void onError(String error);
    }
}
