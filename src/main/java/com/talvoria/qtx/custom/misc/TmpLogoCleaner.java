/*
 * Sends one request asking the server to delete a temporary logo picture by its name.
 */
package com.talvoria.qtx.custom.misc;

import android.content.Context;

import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppLog;

import java.util.HashMap;

public class TmpLogoCleaner {
    public static void clearTmpLogo(String tmpLogoPicName,Context context) {
        HashMap<String,String> params = new HashMap<>();
        // The open id is always the fixed value tmp, not the current user's; only the picture name
        // varies.
        params.put("openId","tmp");
        params.put("logoPicName",tmpLogoPicName);
        HttpManager.getPrimaryService().post(context, UrlConfig.getAppUrl("clearTmpLogo"),params,new ResultCallback() {
            @Override
            public void onError(String errCode) {
                // Both outcomes are only logged at verbose level, and the caller is never told the
                // result.
                AppLog.verbose("删除图片","失败");
            }

            @Override
            public void onSuccess(String result) {
                AppLog.verbose("删除图片",result);
            }
        });
    }
}
