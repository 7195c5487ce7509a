/*
 * Posts a request for one day's field records in the current user's organisation and passes either
 * the parsed result or an error text to RecordCallback.
 */
package com.talvoria.qtx.custom.misc;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.model.field.FieldRecordResult;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.HashMap;
import java.util.Map;

public class FieldRecordFetcher {
    /**
     * customerOpenId is sent whenever it is non-null, even when empty, but userOpenId only when it
     * is non-empty; the current user must be set. A null callback is allowed, and the response is
     * then dropped.
     */
    public static void fetchRecords(Context context, String day, String customerOpenId,String userOpenId, RecordCallback callback) {
        Map<String,String> params = new HashMap<>();
        params.put("orgId", AppEnvironment.getCurrentUser().getMrOrg().getId_());
        params.put("time",day);
        if(customerOpenId!=null)
            params.put("cxId",customerOpenId);
        if(!TextUtils.isEmpty(userOpenId))
            params.put("queryOpenId",userOpenId);
        HttpManager.getPrimaryService().post(context, UrlConfig.getAppUrl("ms/wq/getMemberWqRecords"),params ,new ResultCallback() {
            @Override
            public void onError(String errCode) {
                if(callback != null)
                    callback.onRecordsError(errCode);
            }

            @Override
            public void onSuccess(String result) {
                ApiResponse apiResponse = new ApiResponse(result);
                // A response that arrives but reports failure goes to onRecordsError with the
                // server's message, so that method receives either a transport error code or a
                // message text.
                if(apiResponse.isSuccess()) {
                    FieldRecordResult data = (FieldRecordResult) apiResponse.parseData(new TypeToken<FieldRecordResult>(){}.getType());
                    if(callback != null)
                        callback.onRecordsLoaded(data);
                } else {
                    if(callback != null)
                        callback.onRecordsError(apiResponse.getBean().getMsg());
                }
            }
        });
    }

    public interface RecordCallback {
        void onRecordsLoaded(FieldRecordResult result);
        void onRecordsError(String errCode);
    }
}
