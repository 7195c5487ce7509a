package com.talvoria.qtx.activity.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.score.MyScoreActivity;
import com.talvoria.qtx.activity.score.UserScoreListActivity;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.model.score.ScoreItemBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A member creates an activity, it is listed, another member joins it and sees the points; cancelling; history. */
@RunWith(RobolectricTestRunner.class)
public class ActivityActivityTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }


    @Test
    public void createListAndJoin() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        create("周末登山");
        assertEquals("o1001101", server.store.table("hd").get(0).get("creatorId"));

        AttendanceTestSupport.signIn("13800000002");
        ActivityActivity list = Robolectric.buildActivity(ActivityActivity.class).setup().get();
        AttendanceTestSupport.waitFor(() -> list.allActivities != null && !list.allActivities.isEmpty());
        assertEquals("周末登山", list.allActivities.get(0).getHd_name_());

        String hdId = list.allActivities.get(0).getId_();
        ActivityDetailsActivity d = Robolectric.buildActivity(ActivityDetailsActivity.class,
                ActivityDetailsActivity.newIntent(list, hdId)).setup().get();
        AttendanceTestSupport.waitFor(() -> d.activityDetails != null);
        d.findViewById(R.id.btn_enroll).performClick();
        AttendanceTestSupport.waitFor(() -> !server.store.table("jf").isEmpty());
        assertEquals("[o1001102]", String.valueOf(server.store.table("hd").get(0).get("joins")));
        assertEquals(42L, server.store.member("o1001102").get("jf"));

        MyScoreActivity score = Robolectric.buildActivity(MyScoreActivity.class, MyScoreActivity.createIntent(list)).setup().get();
        ListView rows = ((CusListviewData) score.findViewById(R.id.cusListview)).getListView();
        AttendanceTestSupport.waitFor(() -> "42".equals(AttendanceTestSupport.text(score, R.id.score))
                && rows.getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        assertEquals("42", AttendanceTestSupport.text(score, R.id.score));
        assertEquals("参加活动", ((ScoreItemBean) rows.getAdapter().getItem(rows.getHeaderViewsCount())).getGetWay());
        score.findViewById(R.id.rl_score_detail).performClick(); // 积分明细, paged by lastTime
        UserScoreListActivity detail = Robolectric.buildActivity(UserScoreListActivity.class, shadowOf(score).getNextStartedActivity()).setup().get();
        ListView all = ((CusListviewData) detail.findViewById(R.id.lv_scorelist)).getListView();
        AttendanceTestSupport.waitFor(() -> false);
        assertEquals(1, all.getCount() - all.getHeaderViewsCount() - all.getFooterViewsCount());
    }

    @Test
    public void creatorCancelsIntoHistory() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        String hdId = create("读书会");
        ActivityDetailsActivity d = Robolectric.buildActivity(ActivityDetailsActivity.class,
                ActivityDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), hdId)).setup().get();
        AttendanceTestSupport.waitFor(() -> d.activityDetails != null);
        d.findViewById(R.id.linear_cancel_activity).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AttendanceTestSupport.waitFor(d::isFinishing);
        assertEquals("2", server.store.byId("hd", hdId).get("status_"));

        HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        AttendanceTestSupport.waitFor(() -> !h.beans.isEmpty());
        assertEquals("读书会", h.beans.get(0).getHd_name_());
        AttendanceTestSupport.waitFor(() -> !AttendanceTestSupport.shown(h, "读书会").isEmpty());
        assertEquals(1, AttendanceTestSupport.shown(h, "已取消").size()); // the row's mark reads
    }

    @Test
    public void joinedListedThenCancelled() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        String hdId = create("读书会");
        AttendanceTestSupport.signIn("13800000002");
        ActivityDetailsActivity d = Robolectric.buildActivity(ActivityDetailsActivity.class,
                ActivityDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), hdId)).setup().get();
        AttendanceTestSupport.waitFor(() -> d.activityDetails != null);
        d.findViewById(R.id.btn_enroll).performClick();
        AttendanceTestSupport.waitFor(() -> "取消报名".equals(AttendanceTestSupport.text(d, R.id.btn_enroll)) && !d.memberBean.getPageData().isEmpty());
        assertEquals(1, d.memberBean.getPageData().size()); // the member list's next page is empty
        ActivityActivity list = Robolectric.buildActivity(ActivityActivity.class).setup().get();
        AttendanceTestSupport.waitFor(() -> list.allActivities != null && !list.allActivities.isEmpty()); // the first tab has loaded
        ((RadioButton) list.findViewById(R.id.rb_my_activity)).setChecked(true); // 我的活动
        AttendanceTestSupport.waitFor(() -> list.myActivities != null && !list.myActivities.isEmpty());
        assertEquals("读书会", list.myActivities.get(0).getHd_name_());
        d.findViewById(R.id.btn_enroll).performClick();
        AttendanceTestSupport.waitFor(() -> "报名".equals(AttendanceTestSupport.text(d, R.id.btn_enroll)));
        assertEquals("[]", String.valueOf(server.store.byId("hd", hdId).get("joins")));
    }

    private String create(String name) throws InterruptedException {
        CreateActivityActivity c = Robolectric.buildActivity(CreateActivityActivity.class).setup().get();
        ((EditText) c.findViewById(R.id.et_hd_name)).setText(name);
        ((EditText) c.findViewById(R.id.et_apply_et)).setText("2099-01-01 18:00");
        c.findViewById(R.id.btn_submit).performClick();
        AttendanceTestSupport.waitFor(c::isFinishing);
        return (String) server.store.table("hd").get(server.store.table("hd").size() - 1).get("id_");
    }
}
