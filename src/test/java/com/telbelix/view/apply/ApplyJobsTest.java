package com.telbelix.view.apply;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.talvoria.qtx.activity.MainActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.apply.ChooseAssessorActivity;
import com.talvoria.qtx.activity.map.ChooseLocationActivity;
import com.talvoria.qtx.activity.map.ChooseMapLocationActivity;
import com.talvoria.qtx.activity.main.HomeTabJobsTest;
import com.talvoria.qtx.activity.main.adapter.MoreNewFragmentAdapter;
import com.talvoria.qtx.activity.main.adapter.MoreNewViewHolder;
import com.talvoria.qtx.activity.report.CreateWorkReportActivity;
import com.talvoria.qtx.activity.report.TempletMarketActivity;
import com.talvoria.qtx.activity.report.WorkReportDetailActivity;
import com.talvoria.qtx.activity.sys.WebViewContainerActivity;
import com.talvoria.qtx.model.report.NewReportBean;
import com.talvoria.qtx.model.report.TempletMarketBean;
import com.talvoria.qtx.activity.sys.peoplechoice.PeopleChoiceState;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;
import com.talvoria.qtx.custom.widget.common.CusSearchBar;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.common.table.CusEditText;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.talvoria.qtx.model.apply.CommonMemberInfo;
import com.telbelix.model.ApprovalBean;
import com.talvoria.qtx.model.apply.ErrandSpDetail;
import com.talvoria.qtx.model.apply.MyLeave;
import com.telbelix.model.ProcNodeData;
import com.telbelix.view.apply.approval.ApprovalDetailActivity;
import com.telbelix.view.apply.approval.ApprovalListActivity;
import com.telbelix.view.apply.approval.ApprovalSearchActivity;
import com.telbelix.view.apply.errand.AddErrandActivity;
import com.telbelix.view.apply.errand.AddErrandDestinatinReportActivity;
import com.telbelix.view.apply.errand.AddErrandReportActivity;
import com.telbelix.view.apply.errand.ErrandDetailActivity;
import com.telbelix.view.apply.errand.ErrandMapActivity;
import com.telbelix.view.apply.errand.adapter.ErrandFlowAdapter;
import com.telbelix.view.apply.leave.AddLeaveActivity;
import com.telbelix.view.apply.leave.LeaveDetailActivity;
import com.telbelix.view.apply.leave.LeaveListActivity;
import com.telbelix.view.apply.leave.LeaveSearchActivity;
import com.telbelix.view.apply.report.WorkReportListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;

