package com.talvoria.qtx.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.orm.SugarRecord;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.misc.AlarmController;
import com.talvoria.qtx.custom.misc.TraceManager;
import com.talvoria.qtx.model.alarm.AlarmModel;
import com.talvoria.qtx.model.alarm.AlarmModelV2;
import com.talvoria.qtx.receiver.AlarmReceiver;

/**
 * The keep-alive service, run at each wake (KeepAliveScheduler.startKeepAliveService). With a
 * session it shows the sign reminders that are due, starts or stops the trace for its time
 * windows and arms the next wake; without one FixUserInfoService restores the session and
 * starts it again.
 */
public class AliveServices extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (AppEnvironment.getCurrentUser() == null) {
            startService(new Intent(this, FixUserInfoService.class).putExtra("checkAlarm", true));
        } else {
            remindDueAlarms();
            TraceManager.startTraceIfNeeded();
            AlarmReceiver.scheduleAlarms(this);
        }
        return START_STICKY;
    }

    private void remindDueAlarms() {
        for (AlarmModelV2 alarm : SugarRecord.find(AlarmModelV2.class, "open=? and time<=?", "1",
                String.valueOf(System.currentTimeMillis()))) {
            AlarmController.getInstance().showNotification(this, "签到提醒", alarm.getJson(), alarm.getOpenid(), true);
            if (alarm.isSound() || alarm.isVibrate()) {
                RemindService.startRemind(this, alarm.isSound(), alarm.isVibrate());
            }
            // A repeating reminder moves to its next time; a one-shot one is done.
            if (alarm.getRepeat() > 0) {
                alarm.refreshTime();
            } else {
                SugarRecord.delete(alarm);
            }
        }
        // The v1 reminders (SignAlarmActivity) are AlarmModel rows; restoreSignAlarms moves them to their next week.
        for (AlarmModel alarm : SugarRecord.find(AlarmModel.class, "is_open=? and alarm_time<=?", "1",
                String.valueOf(System.currentTimeMillis()))) {
            AlarmController.getInstance().showNotification(this, "签到提醒", alarm.getTitle(), AppEnvironment.getInstance().getOpenId(), true);
            if (alarm.isSound() || alarm.isVibrate()) {
                RemindService.startRemind(this, alarm.isSound(), alarm.isVibrate());
            }
        }
        AlarmController.restoreSignAlarms(this);
    }
}
