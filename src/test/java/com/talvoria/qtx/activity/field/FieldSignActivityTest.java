package com.talvoria.qtx.activity.field;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** J18: a field sign-in sends the location and address; the stand-in keeps it and lists it back as today's record. */
@RunWith(RobolectricTestRunner.class)
public class FieldSignActivityTest {
    private StubServer server;
    private ActivityController<FieldSignActivity> screen;

    @After
    public void tearDown() {
        System.clearProperty("baidu.location");
        if (screen != null) screen.pause().stop().destroy(); // stops locating, so the next screen's start fixes again
        if (server != null) server.stop();
    }

    @Test
    public void signsInAtTheCurrentPlace() throws Exception {
        System.setProperty("baidu.location", "31.2304,121.4737,人民大道200号,上海");
        server = AttendanceTestSupport.loginAs("13800000002");
        screen = Robolectric.buildActivity(FieldSignActivity.class, AttendanceTestSupport.fromGrid("kqwq_", FieldSignActivity.class)).setup();
        FieldSignActivity a = screen.get();
        AttendanceTestSupport.waitFor(() -> a.location != null);
        a.findViewById(R.id.btn_sign).performClick();
        AttendanceTestSupport.waitFor(() -> !server.store.table("wqRecords").isEmpty() && a.recordsLoaded);
        Map<String, Object> rec = server.store.table("wqRecords").get(0);
        assertEquals("o1001102", rec.get("openId"));
        assertEquals("121.4737,31.2304", rec.get("record_site_"));
        assertEquals("人民大道200号", rec.get("record_site_name_"));
    }
}
