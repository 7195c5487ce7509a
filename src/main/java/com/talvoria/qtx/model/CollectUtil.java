/*
 * Sends a request to add or remove a collection entry for the current user's organization and
 * passes the returned data to one listener. newsCollect picks the endpoint from isCancel, builds
 * its parameters from AppEnvironment and its arguments, and sends them through HttpManager. On
 * success ApiResponse parses the response and the data's string form goes to the listener; on
 * error a toast shows the message. The listener is static, so the last one set receives every
 * result.
 */
package com.talvoria.qtx.model;

import android.content.Context;
import android.util.Log;

import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.HashMap;
import java.util.Map;

public class CollectUtil {

    private static CollectListener mCollectListener;

    /**
     * @param i        业务id
     * @param biaoshi  业务类型
     * @param isCancel 为空串时添加收藏，否则取消收藏
     */
    public static void newsCollect(final Context context, String i, String biaoshi, String isCancel) {
        String url = "";
        // Only an empty string or "no" selects the add endpoint; any other value, null included,
        // selects delete.
        if ("".equals(isCancel) || "no".equals(isCancel))
            url = "ms/collect/doAddCollect";
        else
            url = "ms/collect/doDelCollect";
        Map<String, String> params = new HashMap<>();
        AppEnvironment.getInstance();
        params.put("orgId", AppEnvironment.getCurrentUser().getMrOrg().getId_());
        params.put("", i);
        params.put("ywType", biaoshi);
        HttpManager.getPrimaryService().request(context, UrlConfig.getAppUrl(url), params, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("BaseParserForWomow", response);
                ApiResponse apiResponse = new ApiResponse(response);
                mCollectListener.onReceived(apiResponse.getBean().getData().toString());
            }

            @Override
            public void onError(String msg) {
                Log.i("Utility", msg);
                AppUtils.showToast(context, msg);
            }
        });

    }

    /**
     * Writes the shared static field, so it does not matter which instance it is called on.
     */
    public void setOnReceivedCollectListener(CollectListener mCollectListener) {
        CollectUtil.mCollectListener = mCollectListener;
    }

    public interface CollectListener {
        public void onReceived(String collectNum);
    }

}
