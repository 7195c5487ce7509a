package com.telbelix.view.main;

import android.support.v7.widget.RecyclerView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.main.HomeTabJobsTest;
import com.talvoria.qtx.activity.main.adapter.MoreNewViewHolderForChange;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;
import com.talvoria.qtx.model.Program;
import com.telbelix.main.tabs.MoreNewFragmentPresenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J11: editing the common apps: approval (common by default) is taken off through its grid cell and the choice is kept for the member. */
@RunWith(RobolectricTestRunner.class)
public class MoreFragmentChangeActivityTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void removesApprovalFromCommonApps() throws Exception {
        HomeTabJobsTest.resetBalanceUtil();
        server = AttendanceTestSupport.loginAs("13800000001");
        MoreFragmentChangeActivity a = Robolectric.buildActivity(MoreFragmentChangeActivity.class).setup().get();
        AttendanceTestSupport.waitFor(() -> a.adapter.getData().size() > 3);
        int pos = -1;
        for (int i = 0; i < a.adapter.getData().size(); i++) {
            Program p = a.adapter.getData().get(i);
            if (pos < 0 && !p.isUp() && p.getAppBean() != null && "wsp_".equals(p.getAppBean().getApp_code_())) pos = i;
        }
        assertTrue(pos > 0);
        RecyclerView rv = a.more_cus_lv.getmRecyclerView();
        MoreNewViewHolderForChange h = (MoreNewViewHolderForChange) a.adapter.createViewHolder(rv, a.adapter.getItemViewType(pos));
        a.adapter.bindViewHolder(h, pos);
        h.getView(R.id.img_edit).performClick();
        a.presenter.saveCommonApps();
        assertEquals(Arrays.asList("kq_", "kqv2_", "form_", "tz_", "renwu"), MoreNewFragmentPresenter.getCommonAppCodes(a));
    }
}
