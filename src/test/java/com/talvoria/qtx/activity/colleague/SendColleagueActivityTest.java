package com.talvoria.qtx.activity.colleague;

import com.talvoria.qtx.activity.sign.AttendanceTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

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
}
