package com.talvoria.qtx.activity.reward;

import android.content.Intent;
import android.widget.EditText;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** J24: a member publishes a reward task, another one joins it from its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class RewardCreateActivityTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void publishedRewardIsJoined() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        RewardCreateActivity create = Robolectric.buildActivity(RewardCreateActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.et_reward_title)).setText("设计新logo");
        create.findViewById(R.id.btn_reward_submit).performClick();
        AttendanceTestSupport.waitFor(create::isFinishing);
        Map<String, Object> reward = server.store.table("xs").get(0);
        assertEquals("o1001101", reward.get("creator"));

        AttendanceTestSupport.signIn("13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardDetailActivity.class).putExtra("xtc", (String) reward.get("id_"));
        RewardDetailActivity detail = Robolectric.buildActivity(RewardDetailActivity.class, intent).setup().get();
        AttendanceTestSupport.waitFor(() -> "我要参与".equals(AttendanceTestSupport.text(detail, R.id.sure)));
        detail.findViewById(R.id.sure).performClick();
        AttendanceTestSupport.waitFor(() -> !server.store.table("xsJoins").isEmpty());
        assertEquals("o1001102", server.store.table("xsJoins").get(0).get("openId"));
        AttendanceTestSupport.waitFor(() -> "上传文件".equals(AttendanceTestSupport.text(detail, R.id.sure)));
        assertEquals("上传文件", AttendanceTestSupport.text(detail, R.id.sure));
    }
}
