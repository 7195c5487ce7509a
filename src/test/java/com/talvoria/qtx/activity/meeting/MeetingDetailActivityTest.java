package com.talvoria.qtx.activity.meeting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evroren.rxutil.net.RFUtil;
import com.talvoria.qtx.activity.colleague.SendColleagueActivityTest;
import com.talvoria.qtx.activity.secretary.SecretaryListActivity;
import com.talvoria.qtx.activity.sys.ScanResultHandler;
import com.talvoria.qtx.activity.sys.WebViewContainerActivity;
import com.talvoria.qtx.activity.sys.peoplechoice.CommonPeopleChoiceActivity;
import com.talvoria.qtx.activity.sys.peoplechoice.CommonPeopleChoiceForManager;
import com.telbelix.api.MeetingApi;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A meeting created for a member is accepted by that member; its initiator moves its end from the edit screen (where its members are already marked). */
@RunWith(RobolectricTestRunner.class)
public class MeetingDetailActivityTest {
    private StubServer server;

    @After
    public void tearDown() {
        System.clearProperty("baidu.location");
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

    private String createMeeting() throws Exception {
        return createMeeting("0");
    }

    /** Member 1 creates a meeting to which member 2 is invited, important ("1": 重要 ticked) or not; its id. */
    private String createMeeting(String important) throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        Map<String, Object> params = new HashMap<>();
        params.put("orgId", "1001");
        params.put("subject_", "季度例会");
        params.put("important_", important);
        params.put("private_", "0");
        params.put("st_", "2030-01-02 09:00:00");
        params.put("et_", "2030-01-02 10:00:00");
        params.put("canyu", "o1001102,o1001103");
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
        AttendanceTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // its members loaded
        edit.findViewById(R.id.rl_meeting_member).performClick(); // 李华, already in, picked again
        Intent toTeam = shadowOf(edit).getNextStartedActivity();
        CommonPeopleChoiceForManager team = Robolectric.buildActivity(CommonPeopleChoiceForManager.class, toTeam).setup().get();
        team.findViewById(R.id.rl_company).performClick();
        CommonPeopleChoiceActivity picker = Robolectric.buildActivity(CommonPeopleChoiceActivity.class, shadowOf(team).getNextStartedActivity()).setup().get();
        RecyclerView rows = ((CusRecyclerViewData) picker.findViewById(R.id.lv_data)).getmRecyclerView();
        AttendanceTestSupport.tapRow(rows, "研发部");
        AttendanceTestSupport.tapRow(rows, "李华");
        picker.findViewById(R.id.cus_common_peoplechoice_bottom).findViewById(R.id.btn_sure).performClick();
        shadowOf(edit).receiveResult(toTeam, shadowOf(team).getResultCode(), shadowOf(team).getResultIntent());
        assertEquals("陈明,李华,王芳", AttendanceTestSupport.text(edit, R.id.meeting_member));
        ((TextView) edit.findViewById(R.id.meeting_end_time)).setText("11:30");
        AttendanceTestSupport.reopenClicks();
        edit.findViewById(R.id.btn_create_meeting).performClick();
        AttendanceTestSupport.waitFor(edit::isFinishing);
        assertEquals("2030-01-02 11:30:00", server.store.byId("mtg", mtgId).get("et_"));
    }

    @Test
    public void initiatorWritesSummaryAfterTheEnd() throws Exception {
        String mtgId = createMeeting();
        server.store.byId("mtg", mtgId).put("et_", "2020-01-02 10:00:00"); // the meeting is over
        server.store.byId("mtg", mtgId).put("st_", "2020-01-02 09:00:00");
        assertEquals("", marks(listRow())); // a plain meeting: no mark
        MeetingDetailActivity a = Robolectric.buildActivity(MeetingDetailActivity.class,
                MeetingDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "o1001101", mtgId)).setup().get();
        AttendanceTestSupport.waitFor(() -> "编辑会议纪要".equals(AttendanceTestSupport.text(a, R.id.btn_ctr)));
        a.findViewById(R.id.btn_ctr).performClick();
        MeetingSummaryActivity write = Robolectric.buildActivity(MeetingSummaryActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ((TextView) write.findViewById(R.id.content)).setText("定下三件事");
        write.findViewById(R.id.btn_send).performClick();
        AttendanceTestSupport.waitFor(write::isFinishing);
        assertEquals("报", marks(listRow())); // its minutes are written

        AttendanceTestSupport.reopenClicks();
        MeetingDetailActivity b = Robolectric.buildActivity(MeetingDetailActivity.class,
                MeetingDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "o1001101", mtgId)).setup().get();
        AttendanceTestSupport.waitFor(() -> b.meetingDetail != null && b.findViewById(R.id.ll_jiyao).getVisibility() == View.VISIBLE); // its detail has loaded: the 会议纪要 row shows before that
        b.findViewById(R.id.ll_jiyao).performClick();
        MeetingSummaryDetailActivity d = Robolectric.buildActivity(MeetingSummaryDetailActivity.class, shadowOf(b).getNextStartedActivity()).setup().get();
        AttendanceTestSupport.waitFor(() -> "定下三件事".equals(AttendanceTestSupport.text(d, R.id.tv_content)));
        assertEquals("季度例会-会议报告", AttendanceTestSupport.text(d, R.id.tv_detail_title));
        assertEquals("已读人（1)", AttendanceTestSupport.text(d, R.id.button_read));

