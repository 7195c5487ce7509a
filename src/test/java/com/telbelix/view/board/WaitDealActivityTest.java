package com.telbelix.view.board;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static stubserver.Store.map;

/** The manager approves a pending application to join; the applicant becomes a member. */
@RunWith(RobolectricTestRunner.class)
public class WaitDealActivityTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void approvesJoin() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        Map<String, Object> apply = server.store.insert("join_applies", map("org_id_", "1001", "userid", "109", "mem_name_", "赵新",
                "phone_", "13800000009", "zhiwei_", "", "head_pic_", "", "time_", "2024-05-01 09:00:00", "status_", "0"));
        WaitDealActivity a = Robolectric.buildActivity(WaitDealActivity.class, WaitDealActivity.createIntent(
                org.robolectric.RuntimeEnvironment.getApplication(), 0)).setup().get();
        AttendanceTestSupport.waitFor(() -> a.getAdapter8().getData().size() > 0);
        RecyclerView rv = a.cusRecyclerViewData.getmRecyclerView();
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_agree).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AttendanceTestSupport.waitFor(() -> "1".equals(apply.get("status_")));
        assertEquals("1", apply.get("status_"));
        assertNotNull(server.store.memberByUid("109"));
    }
}
