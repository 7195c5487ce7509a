package com.telbelix.view.sys;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;
import com.telbelix.model.DeptBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** J38: the department picker loads the organisation's tree from the backend; the member opens the root and picks one department. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceDeptActivityTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void picksDepartment() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        ActivityController<android.app.Activity> host = Robolectric.buildActivity(android.app.Activity.class).setup();
        ChoiceDeptActivity a = Robolectric.buildActivity(ChoiceDeptActivity.class, ChoiceDeptActivity.createIntent(host.get(), 1, null, 0)).setup().get();
        BaseQuickAdapter<DeptBean, ?> list = ((CusRecyclerViewData) a.findViewById(R.id.cus_rv)).getBaseQuickAdapter();
        AttendanceTestSupport.waitFor(() -> list.getData().size() > 0);
        List<DeptBean> root = list.getData();
        assertEquals("星河示例科技有限公司", root.get(0).getDeptName());
        a.onTreeNodeClick(root.get(0), 0);
        assertEquals(2, list.getData().size());
        a.onItemClick(list.getData().get(1), 1);
        a.findViewById(R.id.btn_sure).performClick();
        AttendanceTestSupport.waitFor(() -> true); // lets ButterKnife's click guard re-enable
        assertEquals("2002", ChoiceDeptActivity.selectedDepts.get(0).getDeptId());
    }
}
