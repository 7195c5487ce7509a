package com.telbelix.view.main;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talvoria.qtx.activity.MainActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.main.HomeTabJobsTest;
import com.talvoria.qtx.activity.main.adapter.MoreNewFragmentAdapter;
import com.talvoria.qtx.activity.main.adapter.MoreNewViewHolder;
import com.talvoria.qtx.activity.main.adapter.MoreNewViewHolderForChange;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.model.Program;
import com.telbelix.main.tabs.MoreNewFragmentPresenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing the common apps: approval (common by default) is taken off through its grid cell and the choice is kept for the member. */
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

    /** Every app but 小秘书 made common, the two team apps among them: the apps tab still titles 小秘书, left below, 官方应用. */
    @Test
    public void officialTitleStaysWhileAnOfficialAppIsLeft() throws Exception {
        HomeTabJobsTest.resetBalanceUtil();
        server = AttendanceTestSupport.loginAs("13800000001");
        MoreFragmentChangeActivity a = Robolectric.buildActivity(MoreFragmentChangeActivity.class).setup().get();
        AttendanceTestSupport.waitFor(() -> a.adapter.getData().size() > 3);
        RecyclerView rv = a.more_cus_lv.getmRecyclerView();
        for (int pos = 0; pos < a.adapter.getData().size(); pos++) {
            Program p = a.adapter.getData().get(pos);
            if (p.isUp() || p.getAppBean() == null || p.getAppBean().isCommonUse() || "小秘书".equals(p.getTitle())) continue;
            MoreNewViewHolderForChange h = (MoreNewViewHolderForChange) a.adapter.createViewHolder(rv, a.adapter.getItemViewType(pos));
            a.adapter.bindViewHolder(h, pos);
            h.getView(R.id.img_edit).performClick(); // its + : a copy goes up among the common apps
        }
        AttendanceTestSupport.shown(a, "保存").get(0).performClick();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        main.findViewById(R.id.main_tab_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = ((CusRecyclerViewData) main.getSupportFragmentManager().findFragmentByTag("tab3").getView()
                .findViewById(R.id.more_cus_lv)).getmRecyclerView();
        MoreNewFragmentAdapter apps = (MoreNewFragmentAdapter) grid.getAdapter();
        AttendanceTestSupport.waitFor(() -> apps.getData().stream().anyMatch(p -> "小秘书".equals(p.getTitle())));
        int xms = -1;
        for (int i = 0; i < apps.getData().size(); i++) if ("小秘书".equals(apps.getData().get(i).getTitle())) xms = i;
        assertTrue(xms > 0);
        MoreNewViewHolder above = apps.createViewHolder(grid, apps.getItemViewType(xms - 1));
        apps.bindViewHolder(above, xms - 1);
        TextView title = above.getView(R.id.title);
        assertEquals("官方应用", title == null ? null : title.getText().toString());
    }
}
