package com.talvoria.qtx.activity.secretary;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.model.secretary.SecretarySubListBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The secretary feed lists the messages the stand-in holds for the member; pending work opens its sub-list. */
@RunWith(RobolectricTestRunner.class)
public class SecretaryListActivityTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void listsMessages() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        server.store.addMsg("o1001101", "tz", "1", "新通知: 周五开会");
        SecretaryListActivity a = Robolectric.buildActivity(SecretaryListActivity.class).setup().get();
        AttendanceTestSupport.waitFor(() -> a.adapter.getItemCount() > 0);
        assertTrue(a.adapter.getItemCount() > 0);
    }

    @Test
    public void workToSubListReadsAll() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        server.store.addWork("o1001101", "tz", "通知", "7", "请查看通知: 周五开会");
        SecretaryWorkActivity w = Robolectric.buildActivity(SecretaryWorkActivity.class).setup().get();
        AttendanceTestSupport.waitFor(() -> w.adapter.getCount() > 0 && w.messageList.get(0).getWorkMsg() != null
                && !"滔小秘".equals(w.messageList.get(0).getOrg_id_()));
        ListView counts = w.adapter.getView(0, null, w.listView).findViewById(R.id.lv_msg);
        counts.performItemClick(null, 0, 0); // the organisation's 通知 count
        SecretarySubListActivity sub = Robolectric.buildActivity(SecretarySubListActivity.class, shadowOf(w).getNextStartedActivity()).setup().get();
        ListView rows = ((CusListviewData) sub.findViewById(R.id.lv_tasklist)).getListView();
        AttendanceTestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0 && rows.getAdapter().getItem(0) != null);
        assertEquals("请查看通知: 周五开会", ((SecretarySubListBean) rows.getAdapter().getItem(0)).getTitle_());
        sub.findViewById(R.id.tv_common_right_text).performClick(); // 一键阅读
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AttendanceTestSupport.waitFor(sub::isFinishing);
        assertEquals(true, server.store.table("works").get(0).get("done"));
        assertEquals(-100L, server.store.table("jf").get(0).get("jf_val_"));
    }
}
