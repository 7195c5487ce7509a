package com.telbelix.view.task;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evroren.rxutil.net.RFUtil;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.UnreadCountCache;
import com.talvoria.qtx.custom.widget.common.table.CusEditText;
import com.talvoria.qtx.custom.widget.dialog.LoadingDialog;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.telbelix.api.RenwuTaskApi;
import com.telbelix.model.TaskDynamicBean;
import com.telbelix.model.TaskListBean;
import com.telbelix.model.TaskMember;
import com.telbelix.model.TaskPicBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import android.content.Intent;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A task created for a member shows in their list and detail, and the assignee finishes it. */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailV2ActivityTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void assigneeFinishesTheTask() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        AddTaskActivity add = Robolectric.buildActivity(AddTaskActivity.class, AddTaskActivity.newIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        ((CusEditText) add.findViewById(R.id.et_title)).getEditText().setText("整理周报");
        ((TextView) add.findViewById(R.id.tv_time)).setText("2030-01-01 18:00");
        add.findViewById(R.id.tv_leader).setTag("o1001102");
        add.findViewById(R.id.btn_save).performClick();
        AttendanceTestSupport.waitFor(() -> !server.store.table("renwu").isEmpty());
        Map<String, Object> task = server.store.table("renwu").get(0);

        AttendanceTestSupport.signIn("13800000002");
        assertEquals(1, taskCount()); // the new task counts on his 任务 app until he opens it
        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class,
                AttendanceTestSupport.fromGrid("renwu", TaskListActivity.class)).setup().get();
        AttendanceTestSupport.waitFor(() -> list.getAdapter().getData().size() == 1);
        assertEquals("整理周报", ((TaskListBean) list.getAdapter().getData().get(0)).getTitle_());

        TaskDetailV2Activity a = Robolectric.buildActivity(TaskDetailV2Activity.class,
                TaskDetailV2Activity.createIntent(RuntimeEnvironment.getApplication(), (String) task.get("id_"))).setup().get();
        AttendanceTestSupport.waitFor(() -> AttendanceTestSupport.text(a, R.id.tv_task_title).startsWith("整理周报"));
        assertEquals(0, taskCount());
        a.findViewById(R.id.img_uncheck).performClick();
        AttendanceTestSupport.waitFor(() -> "2".equals(task.get("status_")));
        assertEquals("2", task.get("status_"));
    }

    @Test
    public void onlyTheCreatorDeletes() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        Map<String, Object> args = new HashMap<>();
        args.put("title_", "采购");
        args.put("assign_", "o1001102");
        args.put("orgId", "1001");
        RenwuTaskApi api = RFUtil.initApi(RenwuTaskApi.class, false);
        AttendanceTestSupport.answer(api.saveAnonRenwu(RFUtil.buildUploadFileBody(args)));
        String id = (String) server.store.table("renwu").get(0).get("id_");
        AttendanceTestSupport.signIn("13800000002");
        assertEquals("只有创建人可以删除任务", AttendanceTestSupport.answer(api.deleteRenwu(id)).getBaseRetrofitBean().getMsg());
        assertEquals(1, server.store.table("renwu").size());
    }

    /** The count the apps grid shows on 任务 (UnreadCountCache.reservedCount), loaded anew as the apps tab does. */
    private static int taskCount() throws Exception {
        boolean[] done = {false};
        UnreadCountCache.refreshUnreadCounts(RuntimeEnvironment.getApplication(), new UnreadCountCache.RefreshCallback() {
            public void onRefreshed() { done[0] = true; }

            public void onRefreshFailed() { done[0] = true; }
        });
        AttendanceTestSupport.waitFor(() -> done[0]);
        return UnreadCountCache.reservedCount;
    }

    /** 按截止时间 lists the nearest deadline first (the default lists the newest first). */
    @Test
    public void deadlineOrderListsTheNearestFirst() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000002");
        RenwuTaskApi api = RFUtil.initApi(RenwuTaskApi.class, false);
        for (String[] t : new String[][]{{"周五评审", "2030-01-04 18:00"}, {"月底交付", "2030-01-31 18:00"}}) {
            Map<String, Object> args = new HashMap<>();
            args.put("title_", t[0]);
            args.put("end_time_", t[1]);
            AttendanceTestSupport.answer(api.saveAnonRenwu(RFUtil.buildUploadFileBody(args)));
        }
        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class,
                AttendanceTestSupport.fromGrid("renwu", TaskListActivity.class)).setup().get();
        AttendanceTestSupport.waitFor(() -> list.getAdapter().getData().size() == 2);
        assertEquals("月底交付", ((TaskListBean) list.getAdapter().getData().get(0)).getTitle_()); // the newest
        list.findViewById(R.id.tv_task_search).performClick();
        ListView orders = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_search);
        orders.performItemClick(null, 1, 1); // 按截止时间
        AttendanceTestSupport.waitFor(() -> "按截止时间".equals(AttendanceTestSupport.text(list, R.id.tv_task_search))
                && "周五评审".equals(((TaskListBean) list.getAdapter().getData().get(0)).getTitle_()));
        assertEquals("周五评审", ((TaskListBean) list.getAdapter().getData().get(0)).getTitle_());
        assertEquals("月底交付", ((TaskListBean) list.getAdapter().getData().get(1)).getTitle_());
    }

    /** The 更多 links under 任务动态 and 任务参与人 open the full lists. */
    @Test
    public void moreLinksOpenTheFullLists() throws Exception {
        String id = createTask("end_time_", "2030-01-04 18:00");
        TaskDetailV2Activity a = Robolectric.buildActivity(TaskDetailV2Activity.class,
                TaskDetailV2Activity.createIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        AttendanceTestSupport.waitFor(() -> !AttendanceTestSupport.shown(a, "任务参与人(2)").isEmpty());
        ViewPager pager = a.findViewById(R.id.viewpager);
        Class<?>[] lists = {TaskDynamicListActivity.class, TaskParticipateListActivity.class};
        String[] tabs = {"任务动态(1)", "任务参与人(2)"};
        for (int i = 0; i < 2; i++) {
            AttendanceTestSupport.shown(a, tabs[i]).get(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            TextView more = pager.findViewWithTag(i + 1).findViewById(R.id.tv_showmore);
            assertTrue(more.isShown());
            assertEquals("更多", more.getText().toString());
            more.performClick();
            assertEquals(lists[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** A task with two pictures and an attachment: the pictures leave room for the tabs, and 附件(1)'s 下载 row shows. */
    @Test
    public void picturesLeaveRoomForTheTabsAndTheAttachment() throws Exception {
        File doc = File.createTempFile("plan", ".txt");
        Files.write(doc.toPath(), "x".getBytes());
        String id = createTask("end_time_", "2030-01-04 18:00", "TP_1", new File(AttendanceTestSupport.picture("a.jpg").getPath()),
                "TP_2", new File(AttendanceTestSupport.picture("b.jpg").getPath()), "FJ_1", doc);
        TaskDetailV2Activity a = Robolectric.buildActivity(TaskDetailV2Activity.class,
                TaskDetailV2Activity.createIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        AttendanceTestSupport.waitFor(() -> !AttendanceTestSupport.shown(a, "附件(1)").isEmpty());
        assertTrue(a.findViewById(R.id.rl_news_image).getHeight() > 0);
        assertTrue(a.findViewById(R.id.tabs).getHeight() > 0);
        assertTrue(a.findViewById(R.id.viewpager).getHeight() > 0);
        ArrayList<View> download = AttendanceTestSupport.shown(a, "下载");
        assertEquals(1, download.size());
        assertTrue(download.get(0).getGlobalVisibleRect(new Rect()));
    }

    /** 附件(2) → 下载 on each row, off Wi-Fi confirmed by 下载(size) (20 KB and 2 MB files): DownloadManager queues each file's address,
     *  and the rows show 下载中. */
    @Test
    @Config(qualifiers = "h1000dp") // room for both rows
    public void attachmentDownloadsAreQueued() throws Exception {
        File doc = File.createTempFile("plan", ".txt"), sheet = File.createTempFile("list", ".txt");
        Files.write(doc.toPath(), new byte[20 * 1024]);
        Files.write(sheet.toPath(), new byte[2 * 1024 * 1024]);
        String id = createTask("end_time_", "2030-01-04 18:00", "FJ_1", doc, "FJ_2", sheet);
        TaskDetailV2Activity a = Robolectric.buildActivity(TaskDetailV2Activity.class,
                TaskDetailV2Activity.createIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        AttendanceTestSupport.waitFor(() -> !AttendanceTestSupport.shown(a, "附件(2)").isEmpty());
        RecyclerView rows = ((ViewPager) a.findViewById(R.id.viewpager)).findViewWithTag(0).findViewById(R.id.clv_first);
        DownloadManager system = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        system.enqueue(new DownloadManager.Request(Uri.parse("http://example.com/other"))); // Robolectric numbers from 0, which the rows read as none; a device's numbers start at 1
        ShadowDownloadManager dm = shadowOf(system);
        for (int i = 0; i < 2; i++) {
            rows.getChildAt(i).findViewById(R.id.btn_download).performClick();
            assertEquals(i == 0 ? "下载(20.0KB)" : "下载(2.0MB)", ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            for (int k = 0; k < 50 && dm.getRequestCount() < i + 2; k++) shadowOf(Looper.getMainLooper()).runOneTask();
            assertEquals(i + 2, dm.getRequestCount());
            assertEquals(server.baseUrl() + server.store.table("renwuFiles").get(i).get("file_name_"), shadowOf(dm.getRequest(i + 1)).getUri().toString());
            shadowOf(dm.getRequest(i + 1)).setStatus(DownloadManager.STATUS_PENDING); // as the system reports a request it queued
            shadowOf(Looper.getMainLooper()).idle(); // the rows redraw
        }
        for (int i = 0; i < 2; i++)
            assertEquals("下载中", ((TextView) rows.getChildAt(i).findViewById(R.id.btn_download)).getText().toString());
    }

    /** The creator (13800000001) gives a task to 13800000002 with 13800000003 taking part; extra: key -> value. */
    private String createTask(Object... extra) throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        Map<String, Object> args = new HashMap<>();
        args.put("title_", "采购");
        args.put("assign_", "o1001102");
        args.put("ids", "o1001103");
        args.put("orgId", "1001");
        for (int i = 0; i < extra.length; i += 2) args.put((String) extra[i], extra[i + 1]);
        AttendanceTestSupport.answer(RFUtil.initApi(RenwuTaskApi.class, false).saveAnonRenwu(RFUtil.buildUploadFileBody(args)));
        return (String) server.store.table("renwu").get(0).get("id_");
    }

    @Test
    public void publishedFinishedTabListsTheCreatorsDoneTask() throws Exception {
        String id = createTask();
        AttendanceTestSupport.answer(RFUtil.initApi(RenwuTaskApi.class, false).finishRenwu(id));
        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class,
                AttendanceTestSupport.fromGrid("renwu", TaskListActivity.class)).setup().get();
        list.tabListener.onTabChanged("我发布的", "已完成");
        AttendanceTestSupport.waitFor(() -> list.getAdapter().getData().size() == 1);
        assertEquals("采购", ((TaskListBean) list.getAdapter().getData().get(0)).getTitle_());
    }

    @Test
    public void dynamicsListShowsEachStepOnce() throws Exception {
        String id = createTask();
        AttendanceTestSupport.answer(RFUtil.initApi(RenwuTaskApi.class, false).finishRenwu(id));
        TaskDynamicListActivity a = Robolectric.buildActivity(TaskDynamicListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaskDynamicListActivity.class).putExtra("taskId", id)).setup().get();
        AttendanceTestSupport.waitFor(() -> a.adapter.getData().size() == 2);
        int[] rounds = {0};
        AttendanceTestSupport.waitFor(() -> a.adapter.getData().size() != 2 || ++rounds[0] > 20);
        assertEquals(2, a.adapter.getData().size());
        assertEquals("3", ((TaskDynamicBean) a.adapter.getData().get(0)).getType_());
    }

    @Test
    public void participantsAndAttachmentsListsShowTheTasksOwn() throws Exception {
        File doc = File.createTempFile("plan", ".txt");
        Files.write(doc.toPath(), "x".getBytes());
        String id = createTask("FJ_1", doc);
        TaskParticipateListActivity p = Robolectric.buildActivity(TaskParticipateListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaskParticipateListActivity.class).putExtra("taskId", id)).setup().get();
        AttendanceTestSupport.waitFor(() -> p.adapter.getData().size() == 2);
        assertEquals("王芳", ((TaskMember) p.adapter.getData().get(1)).getMember_name_());
        TaskAttachListActivity f = Robolectric.buildActivity(TaskAttachListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaskAttachListActivity.class).putExtra("taskId", id).putExtra("canDelete", true)).setup().get();
        AttendanceTestSupport.waitFor(() -> f.downloadAdapter.getData().size() == 1);
        assertEquals(doc.getName(), ((TaskPicBean) f.downloadAdapter.getData().get(0)).getOriginal_name_());
        // a file not yet fetched offers 下载 (查看 is for one already on the phone)
        RecyclerView rows = ((CusRecyclerViewData) f.findViewById(R.id.cus_rv)).getmRecyclerView();
        AttendanceTestSupport.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("下载", ((TextView) rows.getChildAt(0).findViewById(R.id.btn_download)).getText().toString());
    }

    /** The creator deletes an attachment that was already deleted elsewhere: the server refuses, and the loading box goes away. */
    @Test
    public void refusedAttachmentDeleteDoesNotLeaveTheScreenLoading() throws Exception {
        File doc = File.createTempFile("plan", ".txt");
        Files.write(doc.toPath(), "x".getBytes());
        String id = createTask("end_time_", "2030-01-04 18:00", "FJ_1", doc);
        TaskDetailV2Activity a = Robolectric.buildActivity(TaskDetailV2Activity.class,
                TaskDetailV2Activity.createIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        AttendanceTestSupport.waitFor(() -> !AttendanceTestSupport.shown(a, "附件(1)").isEmpty());
        RecyclerView rows = ((ViewPager) a.findViewById(R.id.viewpager)).findViewWithTag(0).findViewById(R.id.clv_first);
        String fjId = (String) server.store.table("renwuFiles").get(0).get("id_");
        AttendanceTestSupport.answer(RFUtil.initApi(RenwuTaskApi.class, false).deleteAnonFj(id, fjId)); // from another phone
        rows.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        AttendanceTestSupport.waitFor(() -> !loading.isShowing());
        assertTrue(!loading.isShowing());
    }
}
