package com.talvoria.qtx.activity.secretary;

import com.talvoria.qtx.activity.sign.AttendanceTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;

/** J32: the secretary feed lists the messages the stand-in holds for the member. */
@RunWith(RobolectricTestRunner.class)
public class SecretaryListActivityTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void listsMessages() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        server.store.addMsg("o1001101", "tz", "1", "新通知: 周五开会");
        SecretaryListActivity a = Robolectric.buildActivity(SecretaryListActivity.class).setup().get();
        AttendanceTestSupport.waitFor(() -> a.adapter.getItemCount() > 0);
        assertTrue(a.adapter.getItemCount() > 0);
    }
}
