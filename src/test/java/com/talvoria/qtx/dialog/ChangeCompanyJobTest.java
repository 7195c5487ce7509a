package com.talvoria.qtx.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvoria.qtx.activity.MainActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.CompanyContactsActivity;
import com.talvoria.qtx.activity.contacts.SelfInfoInCompanyActivity;
import com.talvoria.qtx.activity.contacts.node.TreeNode;
import com.talvoria.qtx.activity.setting.MeAndSettingsJobsTest;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;
import com.talvoria.qtx.activity.user.TeamJobsTest;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.telbelix.view.user.CompanyInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Store.map;

/** A member of two teams switches to the other one; it becomes the current and the default team, and the contacts show it;
 *  the switcher shows the team logo changed at 团队信息. */
@RunWith(RobolectricTestRunner.class)
public class ChangeCompanyJobTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void switchesToOtherTeam() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        server.store.table("orgs").add(map("id_", "1002", "org_name_", "远山贸易有限公司", "short_name_", "远山贸易", "is_rz_", "0"));
        Map<String, Object> second = new LinkedHashMap<>(server.store.member("o1001101"));
        second.putAll(map("orgId", "1002", "openId", "o1002101", "deptId", ""));
        server.store.table("members").add(second);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        ChangeCompanyFragment.switchOrg("o1002101", main, null);
        AttendanceTestSupport.waitFor(() -> "1002".equals(AppEnvironment.getLoginUserBean().getMrOrg().getId_()));
        assertEquals("1002", AppEnvironment.getLoginUserBean().getMrOrg().getId_());
        assertEquals("o1002101", AppEnvironment.getInstance().getOpenId());
        assertEquals(true, server.store.member("o1002101").get("mr"));

        CompanyContactsActivity contacts = Robolectric.buildActivity(CompanyContactsActivity.class).setup().get();
        AttendanceTestSupport.waitFor(() -> contacts.adapter.getData().size() > 0);
        assertEquals("陈明", ((TreeNode) contacts.adapter.getData().get(0)).getNodeName()); // the new team's tree, not the first one's
        assertEquals(1, contacts.adapter.getData().size());
    }

    /** Me → switcher → a team the member has since been taken out of: the app says the team's information changed
     *  and the current team stays. */
    @Test
    public void switchToTeamLeftKeepsCurrentTeam() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        server.store.table("orgs").add(map("id_", "1002", "org_name_", "远山贸易有限公司", "short_name_", "远山贸易", "is_rz_", "0"));
        Map<String, Object> second = new LinkedHashMap<>(server.store.member("o1001101"));
        second.putAll(map("orgId", "1002", "openId", "o1002101", "deptId", ""));
        server.store.table("members").add(second);
        AttendanceTestSupport.signIn("13800000001");
        ChangeCompanyFragment switcher = switcher();
        server.store.table("members").remove(second); // 远山贸易 takes the member out meanwhile
        ArrayList<View> rows = new ArrayList<>();
        switcher.getView().findViewById(R.id.ll_companylist).findViewsWithText(rows, "远山贸易", View.FIND_VIEWS_WITH_TEXT);
        ((View) rows.get(0).getParent()).performClick();
        AttendanceTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("您的企业信息有变化，请退出后重新登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("1001", AppEnvironment.getLoginUserBean().getMrOrg().getId_());
    }

    /** Me → switcher → 团队信息: the logo changed to an album picture (cropped) is the current team's logo in the switcher at once,
     *  and after a new login. */
    @Test
    public void changedLogoShowsInSwitcher() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        ChangeCompanyFragment switcher = switcher();
        switcher.getView().findViewById(R.id.rl_company_info).performClick();
        CompanyInfoActivity info = Robolectric.buildActivity(CompanyInfoActivity.class, shadowOf(switcher.getActivity()).getNextStartedActivity()).setup().get();
        AttendanceTestSupport.waitFor(() -> "星河科技".contentEquals(((TextView) info.findViewById(R.id.tv_short_name)).getText()));
        info.findViewById(R.id.img_company_icon).performClick();
        TeamJobsTest.pickAlbumPicture(info, 30, 30);
        AttendanceTestSupport.waitFor(() -> !"".equals(server.store.org("1001").get("logo_pic_")));
        assertEquals(30, TeamJobsTest.shownWidth((ImageView) switcher().getView().findViewById(R.id.img_company), 30));
        AttendanceTestSupport.signIn("13800000001");
        assertEquals(30, TeamJobsTest.shownWidth((ImageView) switcher().getView().findViewById(R.id.img_company), 30));
    }

    /** Me → switcher → 我的团队名片: 公开联系方式 is turned off by a finger on its box and on again by a finger on its words;
     *  each tap is saved in the stand-in, and the box shows the saved state when the card is opened again. */
    @Test
    public void contactSettingSavedByBoxAndWords() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        Map<?, ?> saved = (Map<?, ?>) server.store.member("o1001101").get("settings");
        SelfInfoInCompanyActivity card = myCard();
        CheckBox box = card.findViewById(R.id.cb_self_contant);
        assertTrue(box.isChecked());
        AttendanceTestSupport.tap((ViewGroup) card.getWindow().getDecorView(), box);
        AttendanceTestSupport.waitFor(() -> "0".equals(saved.get("is_open_contact_")) && !box.isChecked());
        assertEquals("0", saved.get("is_open_contact_"));
        assertFalse(box.isChecked());
        Thread.sleep(800); // BaseActivity opens the same screen at most once per 700 ms (wall clock)
        SelfInfoInCompanyActivity again = myCard();
        CheckBox shown = again.findViewById(R.id.cb_self_contant);
        assertFalse(shown.isChecked());
        AttendanceTestSupport.tap((ViewGroup) again.getWindow().getDecorView(), AttendanceTestSupport.shown(again, "公开联系方式").get(0));
        AttendanceTestSupport.waitFor(() -> "1".equals(saved.get("is_open_contact_")) && shown.isChecked());
        assertEquals("1", saved.get("is_open_contact_"));
        assertTrue(shown.isChecked());
        Thread.sleep(800);
        assertTrue(((CheckBox) myCard().findViewById(R.id.cb_self_contant)).isChecked());
    }

    /** The switcher's 我的团队名片, opened and swiped to its foot. */
    private static SelfInfoInCompanyActivity myCard() throws Exception {
        ChangeCompanyFragment switcher = switcher();
        switcher.getView().findViewById(R.id.rl_my_company).performClick();
        SelfInfoInCompanyActivity card = Robolectric.buildActivity(SelfInfoInCompanyActivity.class, shadowOf(switcher.getActivity()).getNextStartedActivity()).setup().get();
        ScrollView page = card.findViewById(R.id.sl_org);
        page.scrollTo(0, page.getChildAt(0).getHeight()); // a swipe up to the foot
        AttendanceTestSupport.waitFor(() -> true);
        return card;
    }

    /** The team switcher, opened at the team name of the Me tab. */
    private static ChangeCompanyFragment switcher() throws Exception {
        Fragment me = MeAndSettingsJobsTest.meTab();
        me.getView().findViewById(R.id.company_shortname).performClick();
        FragmentManager fm = me.getActivity().getSupportFragmentManager();
        AttendanceTestSupport.waitFor(() -> fm.findFragmentByTag("changeCompany") != null && fm.findFragmentByTag("changeCompany").getView() != null);
        return (ChangeCompanyFragment) fm.findFragmentByTag("changeCompany");
    }
}
