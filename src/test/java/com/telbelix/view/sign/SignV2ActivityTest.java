package com.telbelix.view.sign;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.orm.SugarRecord;
import com.talvoria.qtx.activity.setting.MeAndSettingsJobsTest;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.model.sign.SignAlarmModelV2;
import com.telbelix.model.KqSettlementDetail;
import com.telbelix.view.sign.adapter.SignRulesAdapter;
import com.telbelix.view.sys.LoginToIwebGuideActivity;
import com.telbelix.view.sys.LoginToManagerGuideActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The v2 clock-in screen loads the member's rule and clocks in within its range; from its menu the calendar,
 *  the reminder settings, the office Wi-Fi and the shift adjustment screens; clocking a chosen time of the last days. */
@RunWith(RobolectricTestRunner.class)
public class SignV2ActivityTest {
    private StubServer server;
    private ActivityController<SignV2Activity> screen;

    @After
    public void tearDown() {
        System.clearProperty("baidu.location");
        if (screen != null) screen.pause().stop().destroy(); // stops locating, so the next screen's start fixes again
        if (server != null) server.stop();
    }

    @Test
    public void clocksInWithinTheRule() throws Exception {
        System.setProperty("baidu.location", "39.9835,116.3163,示例路1号,北京");
        server = AttendanceTestSupport.loginAs("13800000003");
        screen = Robolectric.buildActivity(SignV2Activity.class, AttendanceTestSupport.fromGrid("kqv2_", SignV2Activity.class)).setup();
        SignV2Activity a = screen.get();
        AttendanceTestSupport.waitFor(() -> a.btnSign.isEnabled());
        assertEquals("默认考勤规则", a.tvRuleName.getText().toString());
        a.btnSign.performClick();
        AttendanceTestSupport.waitFor(() -> a.tvSignDetail.getText().toString().contains("已打卡"));
        assertEquals(1, server.store.table("kqSigns").size());
        assertEquals("o1001103", server.store.table("kqSigns").get(0).get("openId"));
        assertTrue(a.tvSignDetail.getText().toString().contains("已打卡"));
    }

