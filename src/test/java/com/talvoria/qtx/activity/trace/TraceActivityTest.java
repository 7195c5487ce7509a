package com.talvoria.qtx.activity.trace;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.talvoria.qtx.activity.MainActivity;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J34: a colleague's trajectory screen asks the stand-in for the tracked periods, then the trace SDK for each; none gives "no track". */
@RunWith(RobolectricTestRunner.class)
public class TraceActivityTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void colleagueWithoutTrackedPeriods() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TraceActivity.class).putExtra("openId", "o1001102");
        TraceActivity a = Robolectric.buildActivity(TraceActivity.class, intent).setup().get();
        AttendanceTestSupport.waitFor(() -> "暂无轨迹历史".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("暂无轨迹历史", ShadowToast.getTextOfLatestToast());
        assertEquals("0", a.msg_box_distance.getText().toString());
    }

    @Test
    public void memberAgreesToBeFollowedThenColleagueSeesTrackedPeriods() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000002");
        Robolectric.buildActivity(MainActivity.class, MainActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("陈明申请在今后7天 09:00-18:00 查看你的工作轨迹，是否同意？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 同意
        AttendanceTestSupport.waitFor(() -> "已同意".equals(ShadowToast.getTextOfLatestToast()));
        AttendanceTestSupport.signIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TraceActivity.class).putExtra("openId", "o1001102");
        TraceActivity a = Robolectric.buildActivity(TraceActivity.class, intent).setup().get();
        AttendanceTestSupport.waitFor(() -> a.trackResponse != null);
        assertEquals(7, a.trackInfo.getJk_date_list_().size());
        assertEquals("102", a.trackInfo.getUser_id_());
        assertEquals("0", a.msg_box_distance.getText().toString()); // the trace SDK stand-in gives no points
    }

    @Test
    public void trackedPeriodIsQueriedAgainAsAHeatMap() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        long now = System.currentTimeMillis();
        server.store.insert("jkTimes", Store.map("openId", "o1001102", "start", now - 4 * 3600_000L, "end", now - 3600_000L));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TraceActivity.class).putExtra("openId", "o1001102");
        TraceActivity a = Robolectric.buildActivity(TraceActivity.class, intent).setup().get();
        AttendanceTestSupport.waitFor(() -> a.trackResponse != null);
        int shown = ShadowToast.shownToastCount();
        a.findViewById(com.talvoria.qtx.activity.R.id.common_right).performClick(); // heat map
        AttendanceTestSupport.waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals(2, server.requests.stream().filter("app/ms/yingyan/getJkInfoByJkopenId"::equals).count());
        assertEquals("暂无轨迹历史", ShadowToast.getTextOfLatestToast());
    }
}
