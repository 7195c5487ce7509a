/*
 * Requests secretary messages and pending-work counts from the server through HttpManager's
 * primary service and reports the results through the two callback interfaces. fetchMessages
 * stores each received message batch in the local Sugar database, stamped with the user id, before
 * notifying the caller. fetchPendingWorkItems sends the last update time for each organization. It
 * then turns each returned work entry into an unsaved SecretaryMsgBean inside an AsyncTask and
 * delivers the list on the main thread. Every callback call is skipped when the callback is null.
 */
package com.talvoria.qtx.activity.secretary.message;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.misc.OrgInfoCache;
import com.talvoria.qtx.custom.misc.Prefs;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.model.OrgInfo;
import com.talvoria.qtx.model.secretary.SecretaryBean;
import com.talvoria.qtx.model.secretary.SecretaryBean.SecretaryMsgBean;
import com.talvoria.qtx.model.secretary.SecretaryWorkMsg;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.talvoria.qtx.custom.tools.AppUtils.isEmpty;

public class SecretaryMsgSync {

    /**
     * Receives fetchMessages results; endTime, laSync and withCache are the caller's own arguments
     * passed back unchanged, so endTime can be null even though a time was sent.
     */
    public interface SyncCallback {

        void onError(String msg);

        void onLoaded(List<SecretaryMsgBean> list, Date endTime, boolean laSync, boolean withCache);

        void onEmpty(Date endTime, boolean laSync, boolean withCache);

        void onRefreshed(List<SecretaryMsgBean> list, Date endTime, boolean laSync, boolean withCache);
    }

    /**
     * Receives fetchPendingWorkItems results; onLoaded comes after the AsyncTask finishes, while
     * onEmpty and onError are called from inside the HTTP result callback.
     */
    public interface WorkCallback {

        void onError(String msg);

        void onEmpty();

        void onLoaded(List<SecretaryMsgBean> list);
    }

    /**
     * 拉取消息并存库
     * laSync 为 true 时请求 type 2，否则 type 1
     * endTime 为空时使用当前时间
     */
    public static void fetchMessages(Context ctx, String uid, final Date endTime, final boolean laSync, final boolean withCache, final SyncCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The request always carries a time: a null endTime is replaced by the current time and
        // formatted with DateUtils.dateTimeFormat.
        Date withLastTime = endTime == null ? new Date() : endTime;
        String date = DateUtils.dateTimeFormat.format(withLastTime).toString();
        params.put("uid", uid);
        params.put("time", date);
        params.put("type", laSync ? "2" : "1");
        HttpManager.getPrimaryService().post(ctx, UrlConfig.getAppUrl("ms/txm/messages"), params, new ResultCallback() {
            @Override
            public void onError(String message) {
                if (callback != null)
                    callback.onError(message);
            }

            @Override
            public void onSuccess(String resultBody) {
                final ApiResponse response = new ApiResponse(resultBody);
                if (response.isSuccess()) {
                    final SecretaryBean secretaryBean = response.parseData(SecretaryBean.class);
                    // A successful response without parseable data is reported as an error and
                    // returns early, so onRefreshed is not called for it.
                    if (secretaryBean == null) {
                        if (callback != null)
                            callback.onError("数据异常");
                        return;
                    }
                    final List<SecretaryMsgBean> serverMsgs = secretaryBean.getMsgs_();
                    if (isEmpty(serverMsgs)) {
                        if (callback != null)
                            callback.onEmpty(endTime, laSync, withCache);
                    } else {
                        AppLog.verbose("数据库中存在数据,有更新的网络数据,正在入库");
                        long startTime = System.currentTimeMillis();
                        // The requesting uid is set on each server message before saving, because
                        // every query in SecretaryMsgDb filters on UID. saveInTx then writes the
                        // whole batch in one transaction inside this success handler.
                        for (SecretaryMsgBean bean : serverMsgs) {
                            bean.setUid(uid);
                        }
                        AppLog.verbose("修复 Uid 耗时:" + (System.currentTimeMillis() - startTime) + "毫秒");
                        long startTime2 = System.currentTimeMillis();
                        SugarRecord.saveInTx(serverMsgs);
                        AppLog.verbose("存库耗时:" + (System.currentTimeMillis() - startTime2) + "毫秒");
                        if (callback != null)
                            callback.onLoaded(serverMsgs, endTime, laSync, withCache);
                    }
                    // onRefreshed fires after onEmpty or onLoaded, so a successful fetch produces
                    // two notifications; in the empty case the list passed may be null or empty.
                    if (callback != null)
                        callback.onRefreshed(serverMsgs, endTime, laSync, withCache);
                } else {
                    if (callback != null)
                        callback.onError(response.getBean().getMsg());
                }
            }
        });
    }

