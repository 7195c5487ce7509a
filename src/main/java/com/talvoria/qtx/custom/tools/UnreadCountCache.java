package com.talvoria.qtx.custom.tools;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.model.OrgInfo;
import com.talvoria.qtx.model.LoginUserBean;
import com.talvoria.qtx.model.secretary.SecretaryWorkMsg;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pending-work counts from ms/txm/works/daiban/count: a total per org, and per business type
 * (yw_type_) for the current org. The red points of the screens read the fields.
 */
public class UnreadCountCache {

    public interface RefreshCallback {
        void onRefreshed();

        void onRefreshFailed();
    }

    /** org id → sum of its counts */
    public static Map<String, Integer> unreadCounts = new HashMap<>();

    public static int formCpCount, sqjrqr1Count, userYqjrCount, reservedCount, hdFbCount, hdQxCount,
            flqGetCount, qingjiaSpCount, qingjiaCpCount, tzCount, mpCpCount, xwSpCount;
    /** errands: chuxing_sp (to approve), chuxing_cp (copied to me) */
    public static int chuxingSpCount, chuxingCpCount;

    private static String currentOrgId() {
        LoginUserBean user = AppEnvironment.getCurrentUser();
        return user == null || user.getMrOrg() == null ? null : user.getMrOrg().getId_();
    }

    public static int getTotalCount() {
        Integer count = unreadCounts.get(currentOrgId());
        return count == null ? 0 : count;
    }

    /** Sum over the orgs other than the current one. */
    public static int countUnreadOthers() {
        String current = currentOrgId();
        int sum = 0;
        for (Map.Entry<String, Integer> e : unreadCounts.entrySet()) {
            if (!e.getKey().equals(current)) sum += e.getValue();
        }
        return sum;
    }

    public static void refreshUnreadCounts(Context context, final RefreshCallback callback) {
        LoginUserBean user = AppEnvironment.getCurrentUser();
        if (user == null || user.getOrgInfo() == null) {
            if (callback != null) callback.onRefreshFailed();
            return;
        }
        List<Map<String, String>> orgs = new ArrayList<>();
        for (OrgInfo org : user.getOrgInfo()) {
            Map<String, String> p = new HashMap<>();
            p.put("org_id_", org.getOrgId());
            p.put("time", "");
            orgs.add(p);
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", user.getUid());
        params.put("time", AppUtils.dateFormatter.toJson(orgs));
        HttpManager.getPrimaryService().post2(context, UrlConfig.getAppUrl("ms/txm/works/daiban/count"), params, new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                ApiResponse response = new ApiResponse(result);
                if (!response.isSuccess()) {
                    onError(null);
                    return;
                }
                List<SecretaryWorkMsg> list = response.parseData(new TypeToken<List<SecretaryWorkMsg>>() {
                }.getType());
                apply(list);
                if (callback != null) callback.onRefreshed();
            }

            @Override
            public void onError(String error) {
                if (callback != null) callback.onRefreshFailed();
            }
        });
    }

    private static void apply(List<SecretaryWorkMsg> list) {
        unreadCounts.clear();
        formCpCount = sqjrqr1Count = userYqjrCount = reservedCount = hdFbCount = hdQxCount = flqGetCount = 0;
        qingjiaSpCount = qingjiaCpCount = tzCount = mpCpCount = xwSpCount = chuxingSpCount = chuxingCpCount = 0;
        if (list == null) return;
        String current = currentOrgId();
        for (SecretaryWorkMsg msg : list) {
            int sum = 0;
            if (msg.getCount_list_() == null) continue;
            for (SecretaryWorkMsg.CountListBean c : msg.getCount_list_()) {
                int n = c.getYw_count_();
                sum += n;
                String type = c.getYw_type_() == null ? "" : c.getYw_type_();
                if ("yqjr".equals(type)) userYqjrCount += n;
                if (!msg.getOrg_id_().equals(current)) continue;
                if (type.startsWith("task_")) reservedCount += n;
                switch (type) {
                    case "form_cp": formCpCount += n; break;
                    case "sqjr": sqjrqr1Count += n; break;
                    case "hd_fb": hdFbCount += n; break;
                    case "hd_qx": hdQxCount += n; break;
                    case "flq_get": flqGetCount += n; break;
                    case "qingjia_sp": qingjiaSpCount += n; break;
                    case "qingjia_cp": qingjiaCpCount += n; break;
                    case "chuxing_sp": chuxingSpCount += n; break;
                    case "chuxing_cp": chuxingCpCount += n; break;
                    case "tz": tzCount += n; break;
                    case "mp_cp": mpCpCount += n; break;
                    case "xw_sp": xwSpCount += n; break;
                }
            }
            unreadCounts.put(msg.getOrg_id_(), sum);
        }
    }
}
