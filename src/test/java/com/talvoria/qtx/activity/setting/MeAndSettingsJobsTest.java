package com.talvoria.qtx.activity.setting;

import android.widget.EditText;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;
import com.talvoria.qtx.activity.sys.AboutsActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.misc.UserProfile;
import com.talvoria.qtx.model.CollectUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J14 "me": the profile is saved and read back, the phone number is changed, news go to the favourites; J15 settings: feedback and about. */
@RunWith(RobolectricTestRunner.class)
public class MeAndSettingsJobsTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void savesProfileAndChangesPhone() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000002");
        Map<String, String> params = new HashMap<>();
        params.put("realname_", "李华华");
        boolean[] done = new boolean[2];
        UserProfile.setUserInfo(RuntimeEnvironment.getApplication(), params, callback(done, 0));
        AttendanceTestSupport.waitFor(() -> done[0]);
        UserProfile.fetchUserInfo(RuntimeEnvironment.getApplication(), callback(done, 1));
        AttendanceTestSupport.waitFor(() -> done[1]);
        assertEquals("李华华", AppEnvironment.getCurrentUser().getUserInfo().getRealname_());

        ChangePhoneNumberActivity verify = Robolectric.buildActivity(ChangePhoneNumberActivity.class).setup().get();
        verify.et_psw.setText("123456");
        verify.findViewById(R.id.btn_change).performClick();
        AttendanceTestSupport.waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);
        assertEquals(NewPhoneNumberActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
        NewPhoneNumberActivity change = Robolectric.buildActivity(NewPhoneNumberActivity.class).setup().get();
        change.et_phone.setText("13900000009");
        change.get_vcode.performClick();
        AttendanceTestSupport.waitFor(() -> server.store.find("smsCodes", "phone", "13900000009") != null);
        change.vcode.setText(String.valueOf(server.store.find("smsCodes", "phone", "13900000009").get("code")));
        change.btn_change.performClick();
        AttendanceTestSupport.waitFor(() -> "13900000009".equals(server.store.member("o1001102").get("phone")));
        assertEquals("13900000009", server.store.member("o1001102").get("phone"));
    }

    @Test
    public void collectsNewsIntoFavourites() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        server.store.insert("news", Store.map("id_", "501", "title_", "年会安排", "content_", "周五晚六点"));
        String[] count = new String[1];
        new CollectUtil().setOnReceivedCollectListener(n -> count[0] = n);
        CollectUtil.newsCollect(RuntimeEnvironment.getApplication(), "501", "xw", "");
        AttendanceTestSupport.waitFor(() -> count[0] != null);
        assertEquals("1", count[0]);
        CollectActivity list = Robolectric.buildActivity(CollectActivity.class).setup().get();
        AttendanceTestSupport.waitFor(() -> list.collectList.size() > 0);
        assertEquals("年会安排", list.collectList.get(0).getTitle_());
    }

    private static UserProfile.UserCallback callback(boolean[] done, int i) {
        return new UserProfile.UserCallback() {
            @Override
            public void onSuccess() {
                done[i] = true;
            }

            @Override
            public void onError(String error) {
                throw new AssertionError(error);
            }
        };
    }

    @Test
    public void sendsFeedbackAndOpensAbout() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000003");
        FeedBackActivity fb = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) fb.findViewById(R.id.content)).setText("打卡页面希望增加夜间模式");
        fb.findViewById(R.id.submit).performClick();
        AttendanceTestSupport.waitFor(() -> server.store.find("feedback", "uid", "103") != null);
        assertNotNull(server.store.find("feedback", "orgId", "1001"));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.btn_about).performClick();
        AttendanceTestSupport.waitFor(() -> true); // lets the debounced click re-enable the next ones
        assertEquals(AboutsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
