/*
 * Holds two sign-in helpers. One scans a SignInfo for its default address. The other asks the
 * primary HTTP service for the current user's organization sign-in settings and passes the raw
 * response or error text to a SignCallback.
 */
package com.talvoria.qtx.custom.misc;

import android.content.Context;

import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.model.sign.SignAddress;
import com.talvoria.qtx.model.sign.SignInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignHelper {
    public interface SignCallback {
        void onSuccess(String result);

        void onError(String reason);
    }

    public static SignAddress findDefaultAddress(SignInfo signInfo) {
        if (signInfo == null) {
            return null;
        }
        List<SignAddress> queryAddressList = signInfo.getQueryAddressList();
        // Returns the first address in list order whose flag is "1". Putting the constant first in
        // equals also covers a null flag. No match gives null, the same as a null signInfo.
        for (SignAddress address : queryAddressList) {
            if ("1".equals(address.getFlag_())) {
                return address;
            }
        }
        return null;
    }

    public static void fetchOrgSignMsg(Context context, final SignCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The only parameter sent is the id of the current user's organization.
        params.put("orgId", AppEnvironment.getCurrentUser().getMrOrg().getId_());
        HttpManager.getPrimaryService().request(context, UrlConfig.getAppUrl("ms/signin/getOrgSignMsg"), params,
                new ResultCallback() {
                    @Override
                    public void onError(String reason) {
                        // Both branches pass the unparsed string through and do nothing when
                        // callback is null.
                        if (null != callback) {
                            callback.onError(reason);
                        }

                    }

                    @Override
                    public void onSuccess(String result) {
                        if (null != callback) {
                            callback.onSuccess(result);
                        }
                    }
                });
    }
}
