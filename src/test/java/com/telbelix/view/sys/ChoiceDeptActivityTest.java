package com.telbelix.view.sys;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;
import com.telbelix.view.board.TeamBoardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The department picker loads the organisation's tree from the backend; the member opens the root and picks one department. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceDeptActivityTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /** 应用 → 团队看板 → 团队考勤分析 → 切换部门, by finger: the company opened by its icon, 研发部 ticked by its box, then 行政部 by its
     *  name (研发部 unticks: one department at a time), 确定; the board's header names 行政部. */
    @Test
    public void picksDepartment() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        TeamBoardActivity board = Robolectric.buildActivity(TeamBoardActivity.class, AttendanceTestSupport.fromGrid("qykb_", TeamBoardActivity.class)).setup().get();
        AttendanceTestSupport.waitFor(() -> !AttendanceTestSupport.shown(board, "团队考勤分析").isEmpty());
        AttendanceTestSupport.tap(board.findViewById(R.id.tabs), AttendanceTestSupport.shown(board, "团队考勤分析").get(0));
        CusTopBar top = board.findViewById(R.id.top);
        AttendanceTestSupport.tap(top, top.getCommonMenuTv1()); // 切换部门
        Intent pick = shadowOf(board).getNextStartedActivity();
        ChoiceDeptActivity a = Robolectric.buildActivity(ChoiceDeptActivity.class, pick).setup().get();
        RecyclerView rows = ((CusRecyclerViewData) a.findViewById(R.id.cus_rv)).getmRecyclerView();
        AttendanceTestSupport.tap(rows, AttendanceTestSupport.waitForRow(rows, "星河示例科技有限公司").findViewById(R.id.img_treeNode));
        AttendanceTestSupport.tap(rows, AttendanceTestSupport.waitForRow(rows, "研发部").findViewById(R.id.cb_add_dept));
        assertEquals("确定(1/1)", AttendanceTestSupport.text(a, R.id.btn_sure));
        AttendanceTestSupport.tap(rows, AttendanceTestSupport.rowWith(rows, "行政部").findViewById(R.id.tv_dept_name));
        assertTrue(((CheckBox) AttendanceTestSupport.rowWith(rows, "行政部").findViewById(R.id.cb_add_dept)).isChecked());
        assertFalse(((CheckBox) AttendanceTestSupport.rowWith(rows, "研发部").findViewById(R.id.cb_add_dept)).isChecked());
        AttendanceTestSupport.tap((ViewGroup) a.getWindow().getDecorView(), a.findViewById(R.id.btn_sure));
        assertTrue(a.isFinishing());
        shadowOf(board).receiveResult(pick, Activity.RESULT_OK, null);
        assertEquals("行政部", top.getCommonTitle().getText().toString().split("\n")[1]);
    }
}
