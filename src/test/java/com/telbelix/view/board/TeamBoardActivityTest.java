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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The team board opens on the member's organisation or department and builds its pages; its member changes list. */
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

    @Test
    public void listsNewMembers() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        TeamBoardActivity a = Robolectric.buildActivity(TeamBoardActivity.class).setup().get();
        AttendanceTestSupport.waitFor(() -> a.findViewById(R.id.rl_message) != null);
        a.findViewById(R.id.rl_message).performClick(); // the summary's member changes
        CompanyMemberActivity m = Robolectric.buildActivity(CompanyMemberActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        AttendanceTestSupport.waitFor(() -> !m.getAdapter7().getData().isEmpty());
        assertEquals(server.store.where("members", "orgId", "1001").size(), m.getAdapter7().getData().size());
    }
}
