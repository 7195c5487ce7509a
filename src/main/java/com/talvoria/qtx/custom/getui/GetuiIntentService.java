/*
 * Receives push SDK callbacks, keeps the device's client id in sync with the server, and turns
 * each transmitted JSON payload into a notification, an in-app action or both. onReceiveClientId
 * compares a new id with the one held by AppEnvironment and hands changed ids to
 * PushHelper.uploadCid. onReceiveMessageData passes each message to handlePayload. handlePayload
 * acknowledges the message, parses it into a GetuiMessageBean and maps its kind string to an
 * action code. It then posts a notification and EventBus events and rebuilds the group summary.
 * The static lastNotifyTime is shared by all instances, so a burst of messages within one second
 * alerts only once.
 */
package com.talvoria.qtx.custom.getui;

import de.greenrobot.event.EventBus;

import java.util.List;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.IntentConstants;
import com.talvoria.qtx.custom.misc.TraceManager;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.LoginConflictNotifier;
import com.talvoria.qtx.custom.tools.NotificationHelper;
import com.talvoria.qtx.base.OrderApplication;
import com.talvoria.qtx.event.RefreshStateEvent;
import com.talvoria.qtx.event.RefreshTipsEvent;
import com.talvoria.qtx.model.msg.GetuiMessageBean;
import com.talvoria.qtx.model.thirdparty.ThirdPartyCount;

/**
 * PushHelper.initPush registers this class with the SDK, which then calls the onReceive methods
 * below.
 */
public class GetuiIntentService extends GTIntentService {

    /**
     * Milliseconds of the last grouped notification. It starts at 0, so the first message after
     * process start always keeps its sound and vibration.
     */
    private static long lastNotifyTime;

    /**
     * Fixed id of the group summary notification. countActiveNotifications skips this id so the
     * summary never counts itself.
     */
    private final int notifyId = 9999;
    /**
     * Group set on every notification built after the kind mapping and on the summary;
     * countActiveNotifications matches it as a substring of the system group key.
     */
    private final String groupKey = "nofity_taotao";

