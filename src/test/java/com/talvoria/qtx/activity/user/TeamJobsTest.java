package com.talvoria.qtx.activity.user;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ListView;

import com.talvoria.qtx.activity.MainActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.main.HomeTabJobsTest;
import com.talvoria.qtx.activity.main.holder.MainMessageFirstPage;
import com.talvoria.qtx.activity.colleague.SendColleagueActivityTest;
import com.talvoria.qtx.activity.contacts.CompanyContactsActivity;
import com.talvoria.qtx.activity.contacts.PhoneContactsActivity;
import com.talvoria.qtx.activity.setting.CommitInfoForCompanyActivity;
import com.talvoria.qtx.activity.setting.DissolveTeamActivity;
import com.talvoria.qtx.activity.setting.InviteNumberActivity;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;
import com.talvoria.qtx.activity.sys.CompanyProtocalActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.Md5Util;
import com.talvoria.qtx.custom.tools.UnreadCountCache;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.common.CusSearchBar;
import com.talvoria.qtx.custom.widget.common.table.CusEditText;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.model.CompanyInfo;
import com.telbelix.view.sign.SignV2ActivityTest;
import com.telbelix.view.sys.ChoiceDeptActivity;
import com.telbelix.view.user.ChooseCompanyTypeActivity;
import com.telbelix.view.user.CompanyInfoActivity;
import com.telbelix.view.user.CompanyInfoForInviteActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Store.map;