        d.findViewById(R.id.button_unread).performClick(); // 未读人（2)
        MeetingSummaryUnReadActivity u = Robolectric.buildActivity(MeetingSummaryUnReadActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        AttendanceTestSupport.waitFor(() -> !AttendanceTestSupport.shown(u, "李华").isEmpty());
        View name = AttendanceTestSupport.shown(u, "李华").get(0);
        AttendanceTestSupport.tap((ViewGroup) name.getParent().getParent(), name); // a finger on the unread row's name opens the profile
        assertEquals("o1001102", shadowOf(u).getNextStartedActivity().getStringExtra("openId"));
        SendColleagueActivityTest.tapOn(u.findViewById(R.id.tv_common_right_text)); // 催读全部: nobody ticked yet
        AttendanceTestSupport.waitFor(() -> reminders(null) == 2); // the stand-in has left both reminders
        for (String n : new String[]{"李华", "王芳"}) // each picked by a finger on the row's box
            AttendanceTestSupport.tap((ViewGroup) name.getParent().getParent(), ((View) AttendanceTestSupport.shown(u, n).get(0).getParent()).findViewById(R.id.cb_choose));
        SendColleagueActivityTest.tapOn(u.findViewById(R.id.tv_common_right_text)); // 催读已选
        AttendanceTestSupport.waitFor(() -> reminders(null) == 4);
        for (String[] m : new String[][]{{"13800000002", "o1001102"}, {"13800000003", "o1001103"}}) { // 李华, 王芳: both reminders, read in 小秘书
            assertEquals(2, reminders(m[1]));
            AttendanceTestSupport.signIn(m[0]);
            SecretaryListActivity s = Robolectric.buildActivity(SecretaryListActivity.class, AttendanceTestSupport.fromGrid("txm_", SecretaryListActivity.class)).setup().get();
            AttendanceTestSupport.waitAsTimePasses(() -> !AttendanceTestSupport.shown(s, "请查看会议纪要：季度例会").isEmpty()); // its rows come in after a delay
            assertFalse(AttendanceTestSupport.shown(s, "请查看会议纪要：季度例会").isEmpty()); // the list builds views only for the rows on screen
            View row = (View) AttendanceTestSupport.shown(s, "请查看会议纪要：季度例会").get(0).getParent(); // its 会议 badge wraps the word
            assertTrue(row.findViewById(R.id.tv_title).getWidth() < row.getWidth() / 2);
        }
    }

    @Test
    public void invitedMemberSignsInByScan() throws Exception {
        String mtgId = createMeeting("1");
        AttendanceTestSupport.answer(RFUtil.initApi(MeetingApi.class, true).getSignQrcode(mtgId)); // as MeetingSignQRCodeActivity asks
        String code = (String) server.store.byId("mtg", mtgId).get("signCode");

        AttendanceTestSupport.signIn("13800000002");
        System.setProperty("baidu.location", "31.2304,121.4737,人民大道200号,上海");
        MeetingDetailActivity host = Robolectric.buildActivity(MeetingDetailActivity.class,
                MeetingDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "o1001102", mtgId)).setup().get();
        new ScanResultHandler(host, null, false).handleScanResult(host, "taotao://meetings/sign/" + mtgId + "/1001/" + code);
        ActivityController<MeetingScanSignActivity> scan = Robolectric.buildActivity(MeetingScanSignActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        AttendanceTestSupport.waitFor(() -> "签到成功".equals(AttendanceTestSupport.text(scan.get(), R.id.tv_title_bottom)));
        scan.pause().stop().destroy(); // stops locating
        assertEquals(true, member(mtgId, "o1001102").containsKey("signed"));

        server.store.byId("mtg", mtgId).put("st_", "2020-01-02 09:00:00"); // the meeting has started
        View row = listRow();
        assertEquals("已签到", ((TextView) row.findViewById(R.id.tv_ctr)).getText().toString());
        assertEquals("重", marks(row)); // an important meeting
    }

