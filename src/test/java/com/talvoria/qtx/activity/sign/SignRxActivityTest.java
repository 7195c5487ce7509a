package com.talvoria.qtx.activity.sign;

import com.talvoria.qtx.activity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J16: the v1 sign-in screen signs the member in at the organisation's place. */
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
}
