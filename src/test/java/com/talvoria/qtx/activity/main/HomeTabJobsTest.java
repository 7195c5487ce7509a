package com.talvoria.qtx.activity.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.talvoria.qtx.activity.MainActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.main.holder.MainMessageFirstPage;
import com.talvoria.qtx.activity.main.holder.MainMessageReportBaseViewHolder;
import com.talvoria.qtx.activity.main.holder.MainMessageSecondBaseViewHolder;
import com.talvoria.qtx.activity.main.holder.MainMessageTaskBaseViewHolder;
import com.talvoria.qtx.activity.notify.UploadNotifyActivity;
import com.talvoria.qtx.activity.report.WorkReportDetailActivity;
import com.talvoria.qtx.activity.secretary.SecretarySubListActivity;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;
import com.talvoria.qtx.custom.tools.BalanceUtil;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.dialog.ActionFragmentDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's feed of pending work and its "+" menu; the global search. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabJobsTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /**
     * BalanceUtil keeps its API (bound to the host of its first use), its answers and its requests
     * in flight in statics; a test that ends before an answer or a stand-in on another port would
     * leave every later balance check waiting, so each test starts from none.
     */
    public static void resetBalanceUtil() throws Exception {
        for (String name : new String[]{"api", "pendingRequests", "waitingEmitters", "balanceCache"}) {
            java.lang.reflect.Field f = BalanceUtil.class.getDeclaredField(name);
            f.setAccessible(true);
            if (f.get(null) instanceof java.util.Map) ((java.util.Map<?, ?>) f.get(null)).clear();
            else if (f.get(null) instanceof java.util.List) ((java.util.List<?>) f.get(null)).clear();
            else f.set(null, null);
        }
    }

    @Test
    public void feedCountsPendingWorkAndPlusMenuOpensNotice() throws Exception {
        resetBalanceUtil();
        server = AttendanceTestSupport.loginAs("13800000001");
        server.store.addWork("o1001101", "tz", "通知", "7", "周会通知");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MainMessageFirstPage page = new MainMessageFirstPage(host);
        AttendanceTestSupport.waitFor(() -> page.totalCount > 0);
        assertEquals(1, page.totalCount);
        page.onItemClick(null, null, 0);
        assertEquals(SecretarySubListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.createIntent(host)).setup().get();
        View home = main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        AttendanceTestSupport.waitFor(() -> pager.getAdapter() != null); // not built while the team's account is closed
        View plus = home.findViewById(R.id.img_add);
        assertEquals(View.VISIBLE, plus.getVisibility());
        tapItem(plusMenu(main, plus), "发通知");
        assertEquals(UploadNotifyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The 微审批 / 工作汇报 / 任务 pages list the form waiting for the member, the report copied to him and his task. */
    @Test
    public void subTabsListTheMembersWork() throws Exception {
        resetBalanceUtil();
        server = AttendanceTestSupport.loginAs("13800000001");
        server.store.insert("renwu", stubserver.Store.map("title_", "整理合同", "status_", "1", "creator_id_", "o1001102",
                "assign_", "o1001101", "ids", "", "orgId", "1001", "end_time_", "2030-01-01 18:00", "time_", System.currentTimeMillis()));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.createIntent(host)).setup().get();
        ViewPager pager = (ViewPager) main.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(R.id.viewpager);
        AttendanceTestSupport.waitFor(() -> pager.getAdapter() != null);
        MainMessageSecondBaseViewHolder sp = holder(pager, "secondViewHolder");
        MainMessageReportBaseViewHolder report = holder(pager, "reportViewHolder");
        MainMessageTaskBaseViewHolder task = holder(pager, "taskViewHolder");
        AttendanceTestSupport.waitFor(() -> sp.adapter.getData().size() > 0 && report.adapter.getData().size() > 0 && task.adapter.getData().size() > 0);
        assertEquals("费用报销", sp.adapter.getData().get(0).getDef_name_());
        assertEquals("今日完成接口联调", report.adapter.getData().get(0).getSummary_());
        assertEquals("整理合同", ((com.telbelix.model.TaskListBean) task.adapter.getData().get(0)).getTitle_());
        // the report opened by a finger on its row (工作汇报 tab) is read: refreshed, the unread page no longer lists it
        ArrayList<View> tab = new ArrayList<>();
        main.findViewById(R.id.tabs).findViewsWithText(tab, "工作汇报", View.FIND_VIEWS_WITH_TEXT);
        AttendanceTestSupport.tap((android.view.ViewGroup) main.getWindow().getDecorView(), tab.get(0));
        AttendanceTestSupport.tapRow(((CusRecyclerViewData) report.getView().findViewById(R.id.clv_report)).getmRecyclerView(), "今日完成接口联调");
        WorkReportDetailActivity detail = Robolectric.buildActivity(WorkReportDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AttendanceTestSupport.waitFor(() -> "李华".contentEquals(((android.widget.TextView) detail.findViewById(R.id.name)).getText()));
        report.refresh();
        AttendanceTestSupport.waitFor(() -> report.adapter.getData().isEmpty());
        assertEquals(0, report.adapter.getData().size());
    }

    @SuppressWarnings("unchecked")
    private static <T> T holder(ViewPager pager, String name) throws Exception {
        java.lang.reflect.Field f = pager.getAdapter().getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(pager.getAdapter());
    }

    @Test
    public void globalSearchFindsColleague() throws Exception {
        MainSearchActivity a = searchLi();
        assertEquals(3, a.adapter.getData().size());
        assertEquals("李华", a.adapter.getData().get(2).getDeptMember().getMemname());
    }

    /** A word that names only a group chat of the team: the group's row is listed below the team's name. */
    @Test
    public void globalSearchListsGroupOnlyFinds() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        server.store.insert("imGroups", stubserver.Store.map("orgId", "1001", "groupid", "g1", "groupname", "项目群"));
        MainSearchActivity a = Robolectric.buildActivity(MainSearchActivity.class).setup().get();
        a.cusSearchBar.getEditSearch().setText("项目");
        a.clv_report.startFresh();
        AttendanceTestSupport.waitFor(() -> a.adapter.getData().size() > 0);
        assertEquals(1, AttendanceTestSupport.shown(a, "项目群").size());
    }

    /** The found colleague's row shows its 电话 icon; a tap on it asks 是否要拨打电话, and 确定 dials his number. */
    @Test
    public void globalSearchRowsPhoneIconCallsColleague() throws Exception {
        MainSearchActivity a = searchLi();
        ArrayList<View> phone = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(phone, "电话", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, phone.size());
        assertNotNull(((ImageView) phone.get(0)).getDrawable());
        AttendanceTestSupport.tap(a.clv_report.getmRecyclerView(), phone.get(0));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否要拨打电话", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AttendanceTestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
    }

    /** The seeded admin's global search for 李, once its finds are listed. */
    private MainSearchActivity searchLi() throws InterruptedException {
        server = AttendanceTestSupport.loginAs("13800000001");
        MainSearchActivity a = Robolectric.buildActivity(MainSearchActivity.class).setup().get();
        a.cusSearchBar.getEditSearch().setText("李");
        a.clv_report.startFresh();
        AttendanceTestSupport.waitFor(() -> a.adapter.getData().size() > 2);
        return a;
    }

    /** The home tab's "+" tapped: the menu it opens, once its items are in. */
    public static ActionFragmentDialog plusMenu(MainActivity main, View plus) throws InterruptedException {
        plus.performClick();
        main.getFragmentManager().executePendingTransactions();
        ActionFragmentDialog menu = (ActionFragmentDialog) main.getFragmentManager().findFragmentByTag("actionFragmentDialog");
        GridView grid = (GridView) menu.getView().findViewById(R.id.action_gridview);
        AttendanceTestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        return menu;
    }

    /** Taps the menu's item of that word, which must be offered. */
    public static void tapItem(ActionFragmentDialog menu, String word) {
        GridView grid = (GridView) menu.getView().findViewById(R.id.action_gridview);
        int item = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) if (word.equals(grid.getAdapter().getItem(i))) item = i;
        assertTrue(word, item >= 0);
        menu.onItemClick(grid, null, item, item);
    }
}
