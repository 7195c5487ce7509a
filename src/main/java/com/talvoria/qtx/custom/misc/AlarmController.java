/*
 * Builds, restores and deletes alarm records stored through the model classes' save, delete and
 * listAll calls, and posts notifications. createRepeatAlarm copies the given time once per
 * weekday. buildAlarm moves each copy to its weekday and pushes it a week ahead if that moment has
 * passed, and the result is saved as one AlarmRepeatModel. restoreSignAlarms runs on a background
 * thread and advances each stored sign-in and sign-out alarm past the current time through
 * refreshAlarm. The delete helpers reset the alarm list cached in AppEnvironment to null after
 * removing records, and init must run before the context and AlarmManager fields hold values.
 */
package com.talvoria.qtx.custom.misc;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.IntentConstants;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.tools.NotificationHelper;
import com.talvoria.qtx.model.alarm.AlarmModel;
import com.talvoria.qtx.model.alarm.AlarmRepeatModel;
import com.talvoria.qtx.model.sign.SignAlarmModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**控制闹钟的管理者，生命周期和应用一致
 */
public class AlarmController {

    private Context context;
    private AlarmManager alarmManager;
    SimpleDateFormat dateFormat = DateUtils.dateTimeFormat;

    private static AlarmController instance;
    /**
     * Creates the shared instance on the first call; init is separate and must still be called to
     * set the context.
     */
    public static AlarmController getInstance() {
        if(instance==null){
            instance = new AlarmController();
        }
        return instance;
    }

    /**
     * Mutates the calendar it receives, moving it to the given weekday within its current week
     * while keeping the time of day. weekDay is converted by weekdayOffsetToCalendar with offset 1
     * into a DAY_OF_WEEK value, and that converted value also forms the uid suffix, e.g. uid a and
     * day 2 give a_w_2.
     */
    private AlarmModel buildAlarm(String uid,Calendar calendar,int weekDay) {
        int day = DateUtils.weekdayOffsetToCalendar(weekDay,1);
        calendar.set(Calendar.DAY_OF_WEEK,day);
        AppLog.verbose(day+"",DateUtils.formatDate(new Date(calendar.getTimeInMillis()),"yyyy-MM-dd HH:mm:ss"));
        //如果时间已经过了，就要加七天
        if(calendar.getTimeInMillis()<System.currentTimeMillis()) {
            // E.g. asking for Monday 09:00 on a Wednesday first lands on this week's Monday, which
            // is past, so the first trigger becomes next week's Monday.
            calendar.add(Calendar.DAY_OF_YEAR,7);
        }
        AppLog.verbose(day+"",DateUtils.formatDate(new Date(calendar.getTimeInMillis()),"yyyy-MM-dd HH:mm:ss"));

        // The repeat interval is seven days in milliseconds, and the id comes from
        // generateAlarmId, so two calls with the same input get different ids.
        return new AlarmModel(uid+"_w_"+day,generateAlarmId(),calendar.getTimeInMillis(),AlarmManager.INTERVAL_DAY*7,true,true,true,"com.talvoria.taotao.alarm_action");
    }

    /**
     * 恢复所有的闹钟
     * @param context
     */
    public static void restoreSignAlarms(Context context) {
        // Database reads and saves run on a new thread, so the caller returns at once.
        new Thread(()->{
            List<SignAlarmModel> models = com.orm.SugarRecord.listAll(SignAlarmModel.class);
            // Returns without work when no sign alarm records are stored.
            if(AppUtils.isEmpty(models))
                return;
            for(SignAlarmModel model:models) {
                //获取闹钟时间
                model.getAlarms();
                for(AlarmModel alarmModel:model.getSignInModel().getAlarmModels())
                    refreshAlarm(alarmModel);
                for(AlarmModel alarmModel:model.getSignOutModel().getAlarmModels())
                    refreshAlarm(alarmModel);
            }
            new Handler(context.getMainLooper()).post(()->{
            });
        }).start();

    }

    /**
     * Replaces the AppEnvironment cache with every stored AlarmModel row; the delete methods later
     * reset that cache to null.
     */
    public static void loadAllAlarms() {
        AppEnvironment.setAlarmList(AlarmModel.listAll(AlarmModel.class));
    }



