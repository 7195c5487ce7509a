package com.talvoria.qtx.activity.share;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.colleague.SendColleagueActivity;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;
import com.talvoria.qtx.model.share.ShareRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J37: a link shared in from another app goes, through the team pick, to the colleague-circle post. */
@RunWith(RobolectricTestRunner.class)
public class ShareToActivityTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void sharedLinkReachesColleagueCircle() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        Intent in = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "看看这个 https://example.org/a?b=1");
        assertTrue(ShareToActivity.handleIncomingShare(RuntimeEnvironment.getApplication(), in));

        ShareToActivity to = Robolectric.buildActivity(ShareToActivity.class).setup().get();
        to.findViewById(R.id.rl_create_im).performClick();
        Intent pick = shadowOf(to).getNextStartedActivity();
        ShareRequest request = pick.getParcelableExtra("shareRequest");
        assertEquals("https://example.org/a?b=1", request.getUrl());
        assertEquals("看看这个 ", request.getTitle());

        CreateNewImActivity teams = Robolectric.buildActivity(CreateNewImActivity.class, pick).setup().get();
        ListView lv = teams.findViewById(R.id.lv_company);
        lv.performItemClick(null, 0, 0);
        EnterCompanyActivity enter = Robolectric.buildActivity(EnterCompanyActivity.class, shadowOf(teams).getNextStartedActivity()).setup().get();
        enter.findViewById(R.id.rl_colleague).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click guard re-enable
        assertEquals(SendColleagueActivity.class.getName(), shadowOf(enter).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unsupportedTypeIsRefused() {
        Intent in = new Intent(Intent.ACTION_SEND).setType("application/pdf");
        assertFalse(ShareToActivity.handleIncomingShare(RuntimeEnvironment.getApplication(), in));
    }
}
