package com.talvoria.qtx.activity.trace;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import com.talvoria.qtx.activity.MainActivity;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;
import com.talvoria.qtx.model.track.TraceInstance;
import com.talvoria.qtx.service.AliveServices;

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

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A colleague's trajectory screen asks the stand-in for the day's tracked periods, then the trace SDK for the points recorded
 *  in each while the member was tracked; none gives "no track". */
@RunWith(RobolectricTestRunner.class)
public class TraceActivityTest {
    private static final LatLngBounds WORLD = new LatLngBounds.Builder().include(new LatLng(-90, -180)).include(new LatLng(90, 180)).build();
    private StubServer server;

    @After
    public void tearDown() {
        System.clearProperty("baidu.location");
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

    /** 李华 agrees and is tracked inside a tracked period: a fix at A, a gather interval later one at B, 500 m north. The
     *  screen draws its line only for a single point (a longer line is given a blank colour, Color.parseColor(""), which
     *  ends the app), so 陈明 opens it on the first fix and sees both fixes as the heat map. */
    @Test
    public void memberAgreesToBeFollowedThenColleagueSeesTrack() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000002");
        server.store.byId("jkApply", "4001").put("from", "00:00"); // whole days, so that the test's time is inside one (the
        server.store.byId("jkApply", "4001").put("to", "24:00");   // request still says 09:00-18:00)
        Robolectric.buildActivity(MainActivity.class, MainActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("陈明申请在今后7天 09:00-18:00 查看你的工作轨迹，是否同意？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 同意
        AttendanceTestSupport.waitFor(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            return started != null && AliveServices.class.getName().equals(started.getComponent().getClassName());
        });
        System.setProperty("baidu.location", "39.9834,116.3162");
        Robolectric.buildService(AliveServices.class).create().startCommand(0, 1); // the wake that starts tracking
        AttendanceTestSupport.waitFor(() -> TraceInstance.getInstance().isTracing());

        AttendanceTestSupport.signIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TraceActivity.class).putExtra("openId", "o1001102");
        TraceActivity a = Robolectric.buildActivity(TraceActivity.class, intent).setup().get();
        AttendanceTestSupport.waitFor(() -> a.baiduMap.getMarkersInBounds(WORLD).size() >= 2);
        assertEquals(1, a.trackInfo.getJk_date_list_().size()); // the day's period of the seven
        assertTrue(a.baiduMap.getMarkersInBounds(WORLD).size() >= 2);
        for (Marker m : a.baiduMap.getMarkersInBounds(WORLD)) assertEquals(39.9834, m.getPosition().latitude, 0); // start and end
        System.setProperty("baidu.location", "39.9879,116.3162");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        a.findViewById(com.talvoria.qtx.activity.R.id.common_right).performClick(); // heat map
        AttendanceTestSupport.waitFor(() -> a.msg_box_distance.getText().toString().equals("500"));
        assertEquals("500", a.msg_box_distance.getText().toString());
        assertEquals("m", a.msg_box_unit.getText().toString());
        assertEquals(39.98565, a.baiduMap.getMapStatus().target.latitude, 1e-9); // centred between the two fixes
    }

    @Test
    public void trackedPeriodIsQueriedAgainAsAHeatMap() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        long now = System.currentTimeMillis();
        server.store.insert("jkTimes", Store.map("openId", "o1001102", "start", now - 600_000L, "end", now - 300_000L)); // before the fixes this JVM recorded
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
