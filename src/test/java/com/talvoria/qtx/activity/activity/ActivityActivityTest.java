package com.talvoria.qtx.activity.activity;

import android.widget.EditText;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** J30: a member creates an activity, it is listed, another member joins it and gets points. */
@RunWith(RobolectricTestRunner.class)
public class ActivityActivityTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }


    @Test
    public void createListAndJoin() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        CreateActivityActivity c = Robolectric.buildActivity(CreateActivityActivity.class).setup().get();
        ((EditText) c.findViewById(R.id.et_hd_name)).setText("周末登山");
        ((EditText) c.findViewById(R.id.et_apply_et)).setText("2099-01-01 18:00");
        c.findViewById(R.id.btn_submit).performClick();
        AttendanceTestSupport.waitFor(c::isFinishing);
        assertEquals("o1001101", server.store.table("hd").get(0).get("creatorId"));

        AttendanceTestSupport.signIn("13800000002");
        ActivityActivity list = Robolectric.buildActivity(ActivityActivity.class).setup().get();
        AttendanceTestSupport.waitFor(() -> list.allActivities != null && !list.allActivities.isEmpty());
        assertEquals("周末登山", list.allActivities.get(0).getHd_name_());

        String hdId = list.allActivities.get(0).getId_();
        ActivityDetailsActivity d = Robolectric.buildActivity(ActivityDetailsActivity.class,
                ActivityDetailsActivity.newIntent(list, hdId)).setup().get();
        AttendanceTestSupport.waitFor(() -> d.activityDetails != null);
        d.findViewById(R.id.btn_enroll).performClick();
        AttendanceTestSupport.waitFor(() -> !server.store.table("jf").isEmpty());
        assertEquals("[o1001102]", String.valueOf(server.store.table("hd").get(0).get("joins")));
        assertEquals(42L, server.store.member("o1001102").get("jf"));
    }
}
