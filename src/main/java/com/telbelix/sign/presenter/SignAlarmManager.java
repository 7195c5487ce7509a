/*
 * Keeps local sign-in and sign-out reminder alarms in step with the attendance times the server
 * returns. A per-user SignAlarmModelV2 holds whether reminders are on, the lead and lag offsets
 * and the time of the last scheduled reminder. scheduleAlarms turns each future expected sign time
 * into an AlarmModelV2 row shifted by those offsets, and deleteSignAlarms removes such rows. The
 * static updateSignAlarm path adds alarms in the background without deleting any. The instance
 * path used by the settings screen (refresh, then loadSettings) deletes and rebuilds them, reusing
 * the fetched times on later calls.
 */
package com.telbelix.sign.presenter;

import android.content.Context;
import android.os.Handler;

import com.evroren.rxutil.DebugUtil;
import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.AttendanceApi;
import com.telbelix.model.KqSettlementDetail;
import com.telbelix.model.RuleTypeBean;
import com.telbelix.model.SignAlarmReminderBean;
import com.telbelix.view.sign.SignSettingActivity;
import com.orm.SugarRecord;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.tools.KeepAliveScheduler;
import com.talvoria.qtx.model.alarm.AlarmModelV2;
import com.talvoria.qtx.model.sign.SignAlarmModelV2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

import retrofit2.HttpException;

public class SignAlarmManager {
    // 当前考勤规则类型
    public RuleTypeBean ruleTypeBean;
    // 从服务器请求到的签到提醒数据
    public List<KqSettlementDetail> settlementDetails;

