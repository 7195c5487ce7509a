/*
 * Static helpers around the push SDK: start it with GetuiIntentService as the receiver, switch
 * push on or off, and send the client id to the server for the logged-in user. enablePush
 * initialises before turning push on. GetuiIntentService calls uploadCid when the SDK reports a
 * new client id.
 */
package com.talvoria.qtx.custom.getui;

import android.content.Context;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.parse.ApiResponse;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class PushHelper {

    private static String TAG = "a";

    public static void initPush(Context context) {
        // 初始化push sdk
        PushManager.getInstance().initialize(context, null);
        // Registration uses the application context, and the service class receives all later SDK
        // callbacks.
        PushManager.getInstance().registerPushIntentService(
                context.getApplicationContext(),
                GetuiIntentService.class);
    }

    public static void enablePush(Context context) {
        initPush(context);
        turnOnPush2(context);
    }

    public static void turnOffPush2(Context context) {
        PushManager.getInstance().turnOffPush(context);
    }

    public static void turnOnPush2(Context context) {
        PushManager.getInstance().turnOnPush(context);
    }

    /**
     * Returns without a request when cid is empty, when no user is logged in, or when the user's
     * stored deviceId already equals cid. Otherwise it posts the user id, device type A and the
     * cid to changeDeviceInfo.
     */
    public static void uploadCid(final Context context, String cid) {
        if (TextUtils.isEmpty(cid)) return;
        if (AppEnvironment.getInstance().getCurrentUser() == null) {
            AppLog.info(context, "user not login . return without send cid");
            return;
        }
        if (cid.equals(AppEnvironment.getInstance().getCurrentUser().getDeviceId())) {
            AppLog.info(context, "same cid ,not upload.");
            return;
        }
        // 更新deviceId
        final Map<String, String> dataMap = new HashMap<>();
        dataMap.put("userId", AppEnvironment.getInstance().getCurrentUser().getUid());
        dataMap.put("deviceType", "A");
        dataMap.put("deviceId", cid);
        HttpManager.getPrimaryService().request(UrlConfig.getAppUrl("changeDeviceInfo"),
                dataMap, new ResultCallback() {
                    @Override
                    public void onSuccess(String responseStr) {
                        ApiResponse apiResponse = new ApiResponse(responseStr);
                        // A response that arrives but reports failure is sent to analytics error
                        // reporting with its raw body and then logged. Transport errors in onError
                        // are only logged.
                        if (!apiResponse.isSuccess()) {
                            MobclickAgent.reportError(context, "send cid to server error . responseStr:" + responseStr + "(end)");
                            AppLog.error(TAG, apiResponse.getBean().getMsg());
                            return;
                        }
                        AppLog.info(TAG, "cid upload success.");
                    }

                    @Override
                    public void onError(String errorMsg) {
                        AppLog.error(TAG, errorMsg);
                    }
                });
    }
}
