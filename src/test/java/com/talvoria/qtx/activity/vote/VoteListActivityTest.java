package com.talvoria.qtx.activity.vote;

import android.view.View;
import android.widget.ListView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;
import com.talvoria.qtx.activity.vote.adapter.VoteListAdapter;
import com.talvoria.qtx.model.vote.VoteListBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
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

    /** A closed vote's row, scrolled out and reused for an open vote, shows the open vote's state label again,
     *  and lays out as the list draws it. */
    @Test
    public void reusedClosedRowShowsOpenVoteState() {
        List<VoteListBean> votes = new ArrayList<>();
        for (int zt : new int[]{2, 1}) {
            VoteListBean v = new VoteListBean();
            v.setZt_(zt);
            v.setIsCanyu_("0");
            v.setTitle_("投票" + zt);
            votes.add(v);
        }
        VoteListAdapter adapter = new VoteListAdapter(votes, RuntimeEnvironment.getApplication());
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        View row = adapter.getView(0, null, list);
        row = adapter.getView(1, row, list);
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(View.VISIBLE, row.findViewById(R.id.vote_state).getVisibility());
    }
}