    /** 会议's 预定会议室 tab lists the team's rooms with their states; a finger on the stopped one is refused, on a free one opens its booking page. */
    @Test
    public void roomsListedAndBooked() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        MeetingListActivity list = Robolectric.buildActivity(MeetingListActivity.class, AttendanceTestSupport.fromGrid("hy_", MeetingListActivity.class)).setup().get();
        SendColleagueActivityTest.tapOn(list.findViewById(R.id.rb_book));
        RecyclerView rows = ((CusRecyclerViewData) list.findViewById(R.id.lv_data)).getmRecyclerView();
        AttendanceTestSupport.tap(rows, room(rows, "一号会议室", "空闲"));
        Intent booking = shadowOf(list).getNextStartedActivity();
        assertEquals(WebViewContainerActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals("预定会议室", booking.getStringExtra("key_title"));
        room(rows, "二号会议室", "占用中");
        AttendanceTestSupport.tap(rows, room(rows, "三号会议室", "停用"));
        AttendanceTestSupport.waitFor(() -> "会议室已停用，无法预定".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("会议室已停用，无法预定", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    /** The room's row (the list swiped on to it), checked to show its state. */
    private static View room(RecyclerView rows, String name, String state) throws InterruptedException {
        View row = AttendanceTestSupport.waitForRow(rows, name);
        assertEquals(name, state, ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        return row;
    }

    /** The meeting's row in 会议 (opened from the grid), its 我的 tab. */
    private static View listRow() throws InterruptedException {
        MeetingListActivity list = Robolectric.buildActivity(MeetingListActivity.class, AttendanceTestSupport.fromGrid("hy_", MeetingListActivity.class)).setup().get();
        RecyclerView rows = ((CusRecyclerViewData) list.findViewById(R.id.lv_data)).getmRecyclerView();
        return AttendanceTestSupport.waitForRow(rows, "季度例会");
    }

    /** The minutes' reminders the stand-in has left for the member (openId), or for all members (null). */
    private long reminders(String openId) {
        return server.store.where("msgs", "msg_content_", "请查看会议纪要：季度例会").stream().filter(x -> openId == null || openId.equals(x.get("openid_"))).count();
    }

    /** The marks the row shows: 重 (important), 报 (its minutes written). */
    private static String marks(View row) {
        String shown = "";
        for (int id : new int[]{R.id.tv_zhong, R.id.tv_bao}) if (row.findViewById(id).isShown()) shown += ((TextView) row.findViewById(id)).getText();
        return shown;
    }

    /** The initiator's members row: each tab lists its members (two attendees, one yet to answer); 授权会议管理员 with a finger
     *  on an attendee's radio makes that attendee the manager; 催全部 reminds the one yet to answer. */
    @Test
    public void initiatorSeesMembersByTabAndHurries() throws Exception {
        String mtgId = createMeeting();
        member(mtgId, "o1001102").put("status_", "1"); // 李华 has accepted
        MeetingDetailActivity a = openAsInitiator(mtgId);
        a.findViewById(R.id.ll_mtg_m_cy).performClick();
        MeetingMemberActivity m = Robolectric.buildActivity(MeetingMemberActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        AttendanceTestSupport.waitFor(() -> !AttendanceTestSupport.shown(m, "李华").isEmpty());
        assertTrue(((RadioButton) m.findViewById(R.id.rb_agree)).isChecked()); // 同意参会(2)
        assertEquals(1, AttendanceTestSupport.shown(m, "陈明").size());
        AttendanceTestSupport.shown(m, "授权会议管理员").get(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 去授权
        View row = (View) AttendanceTestSupport.shown(m, "李华").get(0).getParent();
        AttendanceTestSupport.waitFor(() -> row.findViewById(R.id.checkbox).isShown()); // the radios show only in check mode
        AttendanceTestSupport.tap((ViewGroup) row.getParent(), row.findViewById(R.id.checkbox));
        AttendanceTestSupport.reopenClicks();
        m.findViewById(R.id.btn_remind).performClick(); // 确认
        AttendanceTestSupport.waitFor(() -> "o1001102".equals(server.store.byId("mtg", mtgId).get("admin_")));
        assertEquals("o1001102", server.store.byId("mtg", mtgId).get("admin_"));
        AttendanceTestSupport.shown(m, "待确认(1)").get(0).performClick();
        AttendanceTestSupport.waitFor(() -> !AttendanceTestSupport.shown(m, "王芳").isEmpty());
        assertEquals(0, AttendanceTestSupport.shown(m, "李华").size());
        AttendanceTestSupport.shown(m, "催全部").get(0).performClick();
        AttendanceTestSupport.waitFor(m::isFinishing);
        assertEquals("请尽快回复会议：季度例会", server.store.find("msgs", "openid_", "o1001103").get("msg_content_"));
    }

    /** An attendee opens the meeting's members by a finger: the 同意参会 rows show no radio, as nobody picks a manager there. */
    @Test
    public void attendeeSeesMembersWithoutRadios() throws Exception {
        String mtgId = createMeeting();
        member(mtgId, "o1001102").put("status_", "1"); // 李华 has accepted
        AttendanceTestSupport.signIn("13800000002");
        MeetingDetailActivity a = Robolectric.buildActivity(MeetingDetailActivity.class,
                MeetingDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "o1001102", mtgId)).setup().get();
        AttendanceTestSupport.waitFor(() -> a.meetingDetail != null);
        SendColleagueActivityTest.tapOn(a.findViewById(R.id.ll_mtg_m_cy));
        MeetingMemberActivity m = Robolectric.buildActivity(MeetingMemberActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        AttendanceTestSupport.waitFor(() -> !AttendanceTestSupport.shown(m, "李华").isEmpty());
        View row = (View) AttendanceTestSupport.shown(m, "李华").get(0).getParent();
        assertFalse(row.findViewById(R.id.checkbox).isShown());
    }

    /** The sign list's 签到 on an unsigned row signs that member in; the sign QR screen keeps its hint on the window. */
    @Test
    public void initiatorSignsAMemberInAndShowsTheCode() throws Exception {
        String mtgId = createMeeting();
        MeetingDetailActivity a = openAsInitiator(mtgId);
        a.findViewById(R.id.ll_sign_list).performClick();
        MeetingSignActivity s = Robolectric.buildActivity(MeetingSignActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        AttendanceTestSupport.waitFor(() -> !AttendanceTestSupport.shown(s, "李华").isEmpty());
        ListView rows = ((CusListviewData) s.findViewById(R.id.cus_lv_data)).getListView();
        View row = rows.getChildAt(1); // 陈明, 李华, 王芳
        assertEquals("李华", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        TextView sign = row.findViewById(R.id.tv_sign);
        assertEquals("签到", sign.getText().toString());
        sign.performClick();
        AttendanceTestSupport.waitFor(() -> member(mtgId, "o1001102").containsKey("signed"));
        assertTrue(member(mtgId, "o1001102").containsKey("signed"));

        AttendanceTestSupport.shown(s, "会议签到二维码").get(0).performClick();
        MeetingSignQRCodeActivity qr = Robolectric.buildActivity(MeetingSignQRCodeActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
        AttendanceTestSupport.waitFor(() -> AttendanceTestSupport.pictureWidth(qr.findViewById(R.id.img_share_qrcode)) > 0);
        TextView hint = qr.findViewById(R.id.tv_scan_desc);
        Rect seen = new Rect();
        assertTrue(hint.getGlobalVisibleRect(seen));
        assertEquals(hint.getLayout().getHeight(), seen.height()); // all of the hint's lines on the window
    }

    /** A meeting whose site has a name but no coordinates: a finger on its address keeps the detail open and opens no map. */
    @Test
    public void addressWithoutCoordinatesOpensNoMap() throws Exception {
        String mtgId = createMeeting();
        server.store.byId("mtg", mtgId).put("mtg_p_site_name_", "人民广场");
        MeetingDetailActivity a = openAsInitiator(mtgId);
        View address = a.findViewById(R.id.tv_address);
        AttendanceTestSupport.tap((ViewGroup) address.getParent(), address);
        assertFalse(a.isFinishing());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    private MeetingDetailActivity openAsInitiator(String mtgId) throws InterruptedException {
        MeetingDetailActivity a = Robolectric.buildActivity(MeetingDetailActivity.class,
                MeetingDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "o1001101", mtgId)).setup().get();
        AttendanceTestSupport.waitFor(() -> "编辑会议".equals(AttendanceTestSupport.text(a, R.id.btn_ctr)));
        return a;
    }

    private Map<String, Object> member(String mtgId, String openId) {
        for (Map<String, Object> m : server.store.where("mtgMembers", "mtgId", mtgId)) if (openId.equals(m.get("openId"))) return m;
        return null;
    }
}