    /**
     * 获取待办事项
     */
    public static void fetchPendingWorkItems(Context ctx, String uid, OrgInfoCache orgInfoCache, final WorkCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);

        List<Map<String, String>> paramList = new ArrayList<>();
        // Each organization's last update time is read from the colleague preferences under
        // lastTime_ plus its open id, defaulting to an empty string, and paired with its org id.
        // The whole list is sent as one JSON string in the time parameter, with one object holding
        // org_id_ and time per organization.
        for (OrgInfo orgInfo : AppEnvironment.getCurrentUser().getOrgInfo()) {
            // 为每个企业读取上一次的更新时间
            String lastTime = Prefs.get(ctx, "colleague").getString("lastTime_" + orgInfo.getOpenId(), "");
            Map<String, String> p = new HashMap<>();
            p.put("org_id_", orgInfo.getOrgId());
            p.put("time", lastTime);
            paramList.add(p);
        }

        params.put("time", AppUtils.dateFormatter.toJson(paramList));

        HttpManager.getPrimaryService().post(ctx, UrlConfig.getAppUrl("ms/txm/works/daiban/count"), params, new ResultCallback() {
            @Override
            public void onSuccess(String resultBody) {
                final ApiResponse apiResponse = new ApiResponse(resultBody);
                if (apiResponse.isSuccess()) {
                    final List<SecretaryWorkMsg> list = (List<SecretaryWorkMsg>) apiResponse.parseData(new TypeToken<List<SecretaryWorkMsg>>() {
                    }.getType());
                    if (!isEmpty(list)) {
                        new AsyncTask<Void, Void, List<SecretaryMsgBean>>() {
                            @Override
                            protected List<SecretaryMsgBean> doInBackground(Void... params) {
                                AppLog.verbose("构造待办工作项");
                                long startTime = System.currentTimeMillis();
                                // One timestamp is shared by every item built in this batch.
                                Date createTime = new Date();
                                List<SecretaryMsgBean> secretaryMsgList = new ArrayList<>();
                                for (SecretaryWorkMsg workMsg : list) {
                                    SecretaryMsgBean secretaryMsgBean = new SecretaryMsgBean();
                                    secretaryMsgBean.setCreate_time_(createTime);
                                    secretaryMsgBean.setOrg_id_(workMsg.getOrg_id_());
                                    // The organization icon and names are copied from orgInfoCache
                                    // into the work entry before serialization, because the JSON
                                    // stored on the bean captures only the values set at that
                                    // point.
                                    workMsg.setOrg_icon_(orgInfoCache.getOrgLogo(workMsg.getOrg_id_()));
                                    workMsg.setOrg_name_(orgInfoCache.getOrgName(workMsg.getOrg_id_()));
                                    workMsg.setOrg_short_name_(orgInfoCache.getOrgShortName(workMsg.getOrg_id_()));
                                    secretaryMsgBean.setWorkMsg(AppUtils.dateFormatter.toJson(workMsg));
                                    secretaryMsgBean.setUid(uid);
                                    // Each bean gets a workMsg JSON string and the wait_work2
                                    // type; these beans go only to the callback and are not saved
                                    // to the database here.
                                    secretaryMsgBean.setYw_type_("wait_work2");
                                    secretaryMsgList.add(secretaryMsgBean);
                                }
                                AppLog.verbose("构造待办工作项耗时:" + (System.currentTimeMillis() - startTime) + "毫秒");
                                return secretaryMsgList;
                            }

                            @Override
                            protected void onPostExecute(List<SecretaryMsgBean> secretaryMsgBeans) {
                                // onPostExecute runs on the main thread, so the callback receives
                                // the built list there.
                                deliverResult(secretaryMsgBeans);
                            }

                            protected void deliverResult(List<SecretaryMsgBean> secretaryMsgList) {
                                if (callback != null) {
                                    callback.onLoaded(secretaryMsgList);
                                }
                            }
                        }.execute();
                    } else if (callback != null) {
                        callback.onEmpty();
                    }
                } else if (callback != null) {
                    callback.onError(apiResponse.getBean().getMsg());
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (callback != null) {
                    callback.onError(errorMessage);
                }
            }
        });
    }
}
