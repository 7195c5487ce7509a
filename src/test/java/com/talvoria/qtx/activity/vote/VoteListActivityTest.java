package com.talvoria.qtx.activity.vote;

import com.talvoria.qtx.activity.sign.AttendanceTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertFalse;

/** The vote list opens for a signed-in member (its content is web pages whose paths the code leaves empty). */
@RunWith(RobolectricTestRunner.class)
public class VoteListActivityTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void opens() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        VoteListActivity a = Robolectric.buildActivity(VoteListActivity.class).setup().get();
        AttendanceTestSupport.waitFor(() -> false);
        assertFalse(a.isFinishing());
    }
}
