/*
 * Schedules wake-ups by arming a one-shot alarm that broadcasts the "keepAlarm" action back to
 * this receiver, and onReceive answers that action by calling
 * KeepAliveScheduler.startKeepAliveService. Nothing in this receiver re-arms the alarm, so each
 * wake-up needs its own scheduleAlarms call. startRemind starts RemindService with an alarm
 * model's sound and vibrate settings and stops it through the handler 30 seconds later. It and the
 * handler use the context field that the latest onReceive call stored.
 */
package com.talvoria.qtx.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Keep;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.tools.KeepAliveScheduler;
import com.talvoria.qtx.log.LogUtil;
import com.talvoria.qtx.model.alarm.AlarmModel;
import com.talvoria.qtx.service.RemindService;

@Keep
public class AlarmReceiver extends BroadcastReceiver {
    Context context;

    private AlarmModel getAlarmModelFromIntent(Intent intent) {
        return intent.getParcelableExtra("alarmModel");
    }

    public static void scheduleAlarms(Context context) {
        LogUtil.verboseCallerTrace("使用闹钟唤醒");
        LogUtil.verboseCallerTrace("距离下次唤醒时间: " + DateUtils.formatDuration(KeepAliveScheduler.wakeInterval) + "后");
        // 到时间后触发本广播接收者
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction("keepAlarm");
        // FLAG_CANCEL_CURRENT with request code 0 cancels the PendingIntent from an earlier call,
        // so an alarm armed with the old one no longer delivers.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        long current = SystemClock.elapsedRealtime();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setAlarmClock takes a wall-clock trigger, so currentTimeMillis is used here, while
            // the older branch counts from boot. The same PendingIntent also serves as the show
            // intent.
            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(System.currentTimeMillis() + KeepAliveScheduler.wakeInterval, pendingIntent), pendingIntent);
        } else {
            // ELAPSED_REALTIME_WAKEUP counts from boot and wakes the device. For example, a
            // wakeInterval of 600000 fires ten minutes after current.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, current + KeepAliveScheduler.wakeInterval, pendingIntent);
        }
        LogUtil.verboseForContext(context,"keepAlarm");
    }



    /**
     * Bound to the looper of the thread that constructs the receiver. Message 0 stops the reminder
     * using the context field.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                RemindService.stopRemind(context);
            }
        }
    };
    /**
     * After starting the reminder, a background thread sleeps 30 seconds and then posts message 0,
     * so the stop runs on the handler's thread. An interrupted sleep is only logged, and the stop
     * is then sent early.
     */
    private void startRemind(AlarmModel alarmModel) {
        RemindService.startRemind(context, alarmModel.isSound(),alarmModel.isVibrate());
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    sleep(30000);
                } catch (InterruptedException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                mHandler.sendEmptyMessage(0);
            }
        }.start();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored before the null check, so the handler and startRemind see the context of the
        // latest broadcast.
        this.context = context;
        if (intent == null) {
            return;
        }
        // The file log level is set to 6 on every non-null broadcast, before the action is
        // checked.
        LogUtil.fileLogLevel = 6;
        // Only the action set by scheduleAlarms triggers the keep-alive start; any other action is
        // ignored.
        if ("keepAlarm".equals(intent.getAction())) {
            KeepAliveScheduler.startKeepAliveService(context);
        }
    }
}