    /**
     * 重设闹钟，如果重复的缺省，则取满足当前时间的最小时间并且保存
     */
    private static void refreshAlarm(AlarmModel model) {
        // Only repeating alarms (non-zero repeat time) change: the time is stepped forward by
        // whole intervals until it is later than now. E.g. 10:00 yesterday with a one-day
        // interval, checked at 09:00 today, takes one step to 10:00 today. A time already in the
        // future, or a non-repeating alarm, is left unsaved.
        boolean shouldRefresh = false;
        long time = model.getAlarmTime();
        if(model.getRepeatTime()!=0) {
            //重复闹钟计算误出时间
            while(time<=System.currentTimeMillis()) {
                time+=model.getRepeatTime();
                shouldRefresh = true;
            }

            if(shouldRefresh) {
                model.setAlarmTime(time);
                model.save();
                Log.v("alarmController","闹钟已更新至最新:"+model.toString());
            }
        }
    }


    /**
     * Adds the current Unix second to the hash of a random UUID string, divides by π and by 10,
     * takes the absolute value and truncates; e.g. a sum of 314 gives 314/π/10 ≈ 9.99, so 9.
     */
    private int generateAlarmId() {
        int hashCode = UUID.randomUUID().toString().hashCode();
        //时间因素
        long result = System.currentTimeMillis()/1000 + hashCode;
        //算法因素
        return (int)Math.abs(result/Math.PI/10.0);
    }

    /**
     * Returns whatever the model's save call yields; createRepeatAlarm writes it back as the model
     * id.
     */
    public long saveRepeatModel(AlarmRepeatModel model) {
        return model.save();
    }

    /**
     * Each weekday gets its own Calendar copy because buildAlarm mutates its argument; sharing one
     * would carry the previous day's move and seven-day push into the next. An empty weekDays
     * array still saves a group with no alarms.
     */
    public AlarmRepeatModel createRepeatAlarm(String uid,String groupName,String remark, Calendar calendar, int[] weekDays) {
        List<AlarmModel> models = new ArrayList<>();
        for(int i=0;i<weekDays.length;i++){
            Calendar c = Calendar.getInstance();
            c.setTime(calendar.getTime());
            AlarmModel model = buildAlarm(uid, c, weekDays[i]);
            models.add(model);
        }
        AlarmRepeatModel model = new AlarmRepeatModel(models,groupName,uid,remark,1,3,true);
        // The id returned by the save is set on the model so callers get a model that already
        // carries its id.
        model.setId(getInstance().saveRepeatModel(model));
        return model;
    }



    /**
     * 新建一个通知
     * @param context
     * @param title
     * @param content
     * @param extraFlag
     * @param highPriority
     */
    public void showNotification(Context context,String title,String content,String extraFlag,boolean highPriority) {
        // Builds an auto-cancelling notification with vibration and the app's notification sound.
        // Tapping it fires NotificationHelper's service intent, built with requestCode28 when
        // highPriority is true, else actionType13, and carrying extraFlag.
        Notification notification;

        NotificationCompat.Builder builder =new NotificationCompat.Builder(context, "com.talvoria.qtx.activity.default")
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setSound(AppUtils.getNotificationSoundUri(context))
                .setSmallIcon(R.drawable.push,1000)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true);

        builder.setContentIntent(
                NotificationHelper.createServiceIntent(
                        context,
                        highPriority? IntentConstants.requestCode28 : IntentConstants.actionType13,
                        "",
                        extraFlag));

        notification = builder.build();
        NotificationManager notificationManager =
                (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id comes from nextRequestCode; notify replaces any shown notification that has the
        // same id.
        notificationManager.notify(IntentConstants.nextRequestCode(),notification);
    }

    public void deleteAlarm(AlarmModel model) {
        model.delete();
    }
    /**
     * 删除该uid下的全部闹钟
     * @param uid
     */
    public void cancelAlarmsByUid(String uid) {
        // Deletes each stored alarm whose uid equals the argument exactly, then nulls the
        // AppEnvironment cache; uid must not be null when any alarm exists.
        List<AlarmModel> models = listAlarms();
        if(models==null)
            return;
        for(AlarmModel alarmModel:models) {
            if(uid.equals(alarmModel.getUid())) {
                deleteAlarm(alarmModel);
            }
        }
        AppEnvironment.setAlarmList(null);
    }

    /**
     * Each call overwrites both the context and the AlarmManager; nothing guards against repeated
     * calls.
     */
    public void init(Context context) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

    }


    public void deleteRepeatModel(AlarmRepeatModel model) {
        model.delete();
    }



    /**
     * Reads straight from the database and does not use the AppEnvironment cache.
     */
    public List<AlarmModel> listAlarms() {
        return AlarmModel.listAll(AlarmModel.class);
    }

    public void deleteAllAlarms() {
        // Same steps as cancelAlarmsByUid without the uid filter: each row is deleted one by one,
        // then the cache is cleared.
        List<AlarmModel> list =listAlarms();
        if(list==null)
            return;
        for(AlarmModel model:list) {
            deleteAlarm(model);
        }
        AppEnvironment.setAlarmList(null);
    }

}
