package com.talvoria.qtx.activity.user;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.talvoria.qtx.activity.MainActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.setting.LockActivity;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private StubServer server;
    private LoginActivity activity;

    @Before
    public void setUp() {
        server = AttendanceTestSupport.pointAtStandIn();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void fill(String phone, String password) {
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_login_pass)).setText(password);
    }

    @Test
    public void emptyFieldSendsNoLogin() throws Exception {
        fill("", "123456");
        Button login = activity.findViewById(R.id.btn_login);
        assertFalse(login.isEnabled());
        ((EditText) activity.findViewById(R.id.et_login_pass)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.requests.contains("app/appLogin"));
    }

    @Test
    public void rightPasswordEntersMainScreen() throws Exception {
        // a member who switched the app lock off goes straight in (with it on, LockActivity asks first)
        LockActivity.getPrefs(activity).putBoolean("lockEnable", false);
        fill("13800000002", "123456");
        activity.findViewById(R.id.btn_login).performClick();
        Intent[] next = new Intent[1];
        AttendanceTestSupport.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        fill("13800000002", "654321");
        activity.findViewById(R.id.btn_login).performClick();
        AttendanceTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
