package com.talvoria.qtx.model;

import com.talvoria.qtx.activity.sign.AttendanceTestSupport;
import com.talvoria.qtx.activity.user.LoginActivity;
import com.talvoria.qtx.model.user.MemberInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginStorageTest {

    /** What a login saves in the local database comes back at the next start. */
    @Test
    public void loginUserAndOrgsAreReadBack() {
        StubServer server = AttendanceTestSupport.loginAs("13800000002");
        try {
            LoginUserBean back = LoginActivity.loadLoginUser();
            assertEquals("1001", back.getMrOrg().getId_());
            assertEquals(1, back.getOrgInfo().size());
            assertEquals("1001", back.getOrgInfo().get(0).getOrgId());
        } finally {
            server.stop();
        }
    }

    /** The query OrderApplication runs at start works on a database that holds nothing yet. */
    @Test
    public void memberQueryOnEmptyDatabase() {
        assertTrue(MemberInfo.find(MemberInfo.class, "ID = 4").isEmpty());
    }
}
