package com.talvoria.qtx.activity.share;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.Gson;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A link shared in from another app goes, through the team pick, to the colleague-circle post. */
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
        Intent toPost = shadowOf(enter).getNextStartedActivity();
        assertEquals(SendColleagueActivity.class.getName(), toPost.getComponent().getClassName());

        SendColleagueActivity post = Robolectric.buildActivity(SendColleagueActivity.class, toPost).setup().get();
        assertEquals("https://example.org/a?b=1", AttendanceTestSupport.text(post, R.id.tv_url)); // the link card
        AttendanceTestSupport.shown(post, "发送").get(0).performClick();
        AttendanceTestSupport.waitFor(post::isFinishing);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // the circle's feed address is left empty in the code, so the post is read in the stand-in's store
        ShareRequest kept = new Gson().fromJson((String) server.store.table("posts").get(0).get("share_json_"), ShareRequest.class);
        assertEquals("https://example.org/a?b=1", kept.getUrl());
        assertEquals("看看这个 ", kept.getTitle());
    }

    // A second share delivered to the open screen is the one passed on, not the first.
    @Test
    public void secondShareToOpenScreenIsPassedOn() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        ShareRequest first = new ShareRequest(), second = new ShareRequest();
        first.setUrl("https://example.org/first");
        second.setUrl("https://example.org/second");
        ActivityController<ShareToActivity> controller = Robolectric.buildActivity(ShareToActivity.class,
                new Intent().putExtra("shareRequest", first)).setup();
        controller.newIntent(new Intent().putExtra("shareRequest", second));
        controller.get().findViewById(R.id.rl_create_im).performClick();
        ShareRequest passed = shadowOf(controller.get()).getNextStartedActivity().getParcelableExtra("shareRequest");
        assertEquals("https://example.org/second", passed.getUrl());
    }

    @Test
    public void unsupportedTypeIsRefused() {
        Intent in = new Intent(Intent.ACTION_SEND).setType("application/pdf");
        assertFalse(ShareToActivity.handleIncomingShare(RuntimeEnvironment.getApplication(), in));
    }
}
