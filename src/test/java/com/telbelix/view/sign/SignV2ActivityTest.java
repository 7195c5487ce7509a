package com.telbelix.view.sign;

import com.talvoria.qtx.activity.sign.AttendanceTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J17: the v2 clock-in screen loads the member's rule and clocks in within its range. */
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
}
