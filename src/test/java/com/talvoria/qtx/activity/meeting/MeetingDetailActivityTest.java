package com.talvoria.qtx.activity.meeting;

import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J25: a meeting created for a member is accepted by that member; its initiator moves its end from the edit screen. */
@RunWith(RobolectricTestRunner.class)
public class MeetingDetailActivityTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void invitedMemberAccepts() throws Exception {
        String mtgId = createMeeting();

        AttendanceTestSupport.signIn("13800000002");
        MeetingDetailActivity a = Robolectric.buildActivity(MeetingDetailActivity.class,
                MeetingDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "o1001102", mtgId)).setup().get();
        AttendanceTestSupport.waitFor(() -> "同意参会".equals(AttendanceTestSupport.text(a, R.id.btn_ctr)));
        a.findViewById(R.id.btn_ctr).performClick();
        AttendanceTestSupport.waitFor(() -> "1".equals(member(mtgId, "o1001102").get("status_")));
        assertEquals("1", member(mtgId, "o1001102").get("status_"));
    }

    /** Member 1 creates a meeting to which member 2 is invited; its id. */
    private String createMeeting() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        Map<String, Object> params = new HashMap<>();
        params.put("orgId", "1001");
        params.put("subject_", "季度例会");
        params.put("important_", "0");
        params.put("private_", "0");
        params.put("st_", "2030-01-02 09:00:00");
        params.put("et_", "2030-01-02 10:00:00");
        params.put("canyu", "o1001102");
        params.put("copy", "");
        params.put("describe_", "");
        params.put("name_", "一号会议室");
        // the request CreateMeetingActivity sends
        HttpManager.getInstance().postMultipart(RuntimeEnvironment.getApplication(), UrlConfig.getAppUrl("ms/meetings/anon/create"), params,
                new ResultCallback() {
                    @Override public void onError(String msg) { }
                    @Override public void onSuccess(String s) { }
                });
        AttendanceTestSupport.waitFor(() -> !server.store.table("mtg").isEmpty());
        return (String) server.store.table("mtg").get(0).get("id_");
    }

    @Test
    public void initiatorMovesTheEnd() throws Exception {
        String mtgId = createMeeting();
        MeetingDetailActivity a = Robolectric.buildActivity(MeetingDetailActivity.class,
                MeetingDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "o1001101", mtgId)).setup().get();
        AttendanceTestSupport.waitFor(() -> "编辑会议".equals(AttendanceTestSupport.text(a, R.id.btn_ctr)));
        a.findViewById(R.id.btn_ctr).performClick();
        CreateMeetingActivity edit = Robolectric.buildActivity(CreateMeetingActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        ((TextView) edit.findViewById(R.id.meeting_end_time)).setText("11:30");
        edit.findViewById(R.id.btn_create_meeting).performClick();
        AttendanceTestSupport.waitFor(edit::isFinishing);
        assertEquals("2030-01-02 11:30:00", server.store.byId("mtg", mtgId).get("et_"));
    }

    private Map<String, Object> member(String mtgId, String openId) {
        for (Map<String, Object> m : server.store.where("mtgMembers", "mtgId", mtgId)) if (openId.equals(m.get("openId"))) return m;
        return null;
    }
}