    @Test
    public void chosenDefaultRuleIsKept() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000003");
        SetDefaultSignRuleActivity a = Robolectric.buildActivity(SetDefaultSignRuleActivity.class).setup().get();
        AttendanceTestSupport.waitFor(() -> !a.p.getRuleList().isEmpty());
        a.p.setDefaultRuleId(a.p.getRuleList().get(0).getRuleId());
        a.p.onSaveClick();
        AttendanceTestSupport.waitFor(() -> !server.store.table("kqDefaults").isEmpty());
        assertEquals("3001", server.store.table("kqDefaults").get(0).get("kqRuleId"));
        assertEquals("o1001103", server.store.table("kqDefaults").get(0).get("openId"));
    }

    @Test
    public void farAwayCannotClockIn() throws Exception {
        System.setProperty("baidu.location", "40.0834,116.4162,远处,北京");
        server = AttendanceTestSupport.loginAs("13800000003");
        screen = Robolectric.buildActivity(SignV2Activity.class, AttendanceTestSupport.fromGrid("kqv2_", SignV2Activity.class)).setup();
        SignV2Activity a = screen.get();
        AttendanceTestSupport.waitFor(() -> a.tvArriveStatus.getText().toString().startsWith("距考勤范围"));
        assertTrue(!a.btnSign.isEnabled());
        a.presenter.submitSign();
        assertTrue(server.store.table("kqSigns").isEmpty());
    }

    @Test
    @Config(qualifiers = "h1000dp") // room for the day's list below the month
    public void calendarShowsTodaysClockIn() throws Exception {
        System.setProperty("baidu.location", "39.9835,116.3163,示例路1号,北京");
        server = AttendanceTestSupport.loginAs("13800000003");
        screen = Robolectric.buildActivity(SignV2Activity.class, AttendanceTestSupport.fromGrid("kqv2_", SignV2Activity.class)).setup();
        SignV2Activity a = screen.get();
        AttendanceTestSupport.waitFor(() -> a.btnSign.isEnabled());
        a.btnSign.performClick();
        AttendanceTestSupport.waitFor(() -> !server.store.table("kqSigns").isEmpty());
        ActivityController<SignCalendarActivity> cal = Robolectric.buildActivity(SignCalendarActivity.class, fromMenu(a, 0)).setup();
        SignCalendarActivity c = cal.get();
        RecyclerView list = (RecyclerView) c.findViewById(R.id.recycle);
        AttendanceTestSupport.waitFor(() -> list.getChildCount() > 1);
        assertEquals(View.GONE, c.findViewById(R.id.ll_empty_view).getVisibility());
        assertEquals(3, list.getAdapter().getItemCount()); // the rule and its two times of the day
        assertEquals("默认考勤规则", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        Map<String, Object> in = server.store.table("kqSigns").get(0);
        String clocked = new SimpleDateFormat("HH:mm:ss").format(new Date(((Number) in.get("day")).longValue() + ((Number) in.get("actual")).longValue()));
        assertEquals(clocked, ((TextView) list.getChildAt(1).findViewById(R.id.tv_time)).getText().toString()); // its 上班 row
        cal.pause().stop().destroy();
    }

    @Test
    public void addsAScannedWifiToTheOfficePlace() throws Exception {
        SignManageActivity m = manage("13800000001");
        m.findViewById(R.id.rl_wifi_setting).performClick();
        SignWifiSettingActivity places = Robolectric.buildActivity(SignWifiSettingActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        RecyclerView rows = places.recyclerViewData.getmRecyclerView();
        AttendanceTestSupport.waitFor(() -> places.adapter.getData().size() > 0 && rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        WifiSettingActivity wifi = Robolectric.buildActivity(WifiSettingActivity.class, shadowOf(places).getNextStartedActivityForResult().intent).setup().get();
        ScanResult office = new ScanResult();
        office.SSID = "\"Office\"";
        office.BSSID = "AA:BB:CC:00:11:22";
        WifiManager wm = (WifiManager) wifi.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(true);
        shadowOf(wm).setScanResults(new ArrayList<>(Arrays.asList(office)));
        AttendanceTestSupport.waitFor(() -> wifi.serverWifiList != null);
        wifi.listView.getAdapter().getView(0, null, wifi.listView).performClick(); // the add row
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv)).performItemClick(null, 0, 0);
        wifi.findViewById(R.id.common_menu_tv2).performClick();
        AttendanceTestSupport.waitFor(() -> !((List<?>) server.store.find("kqRules", "id", "3001").get("wifiSettings")).isEmpty());
        Map<?, ?> saved = (Map<?, ?>) ((List<?>) server.store.find("kqRules", "id", "3001").get("wifiSettings")).get(0);
        assertEquals("Office", saved.get("name"));
        assertEquals("aa:bb:cc:00:11:22", saved.get("macAddr"));
    }

    @Test
    @Config(qualifiers = "h800dp") // the generated layout stacks every bound view above the shift list
    public void adjustsAMembersShift() throws Exception {
        SignManageActivity m = manage("13800000001");
        m.findViewById(R.id.rl_work_adjust).performClick();
        WorkAdjustActivity adj = Robolectric.buildActivity(WorkAdjustActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        pickTheGroup(adj);
        pickTheThirdMember(adj);
        Calendar day = commitTomorrowsFirstShift(adj);
        AttendanceTestSupport.waitFor(() -> !server.store.table("kqArrangements").isEmpty());
        Map<String, Object> row = server.store.table("kqArrangements").get(0);
        assertEquals("3001", row.get("kqGroupId"));
        assertEquals("o1001103", row.get("members"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), row.get("date"));
    }

    /** A member picked, then the group picked again: the member row is empty, and 提交 without a new member saves nothing. */
    @Test
    @Config(qualifiers = "h800dp")
    public void groupPickedAgainAsksForTheMemberAgain() throws Exception {
        SignManageActivity m = manage("13800000001");
        m.findViewById(R.id.rl_work_adjust).performClick();
        WorkAdjustActivity adj = Robolectric.buildActivity(WorkAdjustActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        pickTheGroup(adj);
        pickTheThirdMember(adj); // 王芳
        assertEquals("王芳", adj.tv_member.getText().toString());
        pickTheGroup(adj); // again
        assertEquals("", adj.tv_member.getText().toString());
        commitTomorrowsFirstShift(adj);
        int[] rounds = {0};
        AttendanceTestSupport.waitFor(() -> !server.store.table("kqArrangements").isEmpty() || ++rounds[0] > 40);
        assertEquals("no adjustment without a member", 0, server.store.table("kqArrangements").size());
        assertTrue(!adj.isFinishing());
    }

    @Test
    public void clocksAChosenTimeOfTheLastDays() throws Exception {
        System.setProperty("baidu.location", "39.9835,116.3163,示例路1号,北京");
        server = AttendanceTestSupport.loginAs("13800000003");
        screen = Robolectric.buildActivity(SignV2Activity.class, AttendanceTestSupport.fromGrid("kqv2_", SignV2Activity.class)).setup();
        SignV2Activity a = screen.get();
        AttendanceTestSupport.waitFor(() -> a.btnSign.isEnabled());
        a.findViewById(R.id.tv_more).performClick();
        AttendanceTestSupport.waitFor(() -> a.rvRules.getAdapter() != null);
        List<SignRulesAdapter.RowItem> rows = ((SignRulesAdapter) a.rvRules.getAdapter()).getData();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd EEEE", Locale.CHINA).format(new Date()), rows.get(0).getTitle());
        assertEquals(3, rows.stream().filter(r -> r.getTitle() != null).count()); // today and the two days before
        int last = rows.size() - 1; // the earliest work day's 下班 (the last rows may be a rest day's)
        while (rows.get(last).getDetail() == null) last--;
        KqSettlementDetail chosen = rows.get(last).getDetail();
        a.rvRules.scrollToPosition(last);
        int at = last;
        AttendanceTestSupport.waitFor(() -> a.rvRules.findViewHolderForAdapterPosition(at) != null);
        a.rvRules.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.rl_st).performClick();
        AttendanceTestSupport.waitFor(() -> !server.store.table("kqSigns").isEmpty());
        assertEquals(chosen.getDay(), ((Number) server.store.table("kqSigns").get(0).get("day")).longValue());
        assertEquals(chosen.getExpectSignTime(), ((Number) server.store.table("kqSigns").get(0).get("time")).longValue());
    }

    @Test
    public void turnsTheRemindersOn() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000003");
        screen = Robolectric.buildActivity(SignV2Activity.class, AttendanceTestSupport.fromGrid("kqv2_", SignV2Activity.class)).setup();
        SignSettingActivity st = Robolectric.buildActivity(SignSettingActivity.class, fromMenu(screen.get(), 1)).setup().get();
        AttendanceTestSupport.waitFor(() -> st.presenter.ruleTypeBean != null);
        assertEquals("默认考勤规则", st.tv_sign_rule.getText().toString());
        st.cb_sign_remind.performClick();
        AttendanceTestSupport.waitFor(() -> st.ll_sign_alarm.getVisibility() == View.VISIBLE);
        assertTrue(SugarRecord.listAll(SignAlarmModelV2.class).get(0).isOpen()); // the member's stored reminder setting
    }

    /** 考勤组 → the picker's first group → 确定, and waits for the group's shifts. */
    /** 选择人员: the picker opens, a finger on its third member, 确定; the picker's answer goes back to 排班调整. */
    private static void pickTheThirdMember(WorkAdjustActivity adj) throws InterruptedException {
        AttendanceTestSupport.reopenClicks();
        adj.tv_member.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(adj).getNextStartedActivityForResult();
        ActivityController<SignChoicePeopleActivity> people = Robolectric.buildActivity(SignChoicePeopleActivity.class, pick.intent).setup();
        RecyclerView rows = ((CusRecyclerViewData) people.get().findViewById(R.id.lv_data)).getmRecyclerView();
        AttendanceTestSupport.waitFor(() -> rows.getChildCount() == 3);
        AttendanceTestSupport.tap(rows, rows.getChildAt(2));
        people.get().findViewById(R.id.tv_common_right_text).performClick();
        shadowOf(adj).receiveResult(pick.intent, 1, shadowOf(people.get()).getResultIntent());
        people.destroy();
    }

    /** Tomorrow picked as the date, the first shift shown for it, then 提交; answers the day picked. */
    private static Calendar commitTomorrowsFirstShift(WorkAdjustActivity adj) throws InterruptedException {
        AttendanceTestSupport.reopenClicks();
        adj.tv_time.performClick();
        android.app.AlertDialog d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        ((DatePicker) shadowOf(d).getView()).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AttendanceTestSupport.waitFor(() -> adj.recyclerView.getChildCount() > 0);
        adj.recyclerView.getChildAt(0).performClick(); // the shift
        AttendanceTestSupport.reopenClicks();
        adj.findViewById(R.id.btn_commit).performClick();
        return day;
    }

    private static void pickTheGroup(WorkAdjustActivity adj) throws InterruptedException {
        Object shifts = adj.adapter;
        AttendanceTestSupport.reopenClicks();
        adj.tv_group.performClick();
        AttendanceTestSupport.waitFor(() -> adj.groupDialog != null && adj.groupDialog.isShowing());
        adj.groupDialog.findViewById(R.id.btn_confirm).performClick();
        AttendanceTestSupport.waitFor(() -> adj.adapter != shifts);
    }

    /** Opens item which of the v2 screen's menu (考勤日历, 考勤设置, 考勤管理) and returns the intent it started. */
    /** 考勤管理 → "登录管理平台", then Me → 登录网页: each guide stands, top down, the status-bar spacer, the top bar, the address, 扫一扫. */
    @Test
    public void loginGuidesShowAddressBelowTopBar() throws Exception {
        SignManageActivity m = manage("13800000001");
        AttendanceTestSupport.shown(m, "\"登录管理平台\"").get(0).performClick();
        int[] guide = {R.id.v_status_bg, R.id.cusTopBar, R.id.tv_url, R.id.btn_scan};
        assertStacked(Robolectric.buildActivity(LoginToManagerGuideActivity.class, shadowOf(m).getNextStartedActivity()).setup().get(), guide);
        Fragment me = MeAndSettingsJobsTest.meTab();
        me.getView().findViewById(R.id.login_web).performClick();
        assertStacked(Robolectric.buildActivity(LoginToIwebGuideActivity.class, shadowOf(me.getActivity()).getNextStartedActivity()).setup().get(), guide);
    }

    /** 考勤管理 stands, top down, the status-bar spacer, its top bar, "登录管理平台". */
    @Test
    public void manageTopBarSitsBelowStatusSpacer() throws Exception {
        assertStacked(manage("13800000001"), R.id.v_status_bg, R.id.cus_top_bar, R.id.tv_admin);
    }

    /** The screen's views of ids stand top down in that order, none over the one before. */
    public static void assertStacked(Activity screen, int... ids) {
        int below = 0;
        for (int id : ids) {
            View v = screen.findViewById(id);
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            assertTrue(screen.getResources().getResourceEntryName(id) + " at y" + at[1] + ", below y" + below, at[1] >= below);
            below = at[1] + v.getHeight();
        }
    }

    private static Intent fromMenu(SignV2Activity a, int which) {
        a.findViewById(R.id.common_right).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        return shadowOf(a).getNextStartedActivity();
    }

    private SignManageActivity manage(String phone) throws Exception {
        server = AttendanceTestSupport.loginAs(phone);
        screen = Robolectric.buildActivity(SignV2Activity.class, AttendanceTestSupport.fromGrid("kqv2_", SignV2Activity.class)).setup();
        return Robolectric.buildActivity(SignManageActivity.class, fromMenu(screen.get(), 2)).setup().get();
    }
}