/** Create / search / join a team; the admin admits a new member and edits the team info. */
@RunWith(RobolectricTestRunner.class)
public class TeamJobsTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void createsTeamThenSearchesAndAppliesToAnother() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000002");
        RegistCompanyActivity reg = Robolectric.buildActivity(RegistCompanyActivity.class,
                RegistCompanyActivity.createIntent(RuntimeEnvironment.getApplication(), true)).setup().get();
        String orgId = createTeam(reg);
        assertEquals("1", server.store.member("o" + orgId + "102").get("nature"));
        AttendanceTestSupport.waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null); // the answer, after the team is kept, starts it
        assertEquals(PhoneContactsActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());

        server.store.table("orgs").add(map("id_", "1002", "org_name_", "远山贸易有限公司", "short_name_", "远山贸易", "is_rz_", "0"));
        applyToJoin("远山");
        AttendanceTestSupport.waitFor(() -> server.store.find("join_applies", "org_id_", "1002") != null);
        Map<String, Object> apply = server.store.find("join_applies", "org_id_", "1002");
        assertEquals("102", apply.get("userid"));
        assertEquals("0", apply.get("status_"));
    }

    /** A member of a team made in the app (not the seeded company) leaves it from the team info screen, to the login screen. */
    @Test
    public void memberLeavesCreatedTeamToLogin() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000002");
        String orgId = createTeam(Robolectric.buildActivity(RegistCompanyActivity.class,
                RegistCompanyActivity.createIntent(RuntimeEnvironment.getApplication(), true)).setup().get());
        server.store.table("members").add(map("uid", "103", "openId", "o" + orgId + "103", "orgId", orgId, "name", "王芳", "phone", "13800000003",
                "pw", server.store.find("members", "phone", "13800000003").get("pw"), "nature", "3", "roles", new java.util.ArrayList<>(), "mr", true));
        AttendanceTestSupport.signIn("13800000003");
        CompanyInfoActivity info = Robolectric.buildActivity(CompanyInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompanyInfoActivity.class).putExtra("orgId", orgId)).setup().get();
        AttendanceTestSupport.waitFor(() -> info.findViewById(R.id.ll_quite_company).isShown());
        assertTrue(info.findViewById(R.id.ll_quite_company).isShown()); // 退出团队 (the seeded company shows none)
        info.findViewById(R.id.ll_quite_company).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the confirm button counts down first
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AttendanceTestSupport.waitFor(() -> server.store.member("o" + orgId + "103") == null);
        Intent next;
        while ((next = shadowOf(info).getNextStartedActivity()) != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName())) ;
        assertNotNull(next);
    }

    @Test
    public void adminApprovesNewMember() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        server.store.table("join_applies").add(map("org_id_", "1001", "userid", "104", "mem_name_", "赵强", "phone_", "13800000004",
                "zhiwei_", "", "head_pic_", "", "status_", "0"));
        WaitingMemberActivity a = Robolectric.buildActivity(WaitingMemberActivity.class).setup().get();
        ListView list = a.cusListview.getListView();
        AttendanceTestSupport.waitFor(() -> a.cusListview.getAdapter() != null && a.cusListview.getAdapter().getCount() > 0); // the applicants, not the list's own rows
        android.view.View row = a.cusListview.getAdapter().getView(0, null, list);
        row.findViewById(R.id.btn_pass).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AttendanceTestSupport.waitFor(() -> server.store.member("o1001104") != null);
        assertNotNull(server.store.member("o1001104"));
        assertEquals("1", server.store.find("join_applies", "userid", "104").get("status_"));
        assertEquals(EditMemberInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Two admitted members each get a name, a department from the picker and a position (an empty name first keeps the
     *  code's alert and sends nothing); the contacts tree shows each so in that department. */
    @Test
    public void admittedMembersGetNameDepartmentAndPosition() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        applies("104", "秦川");
        applies("105", "周岚");
        EditMemberInfoActivity edit = admit("秦川");
        CusEditText name = edit.findViewById(R.id.member_name);
        name.getEditText().setText("");
        edit.findViewById(R.id.btn_finish).performClick();
        assertEquals(android.graphics.Color.RED, name.getEditText().getCurrentHintTextColor()); // the code's alert
        assertEquals("秦川", server.store.member("o1001104").get("name"));
        saveMemberInfo(edit, "秦川川", "研发部", "产品经理");
        saveMemberInfo(admit("周岚"), "周岚岚", "行政部", "出纳");
        for (String[] d : new String[][]{{"研发部", "秦川川", "产品经理"}, {"行政部", "周岚岚", "出纳"}}) {
            CompanyContactsActivity tree = Robolectric.buildActivity(CompanyContactsActivity.class).setup().get();
            RecyclerView rows = ((CusRecyclerViewData) tree.findViewById(R.id.lv_data)).getmRecyclerView();
            AttendanceTestSupport.tapRow(rows, d[0]);
            AttendanceTestSupport.waitAsTimePasses(() -> !AttendanceTestSupport.shown(tree, d[1]).isEmpty());
            assertEquals(1, AttendanceTestSupport.shown(tree, d[1]).size());
            assertEquals(1, AttendanceTestSupport.shown(tree, d[2]).size());
        }
    }

    /** The back key on the member info form first asks 是否放弃编辑成员信息; the form stays until 确认. */
    @Test
    public void backKeyAsksBeforeDroppingEdits() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        applies("104", "秦川");
        EditMemberInfoActivity edit = admit("秦川");
        ((CusEditText) edit.findViewById(R.id.member_name)).getEditText().setText("秦川川");
        edit.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        edit.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        assertFalse(edit.isFinishing());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否放弃编辑成员信息", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edit.isFinishing());
    }

    /** In the department picker 研发部 is opened by a tap on its icon, and its group picked there is the member's
     *  department in the contacts. */
    @Test
    public void departmentOpensByItsIconInThePicker() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        server.store.table("depts").add(map("deptId", "2003", "deptPid", "2001", "orgId", "1001", "deptName", "移动组"));
        applies("104", "秦川");
        saveMemberInfo(admit("秦川"), "秦川", "研发部/移动组", "工程师");
        CompanyContactsActivity tree = Robolectric.buildActivity(CompanyContactsActivity.class).setup().get();
        RecyclerView rows = ((CusRecyclerViewData) tree.findViewById(R.id.lv_data)).getmRecyclerView();
        AttendanceTestSupport.tapRow(rows, "研发部");
        AttendanceTestSupport.tapRow(rows, "移动组");
        // 移动组's page: 研发部's 李华, also 工程师, has gone
        AttendanceTestSupport.waitAsTimePasses(() -> AttendanceTestSupport.shown(tree, "李华").isEmpty() && !AttendanceTestSupport.shown(tree, "工程师").isEmpty());
        assertEquals(1, AttendanceTestSupport.shown(tree, "秦川").size());
    }

    /** The applicant's request to join the seeded company, waiting at its 新成员. */
    private void applies(String uid, String name) {
        server.store.table("join_applies").add(map("org_id_", "1001", "userid", uid, "mem_name_", name, "phone_", "13900000" + uid,
                "zhiwei_", "", "head_pic_", "", "status_", "0"));
    }

    /** 新成员 → 同意 on the applicant's row: the member info screen it opens. */
    private EditMemberInfoActivity admit(String applicant) throws InterruptedException {
        WaitingMemberActivity a = Robolectric.buildActivity(WaitingMemberActivity.class).setup().get();
        AttendanceTestSupport.waitFor(() -> !AttendanceTestSupport.shown(a, applicant).isEmpty());
        View row = (View) AttendanceTestSupport.shown(a, applicant).get(0).getParent();
        while (row.findViewById(R.id.btn_pass) == null) row = (View) row.getParent();
        row.findViewById(R.id.btn_pass).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AttendanceTestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(EditMemberInfoActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
    }

    /** The member info form: the name, the department (a path of names, each but the last opened by a tap on its icon in the
     *  picker, as the team's own row is first; the last row tapped, 确定), the position, 保存. */
    private static void saveMemberInfo(EditMemberInfoActivity edit, String name, String dept, String position) throws InterruptedException {
        ((CusEditText) edit.findViewById(R.id.member_name)).getEditText().setText(name);
        AttendanceTestSupport.reopenClicks();
        edit.findViewById(R.id.department).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity(); // taken, so that admit() waits for its own screen
        ChoiceDeptActivity choose = Robolectric.buildActivity(ChoiceDeptActivity.class, pick).setup().get();
        RecyclerView rows = ((CusRecyclerViewData) choose.findViewById(R.id.cus_rv)).getmRecyclerView();
        String[] path = ("星河示例科技有限公司/" + dept).split("/");
        for (int i = 0; i < path.length - 1; i++) {
            AttendanceTestSupport.tap(rows, AttendanceTestSupport.waitForRow(rows, path[i]).findViewById(R.id.img_treeNode));
        }
        AttendanceTestSupport.tapRow(rows, path[path.length - 1]);
        choose.findViewById(R.id.btn_sure).performClick();
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, null);
        ((CusEditText) edit.findViewById(R.id.cus_et_position)).getEditText().setText(position);
        AttendanceTestSupport.reopenClicks();
        edit.findViewById(R.id.btn_finish).performClick();
        AttendanceTestSupport.waitFor(edit::isFinishing);
    }

    /** A user registered through the form (no team yet) applies to the company: the admin's 新成员 entry counts the application
     *  until he admits it; the new member's home tab then counts his work (his team-less row is no error). */
    @Test
    public void applicationCountsAtAdminsNewMembersUntilAdmitted() throws Exception {
        server = AttendanceTestSupport.pointAtStandIn();
        server.store.table("members").add(map("uid", "104", "phone", "13900000004", "pw", Md5Util.md5("123456", 32), "name", "赵强")); // as app/phoneRegister leaves it
        AttendanceTestSupport.signIn("13900000004");
        applyToJoin("星河");
        AttendanceTestSupport.waitFor(() -> server.store.find("join_applies", "userid", "104") != null);

        AttendanceTestSupport.signIn("13800000001");
        assertEquals("1", newMembersBadge(1));
        WaitingMemberActivity waiting = Robolectric.buildActivity(WaitingMemberActivity.class).setup().get();
        AttendanceTestSupport.waitFor(() -> waiting.cusListview.getAdapter() != null && waiting.cusListview.getAdapter().getCount() > 0);
        waiting.cusListview.getAdapter().getView(0, null, waiting.cusListview.getListView()).findViewById(R.id.btn_pass).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AttendanceTestSupport.waitFor(() -> server.store.member("o1001104") != null);
        assertEquals("", newMembersBadge(0));

        AttendanceTestSupport.signIn("13900000004");
        server.store.addWork("o1001104", "tz", "通知", "7", "入职须知");
        MainMessageFirstPage home = new MainMessageFirstPage(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        AttendanceTestSupport.waitFor(() -> home.totalCount > 0);
        assertEquals(1, home.totalCount);
    }

    /** A team-less user's tap on a found team's row opens the team's card; his 申请加入 on a team with an agreement opens
     *  it: 暂不加入 sends nothing, 同意 applies. */
    @Test
    public void joinAgreementComesBeforeApplying() throws Exception {
        server = AttendanceTestSupport.pointAtStandIn();
        server.store.table("members").add(map("uid", "104", "phone", "13900000004", "pw", Md5Util.md5("123456", 32), "name", "赵强"));
        AttendanceTestSupport.signIn("13900000004");
        SearchCompanyActivity search = Robolectric.buildActivity(SearchCompanyActivity.class,
                SearchCompanyActivity.createIntent(RuntimeEnvironment.getApplication(), true)).setup().get();
        AttendanceTestSupport.searchFor((CusSearchBar) search.findViewById(R.id.search_top_bar), "星河");
        ListView found = search.cusListviewData.getListView();
        AttendanceTestSupport.waitAsTimePasses(() -> found.getChildCount() > 0 && found.getChildAt(0).findViewById(R.id.company_add) != null);
        AttendanceTestSupport.tap(found, found.getChildAt(0).findViewById(R.id.company_name));
        CompanyInfoForInviteActivity card = Robolectric.buildActivity(CompanyInfoForInviteActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        AttendanceTestSupport.waitFor(() -> !AttendanceTestSupport.shown(card, "星河示例科技有限公司").isEmpty());
        assertEquals(1, AttendanceTestSupport.shown(card, "星河示例科技有限公司").size());
        for (String answer : new String[]{"暂不加入", "同意"}) {
            Thread.sleep(800); // BaseActivity opens the same screen at most once per 700 ms (wall clock)
            AttendanceTestSupport.tap(found, found.getChildAt(0).findViewById(R.id.company_add));
            CompanyProtocalActivity agreement = Robolectric.buildActivity(CompanyProtocalActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
            AttendanceTestSupport.waitFor(() -> !AttendanceTestSupport.shown(agreement, "团队内部资料保密").isEmpty());
            assertTrue(AttendanceTestSupport.text(agreement, R.id.text).startsWith("加入本团队须遵守"));
            SignV2ActivityTest.assertStacked(agreement, R.id.cusTopBar, R.id.text); // the text below the bar
            AttendanceTestSupport.reopenClicks();
            AttendanceTestSupport.shown(agreement, answer).get(0).performClick();
            AttendanceTestSupport.waitFor(() -> agreement.isFinishing());
            assertTrue(agreement.isFinishing());
            assertEquals(answer, "同意".equals(answer) ? 1 : 0, server.store.table("join_applies").size()); // 暂不加入 sends nothing
        }
        assertEquals("104", server.store.find("join_applies", "org_id_", "1001").get("userid"));
    }

    /** A team search that fails (the network is gone) ends its loading, so the same search once the network is back finds
     *  the team. */
    @Test
    public void searchAgainAfterAFailedOneFindsTheTeam() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        SearchCompanyActivity search = Robolectric.buildActivity(SearchCompanyActivity.class,
                SearchCompanyActivity.createIntent(RuntimeEnvironment.getApplication(), true)).setup().get();
        server.stop();
        server = null;
        AttendanceTestSupport.searchFor((CusSearchBar) search.findViewById(R.id.search_top_bar), "星河");
        AttendanceTestSupport.waitFor(() -> ShadowToast.showedToast("手机网络不给力，请检查网络连接"));
        assertTrue(ShadowToast.showedToast("手机网络不给力，请检查网络连接"));
        server = AttendanceTestSupport.loginAs("13800000001"); // the network is back
        AttendanceTestSupport.searchFor((CusSearchBar) search.findViewById(R.id.search_top_bar), "星河");
        ListView found = search.cusListviewData.getListView();
        AttendanceTestSupport.waitAsTimePasses(() -> found.getChildCount() > 0 && found.getChildAt(0).findViewById(R.id.company_name) != null);
        assertEquals(1, AttendanceTestSupport.shown(search, "星河示例科技有限公司").size());
    }

    /** The team search (as from 加入团队) finds the word's team, and the member applies to join its first find. */
    private static void applyToJoin(String word) throws InterruptedException {
        SearchCompanyActivity search = Robolectric.buildActivity(SearchCompanyActivity.class,
                SearchCompanyActivity.createIntent(RuntimeEnvironment.getApplication(), true)).setup().get();
        search.searchBarCallback.onSearch(word);
        ListView found = search.cusListviewData.getListView();
        AttendanceTestSupport.waitFor(() -> found.getAdapter().getCount() > 0 && found.getItemAtPosition(0) instanceof CompanyInfo);
        SearchCompanyActivity.applyToJoin(search, (CompanyInfo) found.getItemAtPosition(0));
    }

    /** The badge of the contacts tab's 新成员 entry on a fresh main screen, once the apps tab has loaded the counts (expected). */
    private static String newMembersBadge(int expected) throws Exception {
        HomeTabJobsTest.resetBalanceUtil();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.createIntent(RuntimeEnvironment.getApplication(), 3, false)).setup().get();
        AttendanceTestSupport.waitFor(() -> UnreadCountCache.sqjrqr1Count == expected);
        main.findViewById(R.id.main_tab_2).performClick();
        AttendanceTestSupport.waitFor(() -> main.findViewById(R.id.contacts_list_view) != null);
        ListView list = ((CusListviewData) main.findViewById(R.id.contacts_list_view)).getListView();
        AttendanceTestSupport.waitAsTimePasses(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_title) != null);
        assertEquals("新成员", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        TextView badge = list.getChildAt(0).findViewById(R.id.unread_msg_number);
        return badge.isShown() ? badge.getText().toString() : "";
    }

    @Test
    public void creatorEditsTeamShortName() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        CompanyInfoActivity info = teamInfo();
        info.findViewById(R.id.ll_short_name).performClick();
        Intent edit = shadowOf(info).getNextStartedActivity();
        CommitInfoForCompanyActivity commit = Robolectric.buildActivity(CommitInfoForCompanyActivity.class, edit).setup().get();
        ((EditText) commit.findViewById(R.id.et_text)).setText("星河");
        commit.findViewById(R.id.tv_common_right_text).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // certified team: confirm
        AttendanceTestSupport.waitFor(() -> "星河".equals(server.store.org("1001").get("short_name_")));
        assertEquals("星河", server.store.org("1001").get("short_name_"));
    }

    /** 团队信息 → 公开联系方式, by finger: 不公开 hides the member's contact way, kept by the backend and by the app. */
    @Test
    public void contactWayHiddenFromTeamInfo() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        CompanyInfoActivity info = teamInfo();
        SendColleagueActivityTest.tapOn(info.findViewById(R.id.ll_self_setting));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        AttendanceTestSupport.tap((ViewGroup) ask.getWindow().getDecorView(), ask.getButton(DialogInterface.BUTTON_NEGATIVE)); // 不公开
        AttendanceTestSupport.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", ((Map<?, ?>) server.store.member("o1001101").get("settings")).get("is_open_contact_"));
        assertEquals("0", AppEnvironment.getCurrentUser().getCurrentSetting().is_open_contact_());
    }

    /** Each team's creator binds its invite code at 团队信息 → 邀请码 (an empty one first: the code's toast); 团队信息 then shows it. */
    @Test
    public void creatorsBindTheirTeamsInviteCodes() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        InviteNumberActivity invite = inviteCodeScreen("1001");
        assertEquals("请输入邀请码", ((EditText) invite.findViewById(R.id.invite_number)).getHint().toString());
        invite.findViewById(R.id.bind).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the toast is posted
        assertEquals("邀请码不能为空", ShadowToast.getTextOfLatestToast());
        bindInviteCode(invite, "DL1001");
        AttendanceTestSupport.signIn("13800000002");
        String orgId = createTeam(Robolectric.buildActivity(RegistCompanyActivity.class,
                RegistCompanyActivity.createIntent(RuntimeEnvironment.getApplication(), true)).setup().get());
        AttendanceTestSupport.signIn("13800000002"); // the new team is his current one
        bindInviteCode(inviteCodeScreen(orgId), "DL2002");
        assertEquals("DL2002", AttendanceTestSupport.text(teamInfo(orgId), R.id.tv_invite_code));
        AttendanceTestSupport.signIn("13800000001");
        assertEquals("DL1001", AttendanceTestSupport.text(teamInfo("1001"), R.id.tv_invite_code));
    }

    /** 团队信息 of the team, once its rows are filled. */
    private static CompanyInfoActivity teamInfo(String orgId) throws InterruptedException {
        CompanyInfoActivity info = Robolectric.buildActivity(CompanyInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompanyInfoActivity.class).putExtra("orgId", orgId)).setup().get();
        AttendanceTestSupport.waitFor(() -> !AttendanceTestSupport.text(info, R.id.tv_invite_code).isEmpty());
        return info;
    }

    /** 团队信息 → 邀请码 (未填写): the screen it opens. */
    private static InviteNumberActivity inviteCodeScreen(String orgId) throws InterruptedException {
        CompanyInfoActivity info = teamInfo(orgId);
        assertEquals("未填写", AttendanceTestSupport.text(info, R.id.tv_invite_code));
        info.findViewById(R.id.tv_invite_code).performClick();
        return Robolectric.buildActivity(InviteNumberActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
    }

    /** Types the code, 绑定, 确定 in the warning. */
    private static void bindInviteCode(InviteNumberActivity invite, String code) throws InterruptedException {
        ((EditText) invite.findViewById(R.id.invite_number)).setText(code);
        AttendanceTestSupport.reopenClicks();
        invite.findViewById(R.id.bind).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AttendanceTestSupport.waitFor(invite::isFinishing);
    }

    @Test
    public void creatorDissolvesTeamWithSmsCode() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        DissolveTeamActivity a = Robolectric.buildActivity(DissolveTeamActivity.class).setup().get();
        a.findViewById(R.id.get_vcode).performClick();
        AttendanceTestSupport.waitFor(() -> server.store.find("smsCodes", "phone", "13800000001") != null);
        ((EditText) a.findViewById(R.id.vcode)).setText(String.valueOf(server.store.find("smsCodes", "phone", "13800000001").get("code")));
        a.findViewById(R.id.btn_dissolve_team).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // the confirm button counts down first
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AttendanceTestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertNull(server.store.org("1001"));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "h1000dp") // the generated layout needs the height to give the list rows
    public void creatorPicksTeamIndustry() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        CompanyInfoActivity info = teamInfo();
        info.findViewById(R.id.ll_company_type).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // certified team: confirm
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(info).getNextStartedActivity();
        ChooseCompanyTypeActivity choose = Robolectric.buildActivity(ChooseCompanyTypeActivity.class, pick).setup().get();
        RecyclerView children = (RecyclerView) choose.findViewById(R.id.rv_child);
        AttendanceTestSupport.waitAsTimePasses(() -> children.getChildCount() >= 2); // the list loads after a 50 ms post
        AttendanceTestSupport.tap(children, children.getChildAt(1)); // 信息技术 / 互联网服务
        shadowOf(info).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        AttendanceTestSupport.waitFor(() -> "互联网服务".equals(AttendanceTestSupport.text(info, R.id.tv_company_type))); // after the answer
        assertEquals("hy_gb_I_64", server.store.org("1001").get("hy_code_"));
        info.finish();
        Thread.sleep(800);
        assertEquals("互联网服务", AttendanceTestSupport.text(teamInfo(), R.id.tv_company_type)); // opened again: the name the server keeps
    }

    @Test
    public void createsTeamInPickedRegion() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000002");
        RegistCompanyActivity reg = Robolectric.buildActivity(RegistCompanyActivity.class,
                RegistCompanyActivity.createIntent(RuntimeEnvironment.getApplication(), true)).setup().get();
        ((CusEditText) reg.findViewById(R.id.company_name_short)).getEditText().setText("南方团队");
        reg.findViewById(R.id.city).performClick();
        pickGuangdong();
        reg.findViewById(R.id.set_up_company).performClick();
        AttendanceTestSupport.waitFor(() -> server.store.find("orgs", "short_name_", "南方团队") != null);
        Map<String, Object> org = server.store.find("orgs", "short_name_", "南方团队");
        assertEquals("广东-广州-天河", org.get("org_area1_") + "-" + org.get("org_area2_") + "-" + org.get("org_area3_"));
    }

    /** The region picker on screen: turns its province wheel one item on (广东; its city and district follow: 广州-天河) and confirms. */
    private static void pickGuangdong() throws InterruptedException {
        AttendanceTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.id_province) != null);
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        View province = picker.findViewById(R.id.id_province);
        float y = province.getHeight() / 2f, h = 50 * province.getResources().getDisplayMetrics().density;
        province.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        province.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, y - h, 0)); // turn one item on: 广东
        province.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, y - h, 0));
        picker.findViewById(R.id.btn_confirm).performClick();
    }

    /** The creator moves the team to a region picked at 团队信息 → 所在地区; 团队信息, opened again, shows that region. */
    @Test
    public void creatorMovesTeamToPickedRegion() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        CompanyInfoActivity info = teamInfo();
        info.findViewById(R.id.ll_city).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // certified team: confirm
        pickGuangdong();
        AttendanceTestSupport.waitFor(() -> "广东-广州-天河".equals(AttendanceTestSupport.text(info, R.id.tv_city))); // after the answer
        info.finish();
        Thread.sleep(800);
        assertEquals("广东-广州-天河", AttendanceTestSupport.text(teamInfo(), R.id.tv_city));
    }

    /** 团队信息 of the seed team, once its info is on screen. */
    private static CompanyInfoActivity teamInfo() throws InterruptedException {
        CompanyInfoActivity info = Robolectric.buildActivity(CompanyInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompanyInfoActivity.class).putExtra("orgId", "1001")).setup().get();
        AttendanceTestSupport.waitFor(() -> "星河科技".equals(AttendanceTestSupport.text(info, R.id.tv_short_name)));
        return info;
    }

    /** The team form's logo: a gallery picture, cropped, is uploaded and shown, and goes with the new team: its search row shows it,
     *  the row's name and 申请加入 on screen beside it; the next search's team without a logo shows the placeholder there. */
    @Test
    public void pickedLogoShowsAndGoesWithTheNewTeam() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000002");
        RegistCompanyActivity reg = Robolectric.buildActivity(RegistCompanyActivity.class,
                RegistCompanyActivity.createIntent(RuntimeEnvironment.getApplication(), true)).setup().get();
        reg.findViewById(R.id.company_logo).performClick();
        pickAlbumPicture(reg, 200, 400); // a tall one: 200 x 400
        AttendanceTestSupport.waitFor(() -> reg.findViewById(R.id.tv_uploadlogo_tip).getVisibility() == View.INVISIBLE);
        assertEquals(200, ((BitmapDrawable) ((ImageView) reg.findViewById(R.id.company_logo)).getDrawable()).getBitmap().getWidth());
        createTeam(reg);

        SearchCompanyActivity search = Robolectric.buildActivity(SearchCompanyActivity.class,
                SearchCompanyActivity.createIntent(RuntimeEnvironment.getApplication(), true)).setup().get();
        AttendanceTestSupport.searchFor((CusSearchBar) search.findViewById(R.id.search_top_bar), "新团队");
        ListView found = search.cusListviewData.getListView();
        AttendanceTestSupport.waitAsTimePasses(() -> found.getChildCount() > 0 && tall(found.getChildAt(0).findViewById(R.id.company_logo)) && !found.isLayoutRequested());
        View row = found.getChildAt(0);
        assertTrue(tall(row.findViewById(R.id.company_logo))); // the uploaded logo, twice as high as wide
        assertTrue(row.getTop() + row.findViewById(R.id.company_add).getBottom() <= found.getHeight()); // 申请加入 within the list

        ShadowBitmapFactory.setAllowInvalidImageData(false); // a logo-less team's address answers no picture, as on a device (not a made-up bitmap)
        AttendanceTestSupport.searchFor((CusSearchBar) search.findViewById(R.id.search_top_bar), "星河"); // the seeded team, no logo, in the row reused
        AttendanceTestSupport.waitAsTimePasses(() -> found.getChildCount() > 0 && placeholder(found.getChildAt(0))
                && "星河示例科技有限公司".contentEquals(((TextView) found.getChildAt(0).findViewById(R.id.company_name)).getText()));
        assertTrue(placeholder(found.getChildAt(0))); // not 新团队's logo
    }

    /** The row's logo shows the plain placeholder (default_icon). */
    private static boolean placeholder(View row) {
        android.graphics.drawable.Drawable d = ((ImageView) row.findViewById(R.id.company_logo)).getDrawable();
        return d != null && shadowOf(d).getCreatedFromResId() == R.drawable.default_icon;
    }

    private static boolean tall(View logo) {
        return logo instanceof ImageView && ((ImageView) logo).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) logo).getDrawable()).getBitmap().getHeight() == 2 * ((BitmapDrawable) ((ImageView) logo).getDrawable()).getBitmap().getWidth();
    }

    /** In the screen's picture picker (album chosen): the album gives a width x height picture in DCIM/, the crop app gets a
     *  content:// address for it and keeps it as it is. */
    public static void pickAlbumPicture(Activity a, int width, int height) throws Exception {
        Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
        File pic = new File(Environment.getExternalStorageDirectory(), "DCIM/pic.png"); // where the camera's pictures are
        pic.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent; // the crop app writes its picture where it is told
        assertEquals("content", crop.getData().getScheme()); // a file:// address throws FileUriExposedException on a device
        Files.copy(pic.toPath(), new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath());
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    /** Waits for the view to show a picture this wide (one coming from the stand-in) and gives the width it shows (0: none). */
    public static int shownWidth(ImageView v, int width) throws InterruptedException {
        AttendanceTestSupport.waitFor(() -> AttendanceTestSupport.pictureWidth(v) == width);
        return AttendanceTestSupport.pictureWidth(v);
    }

    /** Creates the team 新团队 from the team form and returns its id. */
    private String createTeam(RegistCompanyActivity reg) throws InterruptedException {
        ((CusEditText) reg.findViewById(R.id.company_name_short)).getEditText().setText("新团队");
        reg.findViewById(R.id.set_up_company).performClick();
        AttendanceTestSupport.waitFor(() -> server.store.find("orgs", "short_name_", "新团队") != null);
        return String.valueOf(server.store.find("orgs", "short_name_", "新团队").get("id_"));
    }
}
