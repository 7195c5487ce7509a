package com.talvoria.qtx.activity.user;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.talvoria.qtx.activity.MainActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.setting.LockActivity;
import com.talvoria.qtx.activity.setting.SettingsActivity;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;
import com.talvoria.qtx.custom.tools.Md5Util;
import com.talvoria.qtx.custom.widget.dialog.PermissionDescDialog;
import com.talvoria.qtx.custom.widget.common.table.CusEditText;
import com.talvoria.qtx.custom.widget.common.table.CusEditTextForLoginAndRegist;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
        AttendanceTestSupport.waitFor(() -> ShadowToast.showedToast("密码错误")); // (the analytics SDK toasts at any time)
        assertTrue(ShadowToast.showedToast("密码错误"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Signs in on a fresh login screen: the screen it opens, else the server's message. */
    private String login(String phone, String password) throws Exception {
        ShadowToast.reset();
        AttendanceTestSupport.reopenClicks();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        while (shadowOf(activity).getNextStartedActivity() != null) ; // (screens the earlier steps started)
        LockActivity.getPrefs(activity).putBoolean("lockEnable", false);
        fill(phone, password);
        activity.findViewById(R.id.btn_login).performClick();
        String next = started(activity, "密码错误");
        return next == null && ShadowToast.showedToast("密码错误") ? "密码错误" : next;
    }

    /** The next screen started (intents without a component skipped), null if none before the toast or the time limit. */
    private static String started(Activity a, String refusal) throws Exception {
        Intent[] next = new Intent[1];
        AttendanceTestSupport.waitFor(() -> ((next[0] = shadowOf(a).getNextStartedActivity()) != null && next[0].getComponent() != null)
                || ShadowToast.showedToast(refusal));
        return next[0] == null || next[0].getComponent() == null ? null : next[0].getComponent().getClassName();
    }

    private static void type(Activity a, int id, String text) {
        ((CusEditTextForLoginAndRegist) a.findViewById(id)).getEditText().setText(text);
    }

    /** Asks the code, types the one the stand-in keeps for the phone (in place of the SMS) and the rest, submits. */
    private RegistAndRestActivity submit(Intent open, String phone, String password) throws Exception {
        RegistAndRestActivity form = Robolectric.buildActivity(RegistAndRestActivity.class, open).setup().get();
        type(form, R.id.phone, phone);
        AttendanceTestSupport.reopenClicks();
        form.findViewById(R.id.get_vcode).performClick();
        AttendanceTestSupport.waitFor(() -> server.store.find("smsCodes", "phone", phone) != null);
        type(form, R.id.vcode, (String) server.store.find("smsCodes", "phone", phone).get("code"));
        type(form, R.id.realName, "林新");
        type(form, R.id.new_psw, password);
        ((CheckBox) form.findViewById(R.id.cb_agree)).setChecked(true);
        form.findViewById(R.id.regist).performClick();
        return form;
    }

    /** A new user signs in with the new password, to the team screen; once the user has created a team, to the main screen. */
    @Test
    public void registerSignsInWithTheNewPasswordThenIntoTheCreatedTeam() throws Exception {
        assertEquals(0, AttendanceTestSupport.shown(activity, "返回").size());
        assertEquals(Collections.singletonList(activity.cusTopBar.getCommonMenuTv1()), AttendanceTestSupport.shown(activity, "注册")); // on the top bar
        activity.cusTopBar.getCommonMenuTv1().performClick();
        RegistAndRestActivity form = submit(shadowOf(activity).getNextStartedActivity(), "13900000009", "abc123");
        assertEquals(TeamActivity.class.getName(), started(form, "注册失败")); // signed in, no team yet
        assertEquals(Md5Util.md5("abc123", 32), server.store.find("members", "phone", "13900000009").get("pw"));
        assertEquals(TeamActivity.class.getName(), login("13900000009", "abc123"));
        assertEquals("密码错误", login("13900000009", "123456"));

        RegistCompanyActivity reg = Robolectric.buildActivity(RegistCompanyActivity.class,
                RegistCompanyActivity.createIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        ((CusEditText) reg.findViewById(R.id.company_name_short)).getEditText().setText("林新工作室");
        reg.findViewById(R.id.set_up_company).performClick();
        AttendanceTestSupport.waitFor(() -> server.store.find("orgs", "short_name_", "林新工作室") != null);
        assertEquals(MainActivity.class.getName(), login("13900000009", "abc123"));
    }

    @Test
    public void resetPasswordReplacesTheOldOne() throws Exception {
        activity.findViewById(R.id.tv_forget_psw).performClick();
        RegistAndRestActivity form = submit(shadowOf(activity).getNextStartedActivity(), "13800000003", "newpw9");
        AttendanceTestSupport.waitFor(form::isFinishing);
        assertEquals(MainActivity.class.getName(), login("13800000003", "newpw9"));
        assertEquals("密码错误", login("13800000003", "123456"));
    }

    @Test
    public void experienceLoginEntersADemoTeam() throws Exception {
        activity.findViewById(R.id.tv_enter_experience).performClick();
        ExperienceLoginActivity demo = Robolectric.buildActivity(ExperienceLoginActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        type(demo, R.id.et_login_phone, "13900000008");
        AttendanceTestSupport.reopenClicks();
        demo.findViewById(R.id.get_vcode).performClick();
        AttendanceTestSupport.waitFor(() -> server.store.find("smsCodes", "phone", "13900000008") != null);
        type(demo, R.id.vcode, (String) server.store.find("smsCodes", "phone", "13900000008").get("code"));
        AttendanceTestSupport.reopenClicks();
        demo.findViewById(R.id.experience).performClick();
        assertEquals(MainActivity.class.getName(), started(demo, "验证码错误"));
        Object orgId = server.store.find("members", "phone", "ty13900000008").get("orgId");
        assertEquals("体验团队", server.store.org(orgId.toString()).get("org_name_"));
    }

    /** The start's permission request ends without answers (it was interrupted): no grant, the screen says permissions are missing. */
    @Test
    public void interruptedPermissionRequestIsNoGrant() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        PermissionDescDialog ask = (PermissionDescDialog) screen.getFragmentManager().findFragmentByTag("permissionDialog");
        ask.getDialog().findViewById(R.id.btn_sure).performClick();
        screen.onRequestPermissionsResult(99, new String[0], new int[0]);
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(refused);
        assertTrue(shadowOf(refused).getMessage().toString().startsWith("您禁用了应用必要权限"));
    }

    @Test
    public void settingsUpdateCheckSaysLatest() throws Exception {
        AttendanceTestSupport.signIn("13800000002");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowToast.reset();
        settings.findViewById(R.id.btn_checkUpdate).performClick(); // the stand-in keeps 1.0, the app is 1.0
        AttendanceTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.contains("app/checkUpdateV2"));
    }
}
