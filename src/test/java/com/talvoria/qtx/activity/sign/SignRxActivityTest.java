package com.talvoria.qtx.activity.sign;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.format.Time;
import android.widget.ListView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.alarm.SignAlarmActivity;
import com.talvoria.qtx.activity.dynamic.sign.broadcast.TimeReceiver;
import com.talvoria.qtx.custom.tools.KeepAliveScheduler;
import com.talvoria.qtx.dao.sign.SettimeDao;
import com.talvoria.qtx.model.alarm.AlarmModel;
import com.talvoria.qtx.model.alarm.AlarmRepeatModel;
import com.talvoria.qtx.model.sign.SignAlarmModel;
import com.talvoria.qtx.service.AliveServices;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The v1 sign-in screen signs the member in at the organisation's place. */
@RunWith(RobolectricTestRunner.class)
public class SignRxActivityTest {
    private StubServer server;
    private ActivityController<SignRxActivity> screen;

    @After
    public void tearDown() {
        System.clearProperty("baidu.location");
        if (screen != null) screen.pause().stop().destroy(); // stops locating, so the next screen's start fixes again
        if (server != null) server.stop();
    }

    private SignRxActivity open(String location) throws InterruptedException {
        System.setProperty("baidu.location", location);
        server = AttendanceTestSupport.loginAs("13800000002");
        screen = Robolectric.buildActivity(SignRxActivity.class, AttendanceTestSupport.fromGrid("kq_", SignRxActivity.class)).setup();
        SignRxActivity a = screen.get();
        AttendanceTestSupport.waitFor(() -> a.address != null && a.location != null && a.today != null);
        return a;
    }

    @Test
    public void signsInAtThePlace() throws Exception {
        SignRxActivity a = open("39.9835,116.3163,示例路1号,北京");
        assertEquals("示例路1号", a.tvCompanyAddress.getText().toString());
        a.findViewById(R.id.sign).performClick();
        AttendanceTestSupport.waitFor(() -> !server.store.table("signins").isEmpty() && a.tvSignInState.getText().toString().startsWith("签到 "));
        assertEquals("o1001102", server.store.table("signins").get(0).get("openId"));
        assertEquals("1", server.store.table("signins").get(0).get("type"));
        assertEquals("签退", a.sign.getText().toString());
        SignHistoryNewActivity history = Robolectric.buildActivity(SignHistoryNewActivity.class).setup().get();
        AttendanceTestSupport.waitFor(() -> !history.listItems.isEmpty());
        assertEquals("qd", history.listItems.get(0).getRecord_type_());
        history.finish();
    }

    @Test
    public void outOfRangeIsRefused() throws Exception {
        SignRxActivity a = open("39.9934,116.3262,远处,北京");
        a.findViewById(R.id.sign).performClick();
        AttendanceTestSupport.waitFor(() -> false);
        assertTrue(server.store.table("signins").isEmpty());
        assertEquals("您不在考勤范围内", ShadowToast.getTextOfLatestToast());
    }

    /** Taps item which of the title menu (calendar, rank, statistics, Wi-Fi places, reminders) and returns the screen it started. */
    private Intent fromMenu(SignRxActivity a, int which) {
        a.findViewById(R.id.common_right).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        return shadowOf(a).getNextStartedActivity();
    }

    private void signedToday(String type, String time) {
        server.store.insert("signins", Store.map("openId", "o1001102", "day", new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                "type", type, "time", time, "hf", "1", "kqDefId", "3001"));
    }