    private SignSettingActivity activity;
    // 考勤提醒设置的Model
    public SignAlarmModelV2 alarmModel = null;
    // 考勤相关接口
    AttendanceApi signApi = RFUtil.initApi(AttendanceApi.class, false);
    public SignAlarmManager(SignSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * 更新签到提醒，主要为了更新数据库中的对应alarm表
     */
    public static void updateSignAlarm(Context context) {
        // Loads or creates the model for the current user; when reminders are off no request is
        // made and the stored alarm rows are not touched.
        SignAlarmModelV2 alarmModel = loadOrCreateAlarmModel();
        if (!alarmModel.isOpen()){
            AppLog.info("更新签到提醒，因为当前考勤提醒的状态是关闭状态，所以不请求数据直接返回");
            return;
        }
        AppLog.info("签到提醒 updateSignAlarm:SysConstanceUtil.getInstance().getOpenId():" + AppEnvironment.getInstance().getOpenId());
        // A failing lookup is only logged, and the code falls through to request the server
        // anyway.
        try {
            //查询当前注册用户的签到订阅事件
            List<AlarmModelV2> alarms = SugarRecord.find(AlarmModelV2.class, "openid=? and action in(?,?)", AppEnvironment.getInstance().getOpenId(), "action.signin", "action.signout");
            AppLog.info("考勤提醒 查询出的之后的闹钟个数：" + alarms + "");
            // Returns early only when two or more sign alarms are stored for the user; with zero
            // or one it goes on to fetch new times.
            if(alarms != null && alarms.size() - 1 > 0){
                AppLog.info("签到提醒 未来有签到提醒，暂不请求接口");
                return;
            }
            AppLog.info("签到提醒 未来无签到提醒，需要请求接口");

        } catch (Exception e) {
            e.printStackTrace();
            AppLog.error("签到提醒 查询历史考勤闹钟 alarm 失败 " + e.getMessage());
        }

        // The map step runs on a new thread, so parsing and the database writes in scheduleAlarms
        // happen off the main thread. Any exception thrown there, such as for an empty time list,
        // reaches onError on the main thread instead of onNext.
        RFUtil.initApi(AttendanceApi.class, false).setMemberDefaultTimeSettings().
                observeOn(Schedulers.newThread()).
                map(parser -> {
                    if (parser.isSuccess()) {
                        List<KqSettlementDetail> settlementDetails = ((SignAlarmReminderBean) parser.returnObj(new TypeToken<SignAlarmReminderBean>() {}.getType())).getTimeSettings();
                        if (settlementDetails != null && settlementDetails.size() != 0){
                            // No activity is passed and needDatabaseDelete is false, so existing
                            // rows stay and isAlarmPending skips times at or before the last
                            // scheduled one, which keeps rows from being added twice.
                            scheduleAlarms(settlementDetails, alarmModel, null, context, false);
                            return "success";
                        }else {
                            throw new Exception("签到提醒设置失败,返回签到信息为空");
                        }
                    }else {
                        throw new Exception("签到提醒设置失败");
                    }
                }).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new RxObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        if("success".equals(s)){
                            AppLog.info("签到提醒，更新成功");
                        }else{
                            AppLog.info("签到提醒，更新异常");
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        DebugUtil.e(e);
                        if (e instanceof HttpException) {
                            DebugUtil.e("返回值 [RF2]: 连接异常 _" + e.getMessage());
                        }
                        AppLog.info("签到提醒，更新异常 " + e.getMessage());
                    }
                });
    }

    /**
     * 根据服务器返回的提醒时间安排接下来的签到提醒闹钟
     * @param settlementDetails 提醒详情
     * @param alarmModel 提醒设置model
     * @param activity 设置提醒界面
     * @param context 上下文，可为空
     * @param needDatabaseDelete 是否需要删除对应得签到闹钟
     */
    private static void scheduleAlarms(List<KqSettlementDetail> settlementDetails, SignAlarmModelV2 alarmModel, SignSettingActivity activity, Context context, boolean needDatabaseDelete) {
        // With reminders on, each detail later than both now and lastRequestDate becomes one alarm
        // row. With them off, every sign alarm is deleted and lastRequestDate is reset to now. In
        // both branches the model is saved, and the activity, if given, is told the save
        // succeeded.
        if (alarmModel.isOpen()) {
            if (needDatabaseDelete) {
                // Resetting lastRequestDate to now after the delete makes every future time
                // eligible again, since the old rows are gone.
                deleteSignAlarms();
                alarmModel.setLastRequestDate(System.currentTimeMillis());
            }

            for (KqSettlementDetail kqSettlementDetail : settlementDetails) {
                if (isAlarmPending(kqSettlementDetail, alarmModel)) {
                    AlarmModelV2 alarmModel2 = new AlarmModelV2();
                    // Sign type "0" is taken as sign-in with request code 91; any other value,
                    // including null, becomes sign-out with code 92.
                    alarmModel2.setAction("0".equals(kqSettlementDetail.getSignType()) ? "action.signin" : "action.signout");
                    alarmModel2.setOpen(true);
                    alarmModel2.setOpenid(AppEnvironment.getInstance().getOpenId());
                    alarmModel2.setRepeat(0L);
                    alarmModel2.setRequestCode("0".equals(kqSettlementDetail.getSignType()) ? 91 : 92);
                    alarmModel2.setUid(AppEnvironment.getCurrentUser().getUid());
                    AppLog.info("签到提醒设置：参数：kqSettlementDetail.getDay()：" + kqSettlementDetail.getDay() + " kqSettlementDetail.getExpectSignTime():" + kqSettlementDetail.getExpectSignTime() + "signAlarmModelV2.getDelayIn:" + alarmModel.getDelayIn() + " signAlarmModelV2.getDelayOut():" + alarmModel.getDelayOut());
                    // day and expectSignTime are added as milliseconds. For example, the start of
                    // a day plus a nine o'clock offset gives nine o'clock on that day.
                    long timeStamp = kqSettlementDetail.getDay() + kqSettlementDetail.getExpectSignTime();
                    if ("0".equals(kqSettlementDetail.getSignType())) {
                        // Sign-in alarms fire delayIn milliseconds early. With the default 600000
                        // a nine o'clock start rings at 8:50, and the text shows 600000 / 1000 /
                        // 60 = 10 minutes.
                        alarmModel2.setTime(timeStamp - (long) alarmModel.getDelayIn());
                        alarmModel2.setJson("还有" + Math.abs(alarmModel.getDelayIn() / 1000 / 60) + "分钟即将上班，记得签到哦。");
                        AppLog.info("签到提醒设置-设置签到提醒闹钟，时间：" + DateUtils.dateTimeFormat.format(new Date(timeStamp - (long) alarmModel.getDelayIn())));
                    } else {
                        // Sign-out alarms fire delayOut milliseconds after the expected time,
                        // which is exactly on time with the default 0.
                        alarmModel2.setTime((long) alarmModel.getDelayOut() + timeStamp);
                        alarmModel2.setJson("下班了，记得签退哦。");
                        AppLog.info("签到提醒设置-设置签退提醒闹钟，时间：" + DateUtils.dateTimeFormat.format(new Date((long) alarmModel.getDelayOut() + timeStamp)));
                    }

                    // Moving lastRequestDate to each scheduled time means a later entry in the
                    // same pass is kept only if it is later than the previous one. With 18:00
                    // followed by 9:00 on the same day, the 9:00 entry is skipped.
                    alarmModel.setLastRequestDate(timeStamp);
                    SugarRecord.save(alarmModel2);
                }
            }

            // Saving persists lastRequestDate, which the next pass compares against.
            alarmModel.save();
            if (activity != null) {
                // The keep-alive service is started from whichever of activity or context was
                // given.
                KeepAliveScheduler.startKeepAliveService(activity);
                activity.onSaveSuccess();
            }

            if (context != null) {
                KeepAliveScheduler.startKeepAliveService(context);
            }
        } else {
            AppLog.info("签到提醒 关闭了签到提醒，则删除所有的闹钟");
            deleteSignAlarms();
            alarmModel.setLastRequestDate(System.currentTimeMillis());
            alarmModel.save();
            if (activity != null) {
                activity.onSaveSuccess();
            }

        }
    }

    /**
     * A detail is pending only when its instant is strictly after both the last scheduled time and
     * now; equal times count as already handled.
     */
    private static boolean isAlarmPending(KqSettlementDetail kqSettlementDetail, SignAlarmModelV2 alarmModel) {
        long stamp = kqSettlementDetail.getDay() + kqSettlementDetail.getExpectSignTime();
        return stamp > alarmModel.getLastRequestDate() && stamp > System.currentTimeMillis();
    }

    /**
     * Takes the first stored model for the current open id, or saves a new one with a 10-minute
     * sign-in lead (600000 ms) and no sign-out delay.
     */
    private static SignAlarmModelV2 loadOrCreateAlarmModel() {
        List<SignAlarmModelV2> list = SignAlarmModelV2.find(SignAlarmModelV2.class, "OPEN_ID=?", AppEnvironment.getInstance().getOpenId());
        SignAlarmModelV2 alarmModelV2 = null;
        if (list != null && list.size() > 0) {
            alarmModelV2 = (SignAlarmModelV2) list.get(0);
        }

        if (alarmModelV2 == null) {
            alarmModelV2 = new SignAlarmModelV2();
            alarmModelV2.setDelayIn(600000);
            alarmModelV2.setDelayOut(0);
            alarmModelV2.save();
        }

        return alarmModelV2;
    }

    /**
     * Removes the user's sign-in and sign-out alarm rows in two deletes and logs how many rows
     * each removed.
     */
    private static void deleteSignAlarms() {
        int signin = SugarRecord.deleteAll(AlarmModelV2.class, "openid=? and action = ?", AppEnvironment.getInstance().getOpenId(), "action.signin");
        int signOutint = SugarRecord.deleteAll(AlarmModelV2.class, "openid=? and action = ?", AppEnvironment.getInstance().getOpenId(), "action.signout");
        AppLog.info("签到提醒设置-设置签到提醒闹钟-删除原有闹钟:" + "signin delete:" + signin + "signout delete:" + signOutint);
    }

    /**
     * A missing time list counts as an error only while reminders are on, since the off branch of
     * scheduleAlarms ignores the list. Otherwise the list is cached in settlementDetails and the
     * alarms are rebuilt.
     */
    private RxObserver<BaseParser> createReminderObserver() {
        return new RxObserver<BaseParser>() {
            @Override
            public void onNext(BaseParser t) {
                super.onNext(t);
                if (t.isSuccess()) {
                    SignAlarmReminderBean bean = (SignAlarmReminderBean) t.returnObj((new TypeToken<SignAlarmReminderBean>() {}).getType());
                    if (bean.getTimeSettings() == null && SignAlarmManager.this.alarmModel.isOpen()) {
                        SignAlarmManager.this.activity.onSaveError("签到提醒设置失败,返回签到信息为空");
                    } else {
                        SignAlarmManager.this.settlementDetails = bean.getTimeSettings();
                        SignAlarmManager.this.rescheduleAlarms();
                    }
                } else {
                    SignAlarmManager.this.activity.onSaveError(t.getBaseRetrofitBean().getMsg());
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                SignAlarmManager.this.activity.onSaveError("默认签到信息获取错误，请稍候再试");
            }
        };
    }

    /**
     * Deletes existing alarms before scheduling and reports back to the activity.
     */
    private void rescheduleAlarms() {
        scheduleAlarms(this.settlementDetails, this.alarmModel, this.activity, null, true);
    }


    /**
     * Needs ruleTypeBean set beforehand. An empty rule name with reminders on switches them off,
     * saves, and calls loadSettings, which leads to scheduleAlarms deleting the stored alarms once
     * the times are fetched. The toast is posted 300 ms later. The model is bound to the activity
     * in every case.
     */
    public void refresh() {
        this.alarmModel = loadOrCreateAlarmModel();
        // 没有默认考勤规则时自动关闭考勤提醒
        if (this.ruleTypeBean.getKqRuleName().isEmpty() && this.alarmModel.isOpen()) {
            this.alarmModel.setOpen(false);
            this.alarmModel.save();
            loadSettings();
            new Handler().postDelayed(() -> AppUtils.showToast(SignAlarmManager.this.activity, "暂无默认考勤规则，已自动关闭考勤提醒"), 300L);
        }

        this.activity.bindAlarmModel(this.alarmModel);
    }


    /**
     * Fetches the time settings only while none are cached; later calls reuse settlementDetails,
     * so changes to the model are applied without a new request.
     */
    public void loadSettings() {
        this.activity.showProgress();
        if (this.settlementDetails == null) {
            this.signApi.setMemberDefaultTimeSettings().subscribe(this.createReminderObserver());
        } else {
            this.rescheduleAlarms();
        }

    }
}
