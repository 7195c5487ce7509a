/*
 * Logs in again with the login name and password saved in the "system_config" prefs. When the
 * server accepts them, it stores the returned user and rebuilds the session through LoginActivity.
 * The "checkAlarm" extra also starts AliveServices after a successful fix, and "forBase" is
 * carried into the ToggleEvent posted on EventBus. If the name or password is empty, the service
 * only logs an error and sends nothing.
 */
package com.talvoria.qtx.service;

import de.greenrobot.event.EventBus;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.talvoria.qtx.activity.user.LoginActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.misc.Prefs;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.event.ToggleEvent;
import com.talvoria.qtx.log.LogUtil;
import com.talvoria.qtx.model.LoginUserBean;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.HashMap;

public class FixUserInfoService extends Service {
    public FixUserInfoService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent makes both flags false.
        boolean alarm = intent != null && intent.getBooleanExtra("checkAlarm", false);
        boolean base = intent != null && intent.getBooleanExtra("forBase", false);
        Prefs prefs = new Prefs(getApplicationContext(), "system_config");
        final String loginName = prefs.getString("config_loginname", "");
        final String loginPass = prefs.getString("config_loginpass", "");

        if (!TextUtils.isEmpty(loginName) && !TextUtils.isEmpty(loginPass)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("un", loginName);
            params.put("pw", loginPass);
            // The login name is also sent as openId.
            params.put("openId", loginName);
            boolean finalAlarm = alarm;
            boolean finalBase = base;
            HttpManager.getPrimaryService().request(getApplicationContext(), UrlConfig.getAppUrl("appLogin"), params, new ResultCallback() {
                @Override
                public void onSuccess(String result) {
                    ApiResponse response = new ApiResponse(result);
                    if (!response.isSuccess()) {
                        AppLog.error("login info fix error");
                    } else if (!"pw error".equals(response.getDataString()) && !"not exists".equals(response.getDataString())) {
                        LoginUserBean model = (LoginUserBean) response.parseData(LoginUserBean.class);
                        // A null model stops here, before any stored state changes.
                        if (model == null) {
                            AppLog.error("login info fix error  login userbean is null");
                            return;
                        }

                        // The name from prefs is put on the model before it is saved and used to
                        // start the session.
                        model.setLoginUserName(loginName);
                        LoginActivity.saveLoginUser(model);
                        LoginActivity.initUserSession(model, loginName);
                        AppLog.info("login info fix success openid " + AppEnvironment.getInstance().getOpenId());
                        if(finalAlarm) {
                            LogUtil.verboseCallerTrace("修复了用户信息");
                            getApplication().startService(new Intent(getApplicationContext(), AliveServices.class));
                        }
                        // After a fix, the event carries only the forBase flag. onError posts the
                        // two-argument form with false. The failure branches inside onSuccess post
                        // nothing.
                        EventBus.getDefault().post(new ToggleEvent(finalBase));
                    } else {
                        AppLog.error("login info fix error " + response.getDataString());
                    }
                }

                @Override
                public void onError(String err) {
                    AppLog.error("login info fix error :" + err);
                    EventBus.getDefault().post(new ToggleEvent(finalBase, false));
                }
            });
        } else {
            AppLog.error("stop fix user info loginPhone is null or loginPass is null");
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
