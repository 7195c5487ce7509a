package com.talvoria.qtx.activity.contacts;

import android.content.Intent;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.node.TreeNode;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J12: the org tree opens a department, a colleague's profile, and marks the colleague a frequent contact. */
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

    @Test
    public void treeToColleagueToFrequentContact() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        CompanyContactsActivity tree = Robolectric.buildActivity(CompanyContactsActivity.class).setup().get();
        AttendanceTestSupport.waitFor(() -> node(tree, "研发部") != null);
        tree.onItemClick(node(tree, "研发部"));
        AttendanceTestSupport.waitFor(() -> node(tree, "李华") != null);
        tree.onItemClick(node(tree, "李华"));
        Intent profile = shadowOf(tree).getNextStartedActivity();
        assertEquals(CompanyUserInfoActivity.class.getName(), profile.getComponent().getClassName());

        CompanyUserInfoActivity info = Robolectric.buildActivity(CompanyUserInfoActivity.class, profile).setup().get();
        AttendanceTestSupport.waitFor(() -> info.memberInfo != null);
        info.findViewById(R.id.img_star).performClick();
        AttendanceTestSupport.waitFor(() -> server.store.find("frequent", "otherUserId", "102") != null);
        assertNotNull(server.store.find("frequent", "userId", "101"));
        assertEquals(1, info.memberInfo.getUserInfo().getIsCylxr());
    }
}
