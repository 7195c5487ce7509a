package com.talvoria.qtx.activity.colleague;

import android.content.Intent;

import com.talvoria.qtx.activity.sign.AttendanceTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J28: a member posts a text to the colleague circle; the stand-in keeps it under the member's openId. */
@RunWith(RobolectricTestRunner.class)
public class SendColleagueActivityTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void postsText() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        SendColleagueActivity a = Robolectric.buildActivity(SendColleagueActivity.class,
                SendColleagueActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), SendColleagueActivity.ContentType.TEXT_IMAGE)).setup().get();
        a.et_content.setText("今天团建");
        a.cusTopBar.getCommonMenuTv1().performClick();
        AttendanceTestSupport.waitFor(() -> !server.store.table("posts").isEmpty());
        assertEquals("今天团建", server.store.table("posts").get(0).get("text_"));
        assertEquals("o1001101", server.store.table("posts").get(0).get("openId"));
    }

    @Test
    public void mentionReachesMessages() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        SendColleagueActivity a = Robolectric.buildActivity(SendColleagueActivity.class,
                SendColleagueActivity.createIntent(RuntimeEnvironment.getApplication(), SendColleagueActivity.ContentType.TEXT_IMAGE)).setup().get();
        a.et_content.setText("明天开会");
        a.tv_remind.setTag("o1001102"); // what the member picker leaves
        a.cusTopBar.getCommonMenuTv1().performClick();
        AttendanceTestSupport.waitFor(() -> !server.store.table("tsq_msgs").isEmpty());

        AttendanceTestSupport.signIn("13800000002"); // own circle (from the own profile) -> its menu -> messages
        ColleagueCircleActivity circle = Robolectric.buildActivity(ColleagueCircleActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ColleagueCircleActivity.class).putExtra("", "o1001102").putExtra("ckName", "李华")).setup().get();
        circle.cus_top_bar.getCommonMenuTv1().performClick();
        ColleagueCircleMsgActivity msgs = Robolectric.buildActivity(ColleagueCircleMsgActivity.class,
                shadowOf(circle).getNextStartedActivity()).setup().get();
        AttendanceTestSupport.waitFor(() -> msgs.messageAdapter.getCount() > 0);
        assertEquals(1, msgs.messageAdapter.getCount());
        assertEquals("1", server.store.table("tsq_msgs").get(0).get("status_"));
    }
}
