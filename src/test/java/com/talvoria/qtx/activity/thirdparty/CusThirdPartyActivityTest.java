package com.talvoria.qtx.activity.thirdparty;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;
import com.talvoria.qtx.custom.widget.CusListviewData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A member opens the team apps, agrees to the disclaimer shown over the list, taps an app not yet added and adds it to the apps list. */
@RunWith(RobolectricTestRunner.class)
public class CusThirdPartyActivityTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void addsTeamApp() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000002");
        CusThirdPartyActivity a = Robolectric.buildActivity(CusThirdPartyActivity.class,
                CusThirdPartyActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        View agree = a.findViewById(R.id.btn_agree);
        assertTrue(agree.isShown()); // the first visit shows the disclaimer, naming the member's team
        assertTrue(AttendanceTestSupport.text(a, R.id.tv_disclaimer_content).contains("星河科技"));
        agree.performClick();
        assertFalse(agree.isShown());
        ListAdapter groups = ((CusListviewData) a.findViewById(R.id.more_cus_lv)).getListView().getAdapter();
        AttendanceTestSupport.waitFor(() -> grid(groups, a) != null);
        GridView gv = grid(groups, a);
        assertEquals("报销助手", ((TextView) gv.getAdapter().getView(0, null, gv).findViewById(R.id.name)).getText().toString());
        gv.performItemClick(null, 0, 0);
        AttendanceTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AttendanceTestSupport.waitFor(() -> !server.store.table("diyAppSubs").isEmpty());
        assertEquals("100001", server.store.table("diyAppSubs").get(0).get("app_code_"));
        assertEquals("o1001102", server.store.table("diyAppSubs").get(0).get("openId"));
    }

    /** The first group row that holds a grid of apps (the list may also hold other rows). */
    private static GridView grid(ListAdapter groups, CusThirdPartyActivity a) {
        for (int i = 0; i < groups.getCount(); i++) {
            GridView gv = groups.getView(i, null, new FrameLayout(a)).findViewById(R.id.gv);
            if (gv != null && gv.getAdapter() != null && gv.getAdapter().getCount() > 0) return gv;
        }
        return null;
    }
}