    /**
     * Process id, online state and command results are received but ignored.
     */
    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        AppLog.info("cid:" + clientId);
        // An id equal to the stored one returns before storing or uploading, so repeated callbacks
        // with an unchanged id cause no network request.
        if (AppEnvironment.getCurrentToken() != null
                && AppEnvironment.getCurrentToken().equals(clientId)) {
            AppLog.info("cid 已经获取，且无变化，不执行操作");
            return;
        }
        // The id is stored before the upload. uploadCid may still return early (no logged-in user,
        // or the server copy already matches), and a later identical callback then stops above
        // without retrying.
        AppEnvironment.setCurrentToken(clientId);
        PushHelper.uploadCid(context, clientId);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        handlePayload(context, msg);
    }

    @Override
    public void onReceiveOnlineState(Context paramContext, boolean paramBoolean) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    /**
     * The receipt goes first, so it is sent even when the payload is null or fails to parse. All
     * parsing and posting sits in one try, so an exception ends handling of this message at that
     * point, after any events already posted.
     */
    private void handlePayload(final Context context, GTTransmitMessage msg) {

        // Acknowledges this task and message to the SDK with a fixed action code. The boolean
        // result only feeds the log line below.
        boolean result = PushManager.getInstance().sendFeedbackMessage(context,
                msg.getTaskId(), msg.getMessageId(), 0x15f91);
        AppLog.error("GetuiSdkDemo", "第三方回执接口调用" + (result ? "成功" : "失败"));

        byte[] payload = msg.getPayload();
        if (payload != null) {

            // new String(byte[]) decodes with the platform default charset.
            String json = new String(payload);
            AppLog.error("GetuiSdkDemo", "receiver payload : " + json);

            try {
                Gson gson = new Gson();
                final GetuiMessageBean target = gson.fromJson(json,
                        GetuiMessageBean.class);
                // k selects the branch below. v is passed on as the extra value: a token for
                // logout, a third-party id for diyapp, and the intent extra otherwise.
                final String kind = target.getK();
                String extraValue = target.getV();

                // A logout message only shows the login conflict, and only when a user is logged
                // in and v differs from this device's current token; no notification is posted
                // either way.
                if ("logout".equals(kind)) {

                    // 被踢下线
                    if (AppEnvironment.getCurrentUser() != null
                            && !extraValue
                            .equals(AppEnvironment.getCurrentToken())) {
                        LoginConflictNotifier.notifyConflict(context);
                    }
                    return;
                }

                // Builder shared by both posting paths. Title and text come straight from the
                // payload, and auto-cancel removes the notification when it is tapped.
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                        context, "com.talvoria.qtx.activity.getui") // getui 通道
                        .setSmallIcon(R.drawable.push)
                        .setContentTitle(target.getTitle())
                        .setContentText(target.getContent()).setAutoCancel(true);
                AppUtils.applyNotificationSettings(context, mBuilder);


                // -1 stays for any kind not matched below, including jsqy, and is still passed to
                // createServiceIntent.
                int originId = -1;

                // kind == null is tested before kind.equals, so a missing k does not throw. These
                // kinds post under a fresh request-code id with an action-only intent. They skip
                // grouping, the quiet window and the summary, and post only RefreshTipsEvent.
                if ("".equals(kind) || kind == null || kind.equals("zdlz")) {
                    PendingIntent resultPendingIntent = PendingIntent.getActivity(
                            context, 0, new Intent("test action not exist"),
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder.setContentIntent(resultPendingIntent);
                    NotificationManager mNotificationManager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    if (mNotificationManager != null) {
                        mNotificationManager.notify(IntentConstants.nextRequestCode(),
                                mBuilder.build());
                    }
                    EventBus.getDefault().post(new RefreshTipsEvent());
                    return;
                } else {

                    // Exact matches are tested first. renwu and xstask_ are prefix tests that
                    // accept any suffix: xstask_fb and xstask_over give actionType11, and any
                    // other xstask_ value, e.g. xstask_new, gives actionType12.
                    if ("yqjr".equals(kind)) {
                        originId = IntentConstants.actionType4;
                    } else if ("xw".equals(kind)) {
                        originId = IntentConstants.actionType3;
                    } else if ("tz".equals(kind)) {
                        originId = IntentConstants.actionType2;
                    } else if ("sqjr".equals(kind)) {
                        originId = IntentConstants.actionType5;
                    } else if ("chuxing".equals(kind)) {
                        originId = IntentConstants.actionType6;
                    } else if ("qingjia".equals(kind)) {
                        originId = IntentConstants.actionType7;
                    } else if ("chuxing_my".equals(kind)) {
                        originId = IntentConstants.actionType8;
                        // chuxing_my also starts a track-info fetch before the notification is
                        // posted.
                        TraceManager.getInstance().fetchTrackInfo();
                    } else if ("qingjia_my".equals(kind)) {
                        originId = IntentConstants.actionType9;
                    } else if (kind.startsWith("renwu")) {
                        originId = IntentConstants.actionType10;
                    } else if (kind.startsWith("xstask_")) {
                        if ("xstask_fb".equals(kind) || "xstask_over".equals(kind)) {
                            originId = IntentConstants.actionType11;
                        } else {
                            originId = IntentConstants.actionType12;
                        }
                    } else if (kind.equals("tp")) {
                        originId = IntentConstants.actionType14;
                    } else if (kind.equals("tsq")) {
                        originId = IntentConstants.actionType15;
                    } else if (kind.equals("yqty") || kind.equals("yqjj")
                            || kind.equals("sqty") || kind.equals("sqjj")
                            || kind.equals("bdlz")) {
                        // These five kinds also refresh both tips and state through EventBus.
                        originId = IntentConstants.actionType16;
                        EventBus.getDefault().post(new RefreshTipsEvent());
                        EventBus.getDefault().post(new RefreshStateEvent());
                    } else if (kind.equals("jsqy")) {
                        // jsqy only posts a state refresh; its notification is still posted with
                        // originId -1.
                        EventBus.getDefault().post(new RefreshStateEvent());
                    } else if (kind.equals("fuli")) {
                        originId = IntentConstants.actionType17;
                    } else if (kind.equals("fuli_hd")) {
                        originId = IntentConstants.actionType18;
                    } else if (kind.equals("hd_fb")) {
                        originId = IntentConstants.actionType19;
                    } else if (kind.equals("hd_qx")) {
                        originId = IntentConstants.requestCode20;
                    } else if (kind.equals("mtg")) {
                        originId = IntentConstants.requestCode21;
                    } else if (kind.equals("form_cp")) {
                        originId = IntentConstants.requestCode23;
                    } else if (kind.equals("diyapp")) {
                        originId = IntentConstants.requestCode24;
                        // Keeps one counter row per third-party id and org id. Matching rows are
                        // read, then deleted, and a new row is saved with the first old count plus
                        // one. For example, a stored 3 becomes a single row holding 4. With no
                        // stored row, the new object's own initial count is the base.
                        List<ThirdPartyCount> existing = ThirdPartyCount.find(ThirdPartyCount.class
                                , "THIRD_PARTY_ID=? and ORG_ID=?"
                                , target.getV(), target.getO());
                        ThirdPartyCount.deleteAll(ThirdPartyCount.class
                                , "THIRD_PARTY_ID=? and ORG_ID=?"
                                , target.getV(), target.getO());
                        ThirdPartyCount count = new ThirdPartyCount();
                        ThirdPartyCount previous = existing.isEmpty() ? count : existing.get(0);
                        count.setCount(previous.getCount() + 1);
                        count.setOrgId(target.getO());
                        count.setThirdPartyId(target.getV());
                        count.save();
                    } else if (kind.equals("mp_sp_my")) {
                        originId = IntentConstants.requestCode25;
                    } else if (kind.equals("mp_sp")) {
                        originId = IntentConstants.requestCode26;
                    } else if (kind.equals("mp_cp")) {
                        originId = IntentConstants.requestCode27;
                    }
                }

                // The tap intent is built from the action code and the payload's v and o values.
                PendingIntent resultPendingIntent = NotificationHelper
                        .createServiceIntent(context, originId,
                                extraValue, target.getO());
                mBuilder.setContentIntent(resultPendingIntent);

                mBuilder.setGroup(groupKey);
                // A message arriving under 1000 ms after the previous grouped one has its default
                // sound, vibration and lights cleared. lastNotifyTime moves on every message, so
                // messages at 0, 400 and 1300 ms leave only the first audible.
                if (System.currentTimeMillis()
                        - GetuiIntentService.lastNotifyTime < 1000) {
                    mBuilder.setDefaults(0);
                    mBuilder.setSound(null);
                }
                lastNotifyTime = System.currentTimeMillis();

                // A fresh request code is used as the notification id, so messages stack instead
                // of replacing each other.
                NotificationManager mNotificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                if (mNotificationManager != null) {
                    mNotificationManager.notify(
                            IntentConstants.nextRequestCode(), mBuilder.build());
                }
                // 发要求更新通知数字
                OrderApplication.getInstance().postFreshMainNumberEvent();
                // 重置组通知
                showSummaryNotification();

            } catch (Exception e) {
                // Parse errors, null fields and database failures all end here, logged only; steps
                // after the failing one are skipped.
                AppLog.error("GTIntentService", e.getMessage());
            }
        }
    }

    /**
     * Counts active notifications whose group key contains groupKey, leaving out the summary id.
     * If the manager is unavailable, the count is 0. The only caller returns below Android N, so
     * getActiveNotifications runs only on API levels that provide it.
     */
    private int countActiveNotifications() {
        NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        StatusBarNotification[] notifications;
        if (manager != null)
            notifications = manager.getActiveNotifications();
        else
            notifications = new StatusBarNotification[0];
        int i = 0;
        // 统计同组的通知，不含汇总通知
        for (StatusBarNotification notification : notifications) {
            // The system group key is a composite string that contains the app's group name, so a
            // substring test is used instead of equality.
            if (notification.getId() != notifyId
                    && notification.getGroupKey().contains(groupKey))
                i++;
        }
        return i;

    }

    /**
     * Below Android N it does nothing. With two or more grouped notifications showing, it posts or
     * refreshes the summary under notifyId. With one or none, it cancels the summary, so a lone
     * notification is not wrapped. For example, after a second message the count is 2 and the
     * summary appears.
     */
    protected void showSummaryNotification() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        int i = countActiveNotifications();
        if (i > 1) {
            Notification groupNotification = new NotificationCompat.Builder(
                    getApplicationContext(), "com.talvoria.qtx.activity.getui")
                    .setSmallIcon(R.drawable.push)
                    .setStyle(new NotificationCompat.InboxStyle()).setGroup(groupKey)
                    .setGroupSummary(true).build();
            if (manager != null)
                manager.notify(notifyId, groupNotification);
        } else {
            manager.cancel(notifyId);
        }
    }
}
