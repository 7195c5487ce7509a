package com.talvoria.qtx.activity.contacts;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.node.TreeNode;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The org tree opens a department, a colleague's profile, and marks the colleague a frequent contact; following his circle. */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @SuppressWarnings("unchecked")
    private static TreeNode node(CompanyContactsActivity a, String name) {
        for (Object o : (List<Object>) a.adapter.getData()) if (name.equals(((TreeNode) o).getNodeName())) return (TreeNode) o;
        return null;
    }

    /** The tree opens 研发部, then 李华: the intent of 李华's profile. */
    private static Intent profileOfLiHua() throws InterruptedException {
        CompanyContactsActivity tree = Robolectric.buildActivity(CompanyContactsActivity.class).setup().get();
        AttendanceTestSupport.waitFor(() -> node(tree, "研发部") != null);
        tree.onItemClick(node(tree, "研发部"));
        AttendanceTestSupport.waitFor(() -> node(tree, "李华") != null);
        tree.onItemClick(node(tree, "李华"));
        Intent profile = shadowOf(tree).getNextStartedActivity();
        assertEquals(CompanyUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        return profile;
    }

    /** The profile, once its team page has shown the member (the follow row's title names him). */
    private static CompanyUserInfoActivity visit(Intent profile) throws InterruptedException {
        CompanyUserInfoActivity info = Robolectric.buildActivity(CompanyUserInfoActivity.class, profile).setup().get();
        AttendanceTestSupport.waitFor(() -> info.findViewById(R.id.tv_title_attention) != null
                && "关注他的同事圈".equals(AttendanceTestSupport.text(info, R.id.tv_title_attention)));
        return info;
    }

    @Test
    public void treeToColleagueToFrequentContact() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        Intent profile = profileOfLiHua();

        CompanyUserInfoActivity info = Robolectric.buildActivity(CompanyUserInfoActivity.class, profile).setup().get();
        AttendanceTestSupport.waitFor(() -> info.memberInfo != null);
        info.findViewById(R.id.img_star).performClick();
        // the stand-in stores before it answers; the profile marks him when the answer comes
        AttendanceTestSupport.waitFor(() -> server.store.find("frequent", "otherUserId", "102") != null && info.memberInfo.getUserInfo().getIsCylxr() == 1);
        assertNotNull(server.store.find("frequent", "userId", "101"));
        assertEquals(1, info.memberInfo.getUserInfo().getIsCylxr());
    }

    /** 李华 is a man: his profile shows the boy's sex mark by his name. */
    @Test
    public void profileShowsTheColleaguesSex() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        CompanyUserInfoActivity info = visit(profileOfLiHua());
        ImageView sex = info.findViewById(R.id.img_sex);
        assertNotNull(sex.getDrawable());
        assertEquals(R.drawable.sex_boy, shadowOf(sex.getDrawable()).getCreatedFromResId());
    }

    /** The rows show title and value (a row without a value is gone, title and all); the follow box keeps its state. */
    @Test
    public void followColleagueCircleStaysAtTheNextVisit() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        Intent profile = profileOfLiHua();
        CompanyUserInfoActivity info = visit(profile);
        assertTrue(info.findViewById(R.id.tv_job_title).isShown());
        assertEquals("职位", AttendanceTestSupport.text(info, R.id.tv_job_title));
        assertEquals("工程师", AttendanceTestSupport.text(info, R.id.tv_job));
        assertFalse(info.findViewById(R.id.tv_qq_title).isShown());

        CheckBox box = info.findViewById(R.id.cb_attention);
        assertFalse(box.isChecked());
        box.performClick();
        AttendanceTestSupport.waitFor(() -> box.getTag() == null);
        assertTrue(box.isChecked());
        info.finish();

        CheckBox again = visit(profile).findViewById(R.id.cb_attention);
        assertTrue(again.isChecked());
        again.performClick();
        AttendanceTestSupport.waitFor(() -> again.getTag() == null);
        assertFalse(((CheckBox) visit(profile).findViewById(R.id.cb_attention)).isChecked());
    }

    /** The colleague's profile could not be loaded (no network): 聊天 then answers with a note, as 短信 and 电话 do. */
    @Test
    public void chatOnAProfileThatFailedToLoadAnswersWithANote() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        Intent profile = profileOfLiHua();
        server.stop();
        CompanyUserInfoActivity info = Robolectric.buildActivity(CompanyUserInfoActivity.class, profile).setup().get();
        AttendanceTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNull(info.memberInfo);
        AttendanceTestSupport.reopenClicks();
        info.findViewById(R.id.others_chat).performClick();
        AttendanceTestSupport.waitFor(() -> "无权查看联系方式".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("无权查看联系方式", ShadowToast.getTextOfLatestToast());
    }
}
