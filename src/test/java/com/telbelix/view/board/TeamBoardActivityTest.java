package com.telbelix.view.board;

import android.support.v4.view.ViewPager;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J33: the team board opens on the member's organisation or department and builds its pages. */
@RunWith(RobolectricTestRunner.class)
public class TeamBoardActivityTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void opensWithPages() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000002");
        TeamBoardActivity a = Robolectric.buildActivity(TeamBoardActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.viewpager);
        AttendanceTestSupport.waitFor(() -> pager.getAdapter() != null || a.isFinishing());
        assertFalse(a.isFinishing());
        assertTrue(pager.getAdapter().getCount() > 0);
    }
}