    @Test
    public void calendarShowsTheMonthAndTheDaysTimes() throws Exception {
        SignRxActivity a = open("39.9835,116.3163,示例路1号,北京");
        signedToday("1", "08:55");
        CalendarActivity c = Robolectric.buildActivity(CalendarActivity.class, fromMenu(a, 0)).setup().get();
        AttendanceTestSupport.waitFor(() -> server.requests.contains("app/ms/signin/queryKqRecord"));
        assertTrue(server.requests.contains("app/ms/signin/queryKqRecord"));
        c.onDateSelected(c.calendarView, CalendarDay.today(), true);
        AttendanceTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("签到时间"));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("签到时间:08:55(正常)"));
    }

    @Test
    public void historyDetailListsEachSignInAndOut() throws Exception {
        SignRxActivity a = open("39.9835,116.3163,示例路1号,北京");
        signedToday("1", "08:55");
        signedToday("2", "18:05");
        a.findViewById(R.id.ll_i_sign_info).performClick();
        SignHistoryNewActivity history = Robolectric.buildActivity(SignHistoryNewActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        history.findViewById(R.id.tv_common_right_text).performClick();
        SignHistoryDetailActivity detail = Robolectric.buildActivity(SignHistoryDetailActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
        AttendanceTestSupport.waitFor(() -> detail.listItems.size() == 2);
        assertEquals("qt", detail.listItems.get(0).getRecord_type_());
        assertEquals("qd", detail.listItems.get(1).getRecord_type_());
    }

    @Test
    public void rankShowsMyHoursAndMySignInPlace() throws Exception {
        SignRxActivity a = open("39.9835,116.3163,示例路1号,北京");
        signedToday("1", "08:55");
        signedToday("2", "18:05");
        SignRankActivity rank = Robolectric.buildActivity(SignRankActivity.class, fromMenu(a, 1)).setup().get();
        AttendanceTestSupport.waitFor(() -> rank.zlwzRankAdapter != null);
        assertEquals("累计时长: 9小时10分", rank.time.getText().toString());
        assertEquals("我的排名: 1", rank.name.getText().toString());
        rank.rb2.performClick();
        AttendanceTestSupport.waitFor(() -> rank.signInRankAdapter != null);
        assertEquals("签到时间: 08:55", rank.time.getText().toString());
        assertEquals(1, rank.signInRankAdapter.getCount());
    }

    @Test
    public void placeWifiRequirementIsSaved() throws Exception {
        SignRxActivity a = open("39.9835,116.3163,示例路1号,北京");
        SignAddressListActivity list = Robolectric.buildActivity(SignAddressListActivity.class, fromMenu(a, 3)).setup().get();
        AttendanceTestSupport.waitFor(() -> !list.addresses.isEmpty());
        list.listView.performItemClick(null, 0, 0);
        SignAddressManagerActivity place = Robolectric.buildActivity(SignAddressManagerActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("示例路1号", place.tvAddress.getText().toString());
        place.cbEnable.performClick();
        place.findViewById(R.id.btn_save).performClick();
        AttendanceTestSupport.waitFor(place::isFinishing);
        assertEquals(true, server.store.find("kqRules", "id", "3001").get("needWifi"));
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, 257, shadowOf(place).getResultIntent());
        assertEquals("1", list.addresses.get(0).getIs_kq_need_wifi_());
    }

    // A reminder saved with new sign-in and sign-out alarm groups keeps the ids the groups get when saved.
    @Test
    public void reminderWithNewAlarmGroupsKeepsTheirIds() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000002");
        AlarmRepeatModel in = new AlarmRepeatModel("签到", "09:00", "1001", 1, 3, true);
        AlarmRepeatModel out = new AlarmRepeatModel("签退", "18:00", "1001", 1, 3, true);
        new SignAlarmModel("09:00", "18:00", "1001", true, 0, 0, "0", in, out).save();
        SignAlarmModel saved = SignAlarmModel.listAll(SignAlarmModel.class).get(0);
        assertEquals((long) in.getId(), saved.getSignInId());
        assertEquals((long) out.getId(), saved.getSignOutId());
    }

    @Test
    public void reminderIsKeptWithTheChosenDays() throws Exception {
        SignRxActivity a = open("39.9835,116.3163,示例路1号,北京");
        SignAlarmActivity alarm = Robolectric.buildActivity(SignAlarmActivity.class, fromMenu(a, 4)).setup().get();
        alarm.findViewById(R.id.cb_no_disturb).performClick();
        alarm.findViewById(R.id.rl_cycle).performClick();
        AttendanceTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv)).performItemClick(null, 5, 5);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();
        alarm.findViewById(R.id.save).performClick();
        SignAlarmModel saved = SignAlarmModel.listAll(SignAlarmModel.class).get(0);
        assertEquals("0,1,2,3,4,5", saved.getDays());
        assertEquals("09:00", saved.getSignInTime());
        assertEquals(-5, saved.getDelayIn());
        // the device side: a sign-in alarm 5 minutes early on each chosen day of the coming week
        saved.getAlarms();
        Set<String> times = new TreeSet<>();
        for (AlarmModel m : saved.getSignInModel().getAlarmModels()) {
            times.add(new SimpleDateFormat("EEE HH:mm", Locale.US).format(new Date(m.getAlarmTime())));
            assertTrue(m.getAlarmTime() > System.currentTimeMillis() && m.getAlarmTime() <= System.currentTimeMillis() + 7 * AlarmManager.INTERVAL_DAY);
        }
        assertEquals("[Fri 08:55, Mon 08:55, Sat 08:55, Thu 08:55, Tue 08:55, Wed 08:55]", times.toString());
        AlarmModel due = saved.getSignInModel().getAlarmModels().get(0);
        long next = due.getAlarmTime();
        due.setAlarmTime(next - 7 * AlarmManager.INTERVAL_DAY); // as if saved a week ago: it is due now
        due.save();
        // saving woke the keep-alive service: it shows the due reminder, moves it a week on and arms the next wake
        Intent wake = shadowOf(app).getNextStartedService();
        assertEquals(AliveServices.class.getName(), wake.getComponent().getClassName());
        Robolectric.buildService(AliveServices.class, wake).create().startCommand(0, 1);
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("签到提醒", shadowOf(shown).getContentTitle().toString());
        AttendanceTestSupport.waitFor(() -> AlarmModel.findById(AlarmModel.class, due.getId()).getAlarmTime() == next);
        assertEquals(next, AlarmModel.findById(AlarmModel.class, due.getId()).getAlarmTime());
        ShadowAlarmManager.ScheduledAlarm armed = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertTrue(armed.triggerAtTime > System.currentTimeMillis() && armed.triggerAtTime <= System.currentTimeMillis() + KeepAliveScheduler.wakeInterval);
        // the armed wake reaches the declared AlarmReceiver, which starts the service again
        shadowOf(app).clearStartedServices();
        armed.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AliveServices.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void scheduledSignOutWithoutAFixSaysSo() {
        Application app = RuntimeEnvironment.getApplication();
        Time now = new Time();
        now.setToNow();
        ContentValues row = new ContentValues();
        row.put("workid", "1");
        row.put("hour", String.valueOf(now.hour));
        row.put("minute", String.valueOf(now.minute));
        row.put("repeat", "每天");
        for (String day : new String[] { "one", "two", "three", "four", "five", "six", "seven" }) row.put(day, "1");
        SettimeDao dao = new SettimeDao(app);
        dao.insert("sign_time", row);
        dao.close();
        // the minute tick reaches the scheduled sign-out, which has no position to sign out with
        new TimeReceiver().onReceive(app, new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未获取定位信息，不能自动签到", ShadowToast.getTextOfLatestToast());
    }
}
