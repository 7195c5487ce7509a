package com.talvoria.qtx.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoria.qtx.activity.MainActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.CompanyContactsActivity;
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

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Store.map;

/** J07: a member of two teams switches to the other one; it becomes the current and the default team, and the contacts show it;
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

    /** The team switcher, opened at the team name of the Me tab. */
    private static ChangeCompanyFragment switcher() throws Exception {
        Fragment me = MeAndSettingsJobsTest.meTab();
        me.getView().findViewById(R.id.company_shortname).performClick();
        FragmentManager fm = me.getActivity().getSupportFragmentManager();
        AttendanceTestSupport.waitFor(() -> fm.findFragmentByTag("changeCompany") != null && fm.findFragmentByTag("changeCompany").getView() != null);
        return (ChangeCompanyFragment) fm.findFragmentByTag("changeCompany");
    }
}