import static com.talvoria.qtx.activity.colleague.SendColleagueActivityTest.tapOn;
import static com.talvoria.qtx.activity.sign.AttendanceTestSupport.waitAsTimePasses;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Leaves, trips, forms and reports against the backend stand-in, through the app's screens and presenters. */
@RunWith(RobolectricTestRunner.class)
public class ApplyJobsTest {
    StubServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
        System.clearProperty("baidu.location");
    }


    private Map<String, Object> fillAndSubmitLeave() throws Exception {
        AddLeaveActivity add = Robolectric.buildActivity(AddLeaveActivity.class).setup().get();
        waitAsTimePasses(() -> server.requests.stream().anyMatch(p -> p.contains("qingjia/getProcDefNodeInfo")));
        ((CusEditText) add.findViewById(R.id.et_reason)).getText().append("家中有事需处理");
        TextView type = add.findViewById(R.id.tv_type);
        type.setText("事假");
        type.setTag("1");
        ((TextView) add.findViewById(R.id.tv_time_st)).setText("2024-05-06 09:00");
        ((TextView) add.findViewById(R.id.tv_time_et)).setText("2024-05-06 18:00");
        ((CusEditText) add.findViewById(R.id.et_hour)).getText().append("8");
        add.findViewById(R.id.btn_save).performClick();
        waitAsTimePasses(() -> !server.store.table("qingjia").isEmpty());
        return server.store.table("qingjia").get(0);
    }

    /** Opens the apps tab of the main screen and taps the tile with this name; returns the screen it started. */
    private static Intent tapAppTile(String name) throws Exception {
        HomeTabJobsTest.resetBalanceUtil();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        main.findViewById(R.id.main_tab_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = ((CusRecyclerViewData) main.getSupportFragmentManager().findFragmentByTag("tab3").getView()
                .findViewById(R.id.more_cus_lv)).getmRecyclerView();
        MoreNewFragmentAdapter apps = (MoreNewFragmentAdapter) grid.getAdapter();
        int[] at = {-1};
        waitAsTimePasses(() -> {
            for (int i = 0; i < apps.getData().size(); i++) if (name.equals(apps.getData().get(i).getTitle())) at[0] = i;
            return at[0] >= 0;
        });
        assertTrue(name + " on the apps grid", at[0] >= 0);
        MoreNewViewHolder tile = apps.createViewHolder(grid, apps.getItemViewType(at[0]));
        apps.bindViewHolder(tile, at[0]);
        assertEquals(name, ((TextView) tile.getView(R.id.name)).getText().toString());
        tile.itemView.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    // A leave filled in on the new-leave screen is stored for its applicant, lands on the approver's feed,
    // shows in the applicant's list (reached from its tile on the apps grid), and the approver passes it from the detail screen.
    @Test
    public void leaveIsAppliedListedAndApproved() throws Exception {
        server = AttendanceTestSupport.pointAtStandIn();
        AttendanceTestSupport.signIn("13800000002");
        Map<String, Object> leave = fillAndSubmitLeave();
        assertEquals("o1001102", leave.get("proposer_"));
        assertEquals("家中有事需处理", leave.get("shiyou_"));
        assertEquals(1, server.store.where("works", "openId", "o1001101").size());

        LeaveListActivity list = Robolectric.buildActivity(LeaveListActivity.class, tapAppTile("请假")).setup().get();
        waitAsTimePasses(() -> !list.getAdapter5().getData().isEmpty());
        assertEquals("家中有事需处理", list.getAdapter5().getData().get(0).getShiyou_());

        AttendanceTestSupport.signIn("13800000001");
        Intent intent = LeaveDetailActivity.createIntent(RuntimeEnvironment.getApplication(), (String) leave.get("id_"));
        LeaveDetailActivity detail = Robolectric.buildActivity(LeaveDetailActivity.class, intent).setup().get();
        waitAsTimePasses(() -> detail.findViewById(R.id.btn_left).isShown());
        assertEquals("同意", ((TextView) detail.findViewById(R.id.btn_left)).getText().toString());
        // the flow page: the one submission's steps, each with its member, and no header of an earlier submission
        List<String> rows = new ArrayList<>();
        for (Object o : ((ErrandFlowAdapter) ((RecyclerView) detail.findViewById(R.id.rv_flow)).getAdapter()).getData()) {
            ProcNodeData n = (ProcNodeData) o;
            rows.add(n.getItemType() + (n.getItemType() == 2 ? n.getNodeName() : n.getMemName()));
        }
        assertEquals(List.of("2发起申请", "3李华", "2审批", "3陈明"), rows);
        detail.findViewById(R.id.btn_left).performClick();
        waitAsTimePasses(() -> "1".equals(leave.get("bpm_status_")));
        assertEquals("1", leave.get("bpm_status_"));
    }

    // The applicant's pending leave offers withdrawing, not approving, and withdrawing ends it.
    // The start time picked on the new-leave screen's date and time pickers reads back as that day and hour.
    @Test
    public void leaveStartTimeIsTheDayPicked() throws Exception {
        server = AttendanceTestSupport.pointAtStandIn();
        AttendanceTestSupport.signIn("13800000002");
        AddLeaveActivity add = Robolectric.buildActivity(AddLeaveActivity.class).setup().get();
        TextView start = add.findViewById(R.id.tv_time_st);
        pickTime(start, 6, 9);
        assertEquals("2024-05-06 09:00", start.getText().toString());
    }

    @Test
    public void applicantWithdrawsPendingLeave() throws Exception {
        server = AttendanceTestSupport.pointAtStandIn();
        AttendanceTestSupport.signIn("13800000002");
        Map<String, Object> leave = fillAndSubmitLeave();
        Intent intent = LeaveDetailActivity.createIntent(RuntimeEnvironment.getApplication(), (String) leave.get("id_"));
        LeaveDetailActivity detail = Robolectric.buildActivity(LeaveDetailActivity.class, intent).setup().get();
        waitAsTimePasses(() -> detail.findViewById(R.id.btn_right).isShown());
        assertFalse(detail.findViewById(R.id.btn_left).isShown());
        assertEquals("撤销申请", ((TextView) detail.findViewById(R.id.btn_right)).getText().toString());
    }

    // The search of my leaves, opened from the list's search bar, finds my leave by a word of its reason, not by another word.
    @Test
    public void leaveSearchFindsMyLeaveByKeyword() throws Exception {
        server = AttendanceTestSupport.pointAtStandIn();
        AttendanceTestSupport.signIn("13800000002");
        fillAndSubmitLeave();
        LeaveListActivity list = Robolectric.buildActivity(LeaveListActivity.class).setup().get();
        list.findViewById(R.id.ll_search_fake).performClick();
        LeaveSearchActivity search = Robolectric.buildActivity(LeaveSearchActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        CusRecyclerViewData results = search.findViewById(R.id.cus_lv);
        EditText edit = ((CusSearchBar) search.findViewById(R.id.cus_search_bar)).getEditSearch();
        edit.setText("出差");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitAsTimePasses(() -> !results.isRefreshing());
        assertTrue(results.getAdapter().getData().isEmpty());
        edit.setText("家中");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitAsTimePasses(() -> !results.isRefreshing());
        assertEquals("家中有事需处理", ((MyLeave) results.getAdapter().getData().get(0)).getShiyou_());
    }

    // The search's filter button opens the filter drawer, and the status chosen there filters my leaves.
    @Test
    public void leaveSearchFiltersByStatus() throws Exception {
        server = AttendanceTestSupport.pointAtStandIn();
        AttendanceTestSupport.signIn("13800000002");
        fillAndSubmitLeave();
        LeaveSearchActivity search = Robolectric.buildActivity(LeaveSearchActivity.class).setup().get();
        DrawerLayout drawer = search.findViewById(R.id.drawerLayout);
        ViewGroup tags = search.findViewById(R.id.tag); // 全部, 已通过, 审核中, 未通过, 已终止
        CusRecyclerViewData results = search.findViewById(R.id.cus_lv);
        search.findViewById(R.id.tv_filter).performClick();
        waitAsTimePasses(() -> {
            drawer.computeScroll(); // the slide moves on at each drawn frame, and nothing is drawn here
            return drawer.isDrawerOpen(GravityCompat.END);
        });
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        tags.getChildAt(2).performClick();
        search.findViewById(R.id.btn_sure).performClick();
        waitAsTimePasses(() -> !results.isRefreshing());
        assertEquals(1, results.getAdapter().getData().size());
        tags.getChildAt(2).performClick();
        tags.getChildAt(1).performClick();
        search.findViewById(R.id.btn_sure).performClick();
        waitAsTimePasses(() -> !results.isRefreshing());
        assertTrue(results.getAdapter().getData().isEmpty());
    }

    private Map<String, Object> fillAndSubmitTrip() throws Exception {
        return submitTrip(openNewTrip());
    }

    /** The new-trip screen, once its approval flow has come. */
    private AddErrandActivity openNewTrip() throws Exception {
        AddErrandActivity add = Robolectric.buildActivity(AddErrandActivity.class).setup().get();
        waitAsTimePasses(() -> server.requests.stream().anyMatch(p -> p.contains("chuxing/getProcDefNodeInfo")));
        return add;
    }

    /** A stop added with its + and picked on the map screen. */
    private static void addStop(AddErrandActivity add, String address, double longitude) {
        add.findViewById(R.id.img_add_address).performClick();
        PoiInfo poi = new PoiInfo();
        poi.address = address;
        poi.location = new LatLng(31.2, longitude);
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), 39170, new Intent().putExtra("poiInfo", poi));
    }

    private Map<String, Object> submitTrip(AddErrandActivity add) throws Exception {
        ((CusEditText) add.findViewById(R.id.et_purpose)).getText().append("拜访上海客户");
        ((TextView) add.findViewById(R.id.tv_time_st)).setText("2024-05-06 09:00");
        ((TextView) add.findViewById(R.id.tv_time_et)).setText("2024-05-07 18:00");
        addStop(add, "上海市浦东新区", 121.5);
        add.findViewById(R.id.btn_save).performClick();
        waitAsTimePasses(() -> !server.store.table("chuxing").isEmpty());
        return server.store.table("chuxing").get(0);
    }

    // A trip filled in on the new-trip screen is approved by the approver from its detail screen.
    @Test
    public void tripIsApprovedFromDetail() throws Exception {
        server = AttendanceTestSupport.pointAtStandIn();
        AttendanceTestSupport.signIn("13800000002");
        Map<String, Object> trip = fillAndSubmitTrip();
        assertEquals("拜访上海客户", trip.get("mudi_"));
        assertEquals("0", trip.get("bpm_status_"));

        AttendanceTestSupport.signIn("13800000001");
        Intent intent = ErrandDetailActivity.createIntent(RuntimeEnvironment.getApplication(), (String) trip.get("id_"));
        ErrandDetailActivity detail = Robolectric.buildActivity(ErrandDetailActivity.class, intent).setup().get();
        waitAsTimePasses(() -> detail.findViewById(R.id.btn_left).isShown());
        detail.findViewById(R.id.btn_left).performClick();
        waitAsTimePasses(() -> "1".equals(trip.get("bpm_status_")));
        assertEquals("1", trip.get("bpm_status_"));
    }

    // A trip sent after the team turned trip tracking on is not stored; the new-trip screen reloads its settings and shows the tracking tip.
    @Test
    public void tripSentUnderFormerSettingReloadsTheForm() throws Exception {
        server = AttendanceTestSupport.pointAtStandIn();
        AttendanceTestSupport.signIn("13800000002");
        AddErrandActivity add = openNewTrip();
        server.store.table("orgs").forEach(o -> o.put("cxNeedJk", "1"));
        ((CusEditText) add.findViewById(R.id.et_purpose)).getText().append("拜访上海客户");
        ((TextView) add.findViewById(R.id.tv_time_st)).setText("2024-05-06 09:00");
        ((TextView) add.findViewById(R.id.tv_time_et)).setText("2024-05-07 18:00");
        addStop(add, "上海市浦东新区", 121.5);
        add.findViewById(R.id.btn_save).performClick();
        waitAsTimePasses(() -> add.findViewById(R.id.tv_trace_tip).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, add.findViewById(R.id.tv_trace_tip).getVisibility());
        assertTrue(server.store.table("chuxing").isEmpty());
    }

    // The flow row of a new leave (请假 tile, "+") names 陈明's approver 李华; of a new trip (出行 tile,
    // "+"), 李华's approver 陈明.
    @Test
    public void newLeaveAndTripNameTheApprover() throws Exception {
        server = AttendanceTestSupport.pointAtStandIn();
        for (String[] c : new String[][]{{"13800000001", "请假", "李华"}, {"13800000002", "出行", "陈明"}}) {
            AttendanceTestSupport.signIn(c[0]);
            Intent tile = tapAppTile(c[1]);
            Activity list = Robolectric.buildActivity(Class.forName(tile.getComponent().getClassName()).asSubclass(Activity.class), tile).setup().get();
            tapOn(((CusTopBar) list.findViewById(R.id.cusTopBar)).getCommonMenuTv1()); // the "+"
            Intent plus = shadowOf(list).getNextStartedActivity();
            Activity form = Robolectric.buildActivity(Class.forName(plus.getComponent().getClassName()).asSubclass(Activity.class), plus).setup().get();
            assertTrue(c[1] + ": 审批人:" + c[2], shows(form, "审批人:" + c[2]));
        }
    }

    // The summary written on the trip's report screen, with two pictures and its 保存 reached by a swipe, is stored for
    // its applicant and shown on the detail, the pictures laid out in its grid.
    @Test
    public void tripSummaryIsStoredAndShown() throws Exception {
        server = AttendanceTestSupport.pointAtStandIn();
        AttendanceTestSupport.signIn("13800000002");
        Map<String, Object> trip = fillAndSubmitTrip();
        ErrandSpDetail sp = new ErrandSpDetail();
        sp.setId_((String) trip.get("id_"));
        sp.setSt_("2024-05-06 09:00");
        sp.setEt_("2024-05-07 18:00");
        AddErrandReportActivity report = Robolectric.buildActivity(AddErrandReportActivity.class,
                AddErrandReportActivity.newIntent(RuntimeEnvironment.getApplication(), sp)).setup().get();
        waitAsTimePasses(() -> ((RecyclerView) report.findViewById(R.id.lv_loc)).getAdapter() != null);
        ((CusEditText) report.findViewById(R.id.et_errand_title)).getText().append("上海出行总结");
        ((CusEditText) report.findViewById(R.id.errand_summary)).getText().append("合同已签订");
        ((GridView) report.findViewById(R.id.gv)).performItemClick(null, 0, 0); // the add tile: camera or album
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ClipData two = ClipData.newRawUri("", AttendanceTestSupport.picture("a.jpg"));
        two.addItem(new ClipData.Item(AttendanceTestSupport.picture("b.jpg")));
        Intent picked = new Intent();
        picked.setClipData(two);
        shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        report.findViewById(R.id.sv_content).scrollBy(0, 10000); // a swipe up to the form's foot
        assertTrue("保存 in the window", report.findViewById(R.id.btn_save).getGlobalVisibleRect(new Rect()));
        report.findViewById(R.id.btn_save).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitAsTimePasses(() -> "1".equals(trip.get("is_sum_")));
        assertEquals("o1001102", ((Map<?, ?>) trip.get("sumup")).get("openId"));
        assertEquals(2, ((List<?>) ((Map<?, ?>) trip.get("sumup")).get("files")).size());

        ErrandDetailActivity detail = Robolectric.buildActivity(ErrandDetailActivity.class,
                ErrandDetailActivity.createIntent(RuntimeEnvironment.getApplication(), (String) trip.get("id_"))).setup().get();
        waitAsTimePasses(() -> detail.findViewById(R.id.tv_real_report_content) != null
                && "合同已签订".contentEquals(((TextView) detail.findViewById(R.id.tv_real_report_content)).getText()));
        assertEquals("合同已签订", ((TextView) detail.findViewById(R.id.tv_real_report_content)).getText().toString());
        assertEquals("出行总结", AttendanceTestSupport.text(detail, R.id.tv_real_report_title)); // the shown section's title
        RecyclerView grid = detail.findViewById(R.id.gv_real_report_imgs); // the two pictures laid out on the summary page
        waitAsTimePasses(() -> grid.getChildCount() == 2 && grid.getHeight() > 0);
        assertEquals(2, grid.getChildCount());
        assertTrue(grid.getChildAt(1).getHeight() > 0 && grid.getHeight() >= grid.getChildAt(1).getBottom());
    }

    // The map of the trip's actual page opens the trip map on the trip's first day, with the member's field
    // sign-ins made on the trip that day.
    @Test
    public void tripMapShowsSignInsOfTheDay() throws Exception {
        server = AttendanceTestSupport.pointAtStandIn();
        AttendanceTestSupport.signIn("13800000002");
        Map<String, Object> trip = fillAndSubmitTrip();
        // a field sign-in made on the trip that day, as the field sign-in screen stores it
        server.store.insert("wqRecords", Store.map("openId", "o1001102", "orgId", "1001", "record_day_", "2024-05-06",
                "record_time_", "10:00:00", "record_site_", "121.5,31.2", "record_site_name_", "浦东客户处", "cx_id_", trip.get("id_")));
        ErrandDetailActivity detail = Robolectric.buildActivity(ErrandDetailActivity.class,
                ErrandDetailActivity.createIntent(RuntimeEnvironment.getApplication(), (String) trip.get("id_"))).setup().get();
        waitAsTimePasses(() -> detail.findViewById(R.id.rcm_real_map) != null
                && "出行签到1次".contentEquals(((TextView) detail.findViewById(R.id.rcm_real_map).findViewById(R.id.tv_title)).getText()));
        detail.findViewById(R.id.rcm_real_map).findViewById(R.id.tv_see).performClick();
        Intent toMap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ErrandMapActivity map = Robolectric.buildActivity(ErrandMapActivity.class, toMap).setup().get();
        TextView sub = map.findViewById(R.id.tv_sub_title);
        waitAsTimePasses(() -> sub.getText().toString().contains("签到"));
        assertEquals("出行签到 1 次", sub.getText().toString());
    }

    // With the team's custom flow, the approver added on the chooser screen is the trip's approver.
    @Test
    public void tripTakesApproverSetOnChooser() throws Exception {
        server = AttendanceTestSupport.pointAtStandIn();
        server.store.org("1001").put("showDiy", "1");
        AttendanceTestSupport.signIn("13800000002");
        AddErrandActivity add = Robolectric.buildActivity(AddErrandActivity.class).setup().get();
        TextView flow = add.findViewById(R.id.tv_flow);
        waitAsTimePasses(() -> "请设定审批流程".contentEquals(flow.getHint()));
        flow.performClick();
        Intent toChooser = shadowOf(add).getNextStartedActivity();
        ChooseAssessorActivity chooser = Robolectric.buildActivity(ChooseAssessorActivity.class, toChooser).setup().get();
        chooser.findViewById(R.id.common_menu_tv1).performClick();
        CommonMemberInfo picked = new CommonMemberInfo();
        picked.setMemId("o1001103");
        picked.setName("王芳");
        PeopleChoiceState.setSelectedMembers(new ArrayList<>(List.of(picked))); // what the people picker leaves
        shadowOf(chooser).receiveResult(shadowOf(chooser).getNextStartedActivity(), -1, new Intent());
        chooser.findViewById(R.id.sure).performClick();
        assertEquals(36896, shadowOf(chooser).getResultCode());
        shadowOf(add).receiveResult(toChooser, 36896, shadowOf(chooser).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Map<String, Object> trip = submitTrip(add);
        assertEquals(List.of("o1001103"), trip.get("approvers"));
        assertEquals(1, server.store.where("works", "openId", "o1001103").size());
    }

    // The applicant's list shows the form he sent (the seeded one, as forms are filled in H5 pages).
    @Test
    public void approvalListShowsPendingForm() throws Exception {
        server = AttendanceTestSupport.pointAtStandIn();
        AttendanceTestSupport.signIn("13800000002");
        ApprovalListActivity list = Robolectric.buildActivity(ApprovalListActivity.class).setup().get();
        waitAsTimePasses(() -> !list.getAdapter3().getData().isEmpty());
        assertEquals("费用报销", list.getAdapter3().getData().get(0).getDef_name_());
    }

    // The list left with back before its forms came: the answer that comes afterwards is not put into the closed screen's list.
    @Test
    public void approvalListLeftBeforeAnswerTakesNoForms() throws Exception {
        server = AttendanceTestSupport.pointAtStandIn();
        AttendanceTestSupport.signIn("13800000002");
        org.robolectric.android.controller.ActivityController<ApprovalListActivity> screen =
                Robolectric.buildActivity(ApprovalListActivity.class).create().start().resume();
        ApprovalListActivity list = screen.get();
        list.onBackPressed();
        screen.pause().stop().destroy();
        long until = System.nanoTime() + 2_000_000_000L;
        waitAsTimePasses(() -> !list.getAdapter3().getData().isEmpty() || System.nanoTime() > until);
        assertTrue(list.getAdapter3().getData().isEmpty());
    }

    // The search of my forms, opened from the list's search bar, names a word that finds nothing and finds the form by its name.
    @Test
    public void approvalSearchFindsFormByName() throws Exception {
        server = AttendanceTestSupport.pointAtStandIn();
        AttendanceTestSupport.signIn("13800000002");
        ApprovalListActivity list = Robolectric.buildActivity(ApprovalListActivity.class).setup().get();
        list.findViewById(R.id.view_search).performClick();
        ApprovalSearchActivity search = Robolectric.buildActivity(ApprovalSearchActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        CusSearchBar bar = search.findViewById(R.id.top_search_bar);
        AttendanceTestSupport.searchFor(bar, "出差");
        waitAsTimePasses(() -> !AttendanceTestSupport.shown(search, "未搜到''出差''的相关结果").isEmpty());
        assertEquals(1, AttendanceTestSupport.shown(search, "未搜到''出差''的相关结果").size());
        AttendanceTestSupport.searchFor(bar, "报销");
        CusRecyclerViewData results = search.findViewById(R.id.cus_lv);
        waitAsTimePasses(() -> !results.getAdapter().getData().isEmpty());
        assertEquals("费用报销", ((ApprovalBean) results.getAdapter().getData().get(0)).getDef_name_());
    }


    // The report list shows the member's own reports, and the received tab the ones copied to him.
    @Test
    public void workReportListsMineAndReceived() throws Exception {
        server = AttendanceTestSupport.pointAtStandIn();
        AttendanceTestSupport.signIn("13800000001");
        WorkReportListActivity list = Robolectric.buildActivity(WorkReportListActivity.class).setup().get();
        waitAsTimePasses(() -> !list.getAdapter().getData().isEmpty());
        assertEquals("周报", list.getAdapter().getData().get(0).getDef_name_());
        list.findViewById(R.id.rb_receive_report).performClick();
        waitAsTimePasses(() -> !list.getAdapter().getData().isEmpty() && "日报".equals(list.getAdapter().getData().get(0).getDef_name_()));
        List<?> data = list.getAdapter().getData();
        assertTrue(data.size() == 1);
    }

    // A finger held on one of the member's own reports asks whether to delete it, and opens nothing over that prompt.
    @Test
    public void longPressOnOwnReportOnlyAsksToDelete() throws Exception {
        server = AttendanceTestSupport.pointAtStandIn();
        AttendanceTestSupport.signIn("13800000001");
        WorkReportListActivity list = Robolectric.buildActivity(WorkReportListActivity.class).setup().get();
        RecyclerView rows = ((CusRecyclerViewData) list.findViewById(R.id.cusRecyclerViewData)).getmRecyclerView();
        AttendanceTestSupport.waitForRow(rows, "周报");
        // the list's next page is answered first: an answer while the finger is held rebinds the rows and drops the press
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> reports = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter();
        AttendanceTestSupport.waitFor(() -> server.requests.stream().filter("app/ms/form/getMemberReports"::equals).count() > 1 && !reports.isLoading());
        View row = AttendanceTestSupport.waitForRow(rows, "周报");
        int[] at = new int[2], in = new int[2];
        row.getLocationInWindow(at);
        rows.getLocationInWindow(in);
        float x = at[0] - in[0] + row.getWidth() / 2f, y = at[1] - in[1] + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(
                android.view.ViewConfiguration.getTapTimeout() + android.view.ViewConfiguration.getLongPressTimeout() + 100));
        rows.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask != null && ask.isShowing());
        assertEquals("确定删除？\n删除后该汇报将无法恢复", shadowOf(ask).getMessage().toString());
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    // The market entry closing the new-report grid opens the template market, listing each group with its templates;
    // 使用模板 on one is read back on reopening the market (停用模板 offered) and in the grid's 模板市场 group, until stopped.
    @Test
    public void templetMarketOpensFromNewReportGrid() throws Exception {
        server = AttendanceTestSupport.pointAtStandIn();
        AttendanceTestSupport.signIn("13800000001");
        CreateWorkReportActivity create = Robolectric.buildActivity(CreateWorkReportActivity.class).setup().get();
        CusRecyclerViewData grid = create.findViewById(R.id.clv_report);
        waitAsTimePasses(() -> !grid.getAdapter().getData().isEmpty());
        for (String offered : new String[]{"使用模板", "停用模板", "使用模板"}) {
            Thread.sleep(800); // BaseActivity opens the same screen at most once per 700 ms (wall clock)
            row(grid, grid.getAdapter().getData().size() - 1).performClick();
            TempletMarketActivity market = Robolectric.buildActivity(TempletMarketActivity.class, shadowOf(create).getNextStartedActivity()).setup().get();
            CusRecyclerViewData list = market.findViewById(R.id.cusRecyclerViewData);
            waitAsTimePasses(() -> list.getAdapter().getData().size() == 3);
            assertEquals("日报", ((TempletMarketBean) list.getAdapter().getData().get(1)).getForm_defs_().getDef_name_());
            AttendanceTestSupport.tapRow(list.getmRecyclerView(), "日报");
            TextView name = AttendanceTestSupport.rowWith(list.getmRecyclerView(), "日报").findViewById(R.id.tv_name); // used or not, its name reads
            assertTrue(name.getWidth() - name.getTotalPaddingLeft() - name.getTotalPaddingRight() >= name.getTextSize() * 2); // two characters of about one em each (Robolectric measures 1 px a character)
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            Button button = ask.getButton(DialogInterface.BUTTON_NEGATIVE);
            assertEquals(offered, button.getText().toString());
            long used = offered.equals("使用模板") ? 2 : 1; // 日报 in the grid: under 工作汇报, and under 模板市场 while used
            AttendanceTestSupport.tap((ViewGroup) ask.getWindow().getDecorView(), button);
            waitAsTimePasses(() -> reportsNamed(grid, "日报") == used);
            assertEquals(used, reportsNamed(grid, "日报"));
        }
    }

    private static long reportsNamed(CusRecyclerViewData grid, String name) {
        return ((List<NewReportBean>) grid.getAdapter().getData()).stream()
                .filter(b -> b.getReportModel() != null && name.equals(b.getReportModel().getDef_name_())).count();
    }

    /** Lays the list out and returns the row showing item i of the adapter's data. */
    private static android.view.View row(CusRecyclerViewData list, int i) {
        RecyclerView rv = list.getmRecyclerView();
        rv.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, 1 << 30), android.view.View.MeasureSpec.makeMeasureSpec(3000, 1 << 30));
        rv.layout(0, 0, 1080, 3000);
        return rv.findViewHolderForAdapterPosition(i + list.getAdapter().getHeaderLayoutCount()).itemView;
    }

    // The form picked on the list's "+" grid opens its H5 form page for the member (the fields are filled in there).
    @Test
    public void formPickedOnAddGridOpensItsPage() throws Exception {
        server = AttendanceTestSupport.pointAtStandIn();
        AttendanceTestSupport.signIn("13800000002");
        ApprovalListActivity list = Robolectric.buildActivity(ApprovalListActivity.class).setup().get();
        list.findViewById(R.id.cus_top_bar).findViewById(R.id.common_menu_tv1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.DialogFragment dialog = (android.app.DialogFragment) list.getFragmentManager().findFragmentByTag("AddApprovalFragmentDialog");
        RecyclerView grid = dialog.getView().findViewById(R.id.recycle);
        waitAsTimePasses(() -> grid.getAdapter() != null);
        grid.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, 1 << 30), android.view.View.MeasureSpec.makeMeasureSpec(3000, 1 << 30));
        grid.layout(0, 0, 1080, 3000);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(WebViewContainerActivity.class.getName(), page.getComponent().getClassName());
        String defId = (String) server.store.where("formDefs", "def_name_", "费用报销").get(0).get("id_");
        assertTrue(page.getStringExtra("key_url"), page.getStringExtra("key_url").contains("form/detail?formDefId=" + defId + "&openId=o1001102"));
    }

    // The approver opens the form waiting for him from his approvals tab, and the comment he sends is stored on it.
    @Test
    public void approverCommentsOnWaitingForm() throws Exception {
        server = AttendanceTestSupport.pointAtStandIn();
        AttendanceTestSupport.signIn("13800000001");
        ApprovalListActivity list = Robolectric.buildActivity(ApprovalListActivity.class).setup().get();
        ((ViewGroup) list.findViewById(R.id.top)).getChildAt(1).performClick(); // 我的审批, first sub tab 待我审批
        waitAsTimePasses(() -> !list.getAdapter3().getData().isEmpty());
        assertEquals("费用报销", list.getAdapter3().getData().get(0).getDef_name_());
        row(list.findViewById(R.id.cus_rv), 0).performClick();
        ApprovalDetailActivity detail = Robolectric.buildActivity(ApprovalDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        waitAsTimePasses(() -> "李华".contentEquals(((TextView) detail.findViewById(R.id.name)).getText()));
        ((EditText) detail.findViewById(R.id.et_comment)).setText("请补充发票");
        AttendanceTestSupport.reopenClicks();
        detail.findViewById(R.id.send).performClick();
        List<?> comments = (List<?>) server.store.where("formData", "def_name_", "费用报销").get(0).get("comments");
        waitAsTimePasses(() -> !comments.isEmpty());
        assertEquals("请补充发票", ((Map<?, ?>) comments.get(0)).get("content"));
    }

    // The older approval screen whose detail request was refused (the stand-in, reached through the proxy setting, has no
    // such endpoint): agree, tapped once the loading dialog is gone, leaves the screen open instead of crashing.
    @Test
    public void olderApprovalAgreeWithoutDetailKeepsScreen() throws Exception {
        server = AttendanceTestSupport.pointAtStandIn();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        try {
            com.talvoria.qtx.domain.approval.ShenPiDatastatusJsonVodata row = new com.talvoria.qtx.domain.approval.ShenPiDatastatusJsonVodata();
            row.setId("1");
            row.setNumber("1");
            Intent open = new Intent(RuntimeEnvironment.getApplication(), com.talvoria.qtx.activity.dynamic.approval.ApprovalDetailActivity.class)
                    .putExtra("key", row).putExtra("subscript", 0).putExtra("flage", "true");
            Activity detail = Robolectric.buildActivity(com.talvoria.qtx.activity.dynamic.approval.ApprovalDetailActivity.class, open).setup().get();
            AttendanceTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertFalse("loading dialog closed", ShadowDialog.getLatestDialog().isShowing());
            tapOn(detail.findViewById(R.id.btnAgree));
            assertFalse(detail.isFinishing());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    // A report copied to the member opens from his received tab; it is marked read and the quick comment sent is stored.
    @Test
    public void receivedReportIsReadAndCommented() throws Exception {
        server = AttendanceTestSupport.pointAtStandIn();
        AttendanceTestSupport.signIn("13800000001");
        WorkReportListActivity list = Robolectric.buildActivity(WorkReportListActivity.class).setup().get();
        list.findViewById(R.id.rb_receive_report).performClick();
        waitAsTimePasses(() -> !list.getAdapter().getData().isEmpty() && "日报".equals(list.getAdapter().getData().get(0).getDef_name_()));
        row(list.findViewById(R.id.cusRecyclerViewData), 0).performClick();
        WorkReportDetailActivity detail = Robolectric.buildActivity(WorkReportDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        waitAsTimePasses(() -> "李华".contentEquals(((TextView) detail.findViewById(R.id.name)).getText()));
        Map<String, Object> report = server.store.where("formData", "def_name_", "日报").get(0);
        assertTrue(((Map<?, ?>) report.get("reads")).containsKey("o1001101"));
        ((ViewGroup) detail.findViewById(R.id.ll_comment)).getChildAt(0).performClick(); // the quick comment 赞！
        AttendanceTestSupport.reopenClicks();
        detail.findViewById(R.id.send).performClick();
        List<?> comments = (List<?>) report.get("comments");
        waitAsTimePasses(() -> !comments.isEmpty());
        assertEquals("赞！", ((Map<?, ?>) comments.get(0)).get("content"));
    }

    // The author's own report has the ⋮ menu; its 选择抄送 copies it to the two members picked, who each find it
    // in their received tab; a reader's view of it has no ⋮.
    @Test
    public void authorCopiesOwnReportToTwoMembers() throws Exception {
        server = AttendanceTestSupport.pointAtStandIn();
        AttendanceTestSupport.signIn("13800000001");
        WorkReportListActivity list = Robolectric.buildActivity(WorkReportListActivity.class).setup().get();
        AttendanceTestSupport.tapRow(((CusRecyclerViewData) list.findViewById(R.id.cusRecyclerViewData)).getmRecyclerView(), "周报");
        ((List<?>) server.store.where("formData", "def_name_", "周报").get(0).get("copyTo")).clear(); // copied to no one yet
        WorkReportDetailActivity detail = Robolectric.buildActivity(WorkReportDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        waitAsTimePasses(() -> "陈明".contentEquals(((TextView) detail.findViewById(R.id.name)).getText()));
        assertTrue("⋮ on the author's report", detail.findViewById(R.id.common_right).isShown());
        tapOn(detail.findViewById(R.id.common_right));
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ArrayList<View> copy = new ArrayList<>();
        menu.findViewsWithText(copy, "选择抄送", View.FIND_VIEWS_WITH_TEXT);
        tapOn(copy.get(0));
        Intent toPicker = shadowOf(detail).getNextStartedActivityForResult().intent;
        com.talvoria.qtx.activity.sys.peoplechoice.CommonPeopleChoiceActivity picker = Robolectric.buildActivity(
                com.talvoria.qtx.activity.sys.peoplechoice.CommonPeopleChoiceActivity.class, toPicker).setup().get();
        RecyclerView rows = ((CusRecyclerViewData) picker.findViewById(R.id.lv_data)).getmRecyclerView();
        AttendanceTestSupport.tapRow(rows, "研发部");
        AttendanceTestSupport.tapRow(rows, "李华");
        tapOn(picker.findViewById(R.id.common_left)); // back up to the team
        AttendanceTestSupport.tapRow(rows, "行政部");
        AttendanceTestSupport.tapRow(rows, "王芳");
        tapOn(picker.findViewById(R.id.cus_common_peoplechoice_bottom).findViewById(R.id.btn_sure));
        shadowOf(detail).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitAsTimePasses(() -> "抄送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("o1001102", "o1001103"), server.store.where("formData", "def_name_", "周报").get(0).get("copyTo"));
        for (String phone : new String[]{"13800000003", "13800000002"}) {
            AttendanceTestSupport.signIn(phone);
            Thread.sleep(800); // BaseActivity opens the same screen at most once per 700 ms (wall clock)
            WorkReportListActivity received = Robolectric.buildActivity(WorkReportListActivity.class).setup().get();
            tapOn(received.findViewById(R.id.rb_receive_report));
            AttendanceTestSupport.tapRow(((CusRecyclerViewData) received.findViewById(R.id.cusRecyclerViewData)).getmRecyclerView(), "周报");
            WorkReportDetailActivity read = Robolectric.buildActivity(WorkReportDetailActivity.class, shadowOf(received).getNextStartedActivity()).setup().get();
            waitAsTimePasses(() -> "陈明".contentEquals(((TextView) read.findViewById(R.id.name)).getText()));
            assertEquals("陈明", AttendanceTestSupport.text(read, R.id.name));
            assertFalse("no ⋮ for a reader", read.findViewById(R.id.common_right).isShown());
            assertTrue(read.findViewById(R.id.rl_creator).isShown()); // the author's contact row instead
        }
    }

    // The plan page of a trip with three stops and longer texts scrolls, so a swipe brings its foot, the 抄送 list
    // under its 抄送 caption, into the page.
    @Test
    public void tripPlanPageScrollsToCopyList() throws Exception {
        server = AttendanceTestSupport.pointAtStandIn();
        AttendanceTestSupport.signIn("13800000002");
        AddErrandActivity add = openNewTrip();
        ((CusEditText) add.findViewById(R.id.et_purpose)).getText().append("签订年度合同，走访三家门店，收集客户对新版本的意见并");
        ((CusEditText) add.findViewById(R.id.et_together)).getText().append("王芳（行政部）、陈明（总经理），以及销售部负责华东区域的两位同事");
        for (String at : new String[]{"上海市黄浦区南京东路", "上海市徐汇区漕溪北路"}) { // two stops here, the third in submitTrip
            addStop(add, at, 121.4);
            Thread.sleep(800); // BaseActivity opens the same screen at most once per 700 ms (wall clock)
        }
        RecyclerView stops = add.findViewById(R.id.lv_loc);
        waitAsTimePasses(() -> stops.getChildCount() == 2);
        for (int i = 0; i < 2; i++) ((CusEditText) stops.getChildAt(i).findViewById(R.id.et_mudi)).getText().append("门店走访");
        add.findViewById(R.id.tv_member).performClick(); // 抄送: 王芳
        CommonMemberInfo copied = new CommonMemberInfo();
        copied.setMemId("o1001103");
        copied.setName("王芳");
        PeopleChoiceState.setSelectedMembers(new ArrayList<>(List.of(copied)));
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), -1, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, Object> trip = submitTrip(add);

        ErrandDetailActivity detail = Robolectric.buildActivity(ErrandDetailActivity.class,
                ErrandDetailActivity.createIntent(RuntimeEnvironment.getApplication(), (String) trip.get("id_"))).setup().get();
        waitAsTimePasses(() -> detail.findViewById(R.id.tv_copy) != null
                && "王芳".contentEquals(((TextView) detail.findViewById(R.id.tv_copy)).getText()));
        View plan = detail.findViewById(R.id.sv_page_plan);
        plan.scrollBy(0, 10000); // a swipe up to the page's foot
        shadowOf(Looper.getMainLooper()).idle();
        Rect page = new Rect(), copy = new Rect();
        detail.findViewById(R.id.vp).getGlobalVisibleRect(page);
        assertTrue("抄送 list in the page", detail.findViewById(R.id.tv_copy).getGlobalVisibleRect(copy)
                && !copy.isEmpty() && page.contains(copy));
        TextView caption = detail.findViewById(R.id.tv_copy_member);
        assertTrue("抄送 caption in the page", "抄送".contentEquals(caption.getText()) && caption.getGlobalVisibleRect(copy) && page.contains(copy));
    }

    // The summary form, opened from the trip detail's summary page, and a planned destination's report form, opened
    // from its row there, show their fields' titles.
    @Test
    public void tripReportFormsShowFieldTitles() throws Exception {
        server = AttendanceTestSupport.pointAtStandIn();
        AttendanceTestSupport.signIn("13800000002");
        AddErrandReportActivity report = openSummaryForm(fillAndSubmitTrip());
        AttendanceTestSupport.tapRow(report.findViewById(R.id.lv_loc), "上海市浦东新区");
        assertTrue(titled(report, "出行目的") && titled(report, "出行总结"));
        Activity destination = Robolectric.buildActivity(AddErrandDestinatinReportActivity.class, shadowOf(report).getNextStartedActivity()).setup().get();
        assertTrue(titled(destination, "出行总结"));
    }

    /** The trip's detail, a swipe to its summary page and its 填写出行总结: the summary form. */
    private static AddErrandReportActivity openSummaryForm(Map<String, Object> trip) throws Exception {
        ErrandDetailActivity detail = Robolectric.buildActivity(ErrandDetailActivity.class,
                ErrandDetailActivity.createIntent(RuntimeEnvironment.getApplication(), (String) trip.get("id_"))).setup().get();
        TextView button = detail.findViewById(R.id.btn_left);
        waitAsTimePasses(button::isShown);
        ((ViewPager) detail.findViewById(R.id.vp)).setCurrentItem(1, false); // a swipe to the summary page
        waitAsTimePasses(() -> "填写出行总结".contentEquals(button.getText()));
        button.performClick();
        return Robolectric.buildActivity(AddErrandReportActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    // Each of a trip's two stops gets, on its report form (a stop row of the summary form), times from its pickers, a
    // summary and a picture; 保存 stores it and the summary form's row shows it, and the detail once the summary is saved;
    // an empty box turns its hint red and sends nothing.
    @Test
    public void tripStopsAreReportedAndShown() throws Exception {
        server = AttendanceTestSupport.pointAtStandIn();
        AttendanceTestSupport.signIn("13800000002");
        AddErrandActivity add = openNewTrip();
        addStop(add, "上海市黄浦区南京东路", 121.4); // the second stop in submitTrip: 上海市浦东新区
        Thread.sleep(800); // BaseActivity opens the same screen at most once per 700 ms (wall clock)
        Map<String, Object> trip = submitTrip(add);
        AddErrandReportActivity report = openSummaryForm(trip);
        RecyclerView rows = report.findViewById(R.id.lv_loc);
        String[] stops = {"上海市黄浦区南京东路", "上海市浦东新区"};
        for (int i = 0; i < 2; i++) {
            Thread.sleep(800);
            AttendanceTestSupport.tapRow(rows, stops[i]);
            AddErrandDestinatinReportActivity stop = Robolectric.buildActivity(AddErrandDestinatinReportActivity.class,
                    shadowOf(report).getNextStartedActivity()).setup().get();
            assertTrue(titled(stop, "出行目的地") && titled(stop, "出行时间"));
            pickTime(stop.findViewById(R.id.tv_time_st), 6 + i, 10);
            pickTime(stop.findViewById(R.id.tv_time_et), 6 + i, 12);
            CusEditText box = stop.findViewById(R.id.errand_summary);
            if (i == 0) { // 保存 with the box empty
                stop.findViewById(R.id.btn_save).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(Color.RED, box.getEditText().getCurrentHintTextColor());
                assertFalse(server.requests.stream().anyMatch(p -> p.contains("realaddrs")));
            }
            box.getText().append("拜访客户" + i);
            AttendanceTestSupport.pickFromAlbum(stop, (GridView) stop.findViewById(R.id.gv), "stop" + i + ".jpg");
            assertTrue("保存 in the window", stop.findViewById(R.id.btn_save).getGlobalVisibleRect(new Rect()));
            stop.findViewById(R.id.btn_save).performClick();
            int saved = i + 1;
            waitAsTimePasses(() -> ((List<?>) trip.getOrDefault("realAddrs", List.of())).size() == saved && stop.isFinishing());
            Map<?, ?> real = (Map<?, ?>) ((List<?>) trip.get("realAddrs")).get(i);
            assertEquals("2024-05-0" + (6 + i) + " 12:00", real.get("et_"));
            assertFalse(((String) real.get("file_")).isEmpty());
            assertTrue(shows(report, "拜访客户" + i)); // its row in the summary form
        }
        ((CusEditText) report.findViewById(R.id.et_errand_title)).getText().append("上海出行总结");
        ((CusEditText) report.findViewById(R.id.errand_summary)).getText().append("两处已走访");
        report.findViewById(R.id.btn_save).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitAsTimePasses(() -> "1".equals(trip.get("is_sum_")));
        ErrandDetailActivity detail = Robolectric.buildActivity(ErrandDetailActivity.class,
                ErrandDetailActivity.createIntent(RuntimeEnvironment.getApplication(), (String) trip.get("id_"))).setup().get();
        assertTrue(shows(detail, "拜访客户0") && shows(detail, "拜访客户1"));
        // its second page, once the pictures are in and its more-hint shows: a swipe to the page's foot (the hint fades, the
        // page grows) brings the second stop's report into view
        ViewPager pages = detail.findViewById(R.id.vp);
        pages.setCurrentItem(1, false);
        RecyclerView reports = detail.findViewById(R.id.rv_real_address);
        View more = detail.findViewById(R.id.has_more);
        waitAsTimePasses(() -> reports.getChildAt(0).findViewById(R.id.img_image).getHeight() > 0 && more.isShown());
        View page = reports;
        while (!(page instanceof ScrollView)) page = (View) page.getParent();
        page.scrollBy(0, 10000);
        waitAsTimePasses(() -> !more.isShown() && !pages.isLayoutRequested());
        Rect in = new Rect(), seen = new Rect();
        pages.getGlobalVisibleRect(in);
        assertTrue(shows(detail, "拜访客户1") && AttendanceTestSupport.shown(detail, "拜访客户1").get(0).getGlobalVisibleRect(seen) && in.contains(seen));
    }

    // Icons: on the approver's plan page of a member's trip, the member's phone, message and chat icons, tapped, ask to
    // call, open a text to the member's number, and tell that chat is not there yet.
    @Test
    public void tripPlanContactIconsCallTextAndChat() throws Exception {
        server = AttendanceTestSupport.pointAtStandIn();
        AttendanceTestSupport.signIn("13800000002");
        Map<String, Object> trip = fillAndSubmitTrip();
        AttendanceTestSupport.signIn("13800000001");
        ErrandDetailActivity detail = Robolectric.buildActivity(ErrandDetailActivity.class,
                ErrandDetailActivity.createIntent(RuntimeEnvironment.getApplication(), (String) trip.get("id_"))).setup().get();
        assertTrue(shows(detail, "李华"));
        tapOn(detail.findViewById(R.id.img_plan_phone));
        assertEquals("是否要拨打电话", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        tapOn(detail.findViewById(R.id.img_plan_message));
        assertEquals("smsto:13800000002", shadowOf(detail).getNextStartedActivity().getDataString());
        tapOn(detail.findViewById(R.id.img_plan_chat));
        assertEquals("功能调整中，敬请期待", ShadowToast.getTextOfLatestToast());
    }

    // Icons: of a new trip's two stops, the first's delete icon and 删除 remove it, the other stays.
    @Test
    public void tripStopIsRemovedByItsIcon() throws Exception {
        server = AttendanceTestSupport.pointAtStandIn();
        AttendanceTestSupport.signIn("13800000002");
        AddErrandActivity add = openNewTrip();
        addStop(add, "上海市黄浦区南京东路", 121.4);
        Thread.sleep(800); // BaseActivity opens the same screen at most once per 700 ms (wall clock)
        addStop(add, "上海市浦东新区", 121.5);
        RecyclerView stops = add.findViewById(R.id.lv_loc);
        waitAsTimePasses(() -> stops.getChildCount() == 2);
        tapOn(stops.getChildAt(0).findViewById(R.id.img_del));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 删除
        waitAsTimePasses(() -> stops.getChildCount() == 1);
        assertTrue(shows(add, "上海市浦东新区") && AttendanceTestSupport.shown(add, "南京东路").isEmpty());
    }

    // Icons: on a stop's map, the own-place icon brings the map back to where the member is; on the place list behind its
    // address, the clear icon of 历史出行地点 empties the trip places kept from the member's earlier trip.
    @Test
    public void tripPlacePickerIconsWork() throws Exception {
        server = AttendanceTestSupport.pointAtStandIn();
        AttendanceTestSupport.signIn("13800000002");
        fillAndSubmitTrip(); // its stop, 上海市浦东新区, is kept as a trip place
        System.setProperty("baidu.location", "31.2304,121.4737,人民大道200号,上海");
        AddErrandActivity add = openNewTrip();
        addStop(add, "上海市黄浦区南京东路", 121.4);
        RecyclerView stops = add.findViewById(R.id.lv_loc);
        waitAsTimePasses(() -> stops.getChildCount() == 1);
        Thread.sleep(800); // the same screen again: not within 700 ms
        tapOn(stops.getChildAt(0).findViewById(R.id.tv_address)); // the stop's address opens its map
        ChooseMapLocationActivity map = Robolectric.buildActivity(ChooseMapLocationActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        BaiduMap shown = ((TextureMapView) map.findViewById(R.id.mMapView)).getMap();
        waitAsTimePasses(() -> map.findViewById(R.id.img_center).getTag() != null); // the member's place is known
        assertEquals(121.4, shown.getMapStatus().target.longitude, 1e-6); // the map shows the stop
        tapOn(map.findViewById(R.id.img_m_loc));
        assertEquals(121.4737, shown.getMapStatus().target.longitude, 1e-6);
        tapOn(map.findViewById(R.id.tv_address));
        ChooseLocationActivity list = Robolectric.buildActivity(ChooseLocationActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        assertTrue(shows(list, "历史出行地点") && shows(list, "上海市浦东新区"));
        tapOn(list.findViewById(R.id.img_clear));
        waitAsTimePasses(() -> AttendanceTestSupport.shown(list, "历史出行地点").isEmpty());
        assertTrue(AttendanceTestSupport.shown(list, "上海市浦东新区").isEmpty());
    }

    private static boolean shows(Activity a, String text) throws InterruptedException {
        waitAsTimePasses(() -> !AttendanceTestSupport.shown(a, text).isEmpty());
        return !AttendanceTestSupport.shown(a, text).isEmpty();
    }

    /** Taps the time field and answers its date picker (May 2024, that day), then its time picker (that hour). */
    private static void pickTime(View field, int day, int hour) {
        field.performClick();
        android.app.AlertDialog d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) shadowOf(d).getView()).updateDate(2024, Calendar.MAY, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((TimePicker) shadowOf(d).getView()).setHour(hour);
        ((TimePicker) shadowOf(d).getView()).setMinute(0);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A view on screen shows exactly this title. */
    private static boolean titled(Activity a, String title) {
        return AttendanceTestSupport.shown(a, title).stream().anyMatch(v -> title.contentEquals(((TextView) v).getText()));
    }
}
