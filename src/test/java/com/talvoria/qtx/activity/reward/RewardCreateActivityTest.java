package com.talvoria.qtx.activity.reward;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.widget.common.CusSearchBar;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.telbelix.view.reward.RewardListV2Activity;
import com.telbelix.view.reward.RewardListV2SearchActivity;
import com.telbelix.view.reward.RewardRankingListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A member publishes a reward task; others find it in the list, join, submit work; the publisher picks one. */
@RunWith(RobolectricTestRunner.class)
public class RewardCreateActivityTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void publishedRewardIsJoined() throws Exception {
        Map<String, Object> reward = publish();
        assertEquals("o1001101", reward.get("creator"));

        AttendanceTestSupport.signIn("13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardDetailActivity.class).putExtra("xtc", (String) reward.get("id_"));
        RewardDetailActivity detail = Robolectric.buildActivity(RewardDetailActivity.class, intent).setup().get();
        AttendanceTestSupport.waitFor(() -> "我要参与".equals(AttendanceTestSupport.text(detail, R.id.sure)));
        detail.findViewById(R.id.sure).performClick();
        AttendanceTestSupport.waitFor(() -> !server.store.table("xsJoins").isEmpty());
        assertEquals("o1001102", server.store.table("xsJoins").get(0).get("openId"));
        AttendanceTestSupport.waitFor(() -> "上传文件".equals(AttendanceTestSupport.text(detail, R.id.sure)));
        assertEquals("上传文件", AttendanceTestSupport.text(detail, R.id.sure));
    }

    /** The list from the apps grid: the publisher finds it under 我发布的, another member under 待投悬赏 and opens its detail. */
    @Test
    public void listTabsShowTheReward() throws Exception {
        Map<String, Object> reward = publish();
        assertEquals("设计新logo", firstRowTitle(list()));
        AttendanceTestSupport.signIn("13800000002");
        RewardListV2Activity other = list();
        ((ViewGroup) other.findViewById(R.id.top)).getChildAt(1).performClick(); // 待投悬赏
        assertEquals("设计新logo", firstRowTitle(other));
        ((CusRecyclerViewData) other.findViewById(R.id.cus_rv)).getmRecyclerView().getChildAt(1).performClick();
        Intent open = shadowOf(other).getNextStartedActivity();
        assertEquals(reward.get("id_"), open.getStringExtra("xtc"));
        assertEquals(0, open.getIntExtra("type", -1));
    }

    /** The list's search field opens the search; the word typed in its bar finds the reward by name. */
    @Test
    public void searchFindsTheRewardByName() throws Exception {
        publish();
        create("年会海报");
        RewardListV2Activity list = list();
        list.findViewById(R.id.ll_search_fake).performClick();
        RewardListV2SearchActivity search = Robolectric.buildActivity(RewardListV2SearchActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        CusSearchBar bar = search.findViewById(R.id.top_search_bar);
        AttendanceTestSupport.searchFor(bar, "logo");
        RecyclerView rows = ((CusRecyclerViewData) search.findViewById(R.id.cus_rv)).getmRecyclerView();
        AttendanceTestSupport.waitFor(() -> !((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().isEmpty());
        assertEquals(1, ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size()); // 设计新logo, not 年会海报
    }

    /** A member who joined submits a file and two pictures; the publisher sees them counted apart, picks the member and makes a task of the reward;
     *  a tap on the winner's name opens the winner's work in this reward (the winner had joined another reward before). */
    @Test
    public void submittedWorkIsPickedByThePublisher() throws Exception {
        Map<String, Object> reward = publish();
        join(create("年会海报"), "13800000002");
        RewardDetailActivity mine = submitWork(reward);
        assertEquals(3, server.store.table("xsFiles").size());
        View row = mine.joinAdapter.getView(0, null, mine.participator_lv);
        assertEquals("附件(1)", ((TextView) row.findViewById(R.id.file_num)).getText().toString());
        assertEquals("图片(2)", ((TextView) row.findViewById(R.id.img_num)).getText().toString());
        row.findViewById(R.id.cb).performClick();
        mine.sure.performClick(); // 完成悬赏
        AlertDialog remark = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) remark.findViewById(R.id.et_tip)).setText("方案最好");
        remark.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AttendanceTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != remark);
        assertEquals("o1001102", reward.get("bidder"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 根据悬赏创建任务
        AttendanceTestSupport.waitFor(() -> !server.store.table("renwu").isEmpty());
        assertEquals("o1001102", server.store.table("renwu").get(0).get("assign_"));

        TextView winner = mine.findViewById(R.id.content_bidder_name);
        AttendanceTestSupport.waitFor(winner::isShown);
        Thread.sleep(800); // BaseActivity opens the same screen at most once per 700 ms (wall clock)
        long t = SystemClock.uptimeMillis(); // a finger on the winner's name, 李华
        winner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, winner.getTotalPaddingLeft() + 2, winner.getHeight() / 2f, 0));
        winner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, winner.getTotalPaddingLeft() + 2, winner.getHeight() / 2f, 0));
        RewardParticipateActivity work = Robolectric.buildActivity(RewardParticipateActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        AttendanceTestSupport.waitFor(() -> !AttendanceTestSupport.shown(work, "下载").isEmpty());
        assertEquals(1, AttendanceTestSupport.shown(work, "下载").size()); // the file submitted to this reward
    }

    /** The publisher opens the member's work by a tap on its row: the file's green 下载 stands on a light box (WCAG's 3:1 at least). */
    @Test
    public void workFileDownloadLabelIsReadable() throws Exception {
        RewardDetailActivity mine = submitWork(publish());
        AttendanceTestSupport.waitFor(() -> mine.participator_lv.getChildCount() > 0);
        AttendanceTestSupport.tap(mine.participator_lv, mine.participator_lv.getChildAt(0).findViewById(R.id.name)); // a finger on the member's name
        RewardParticipateActivity work = Robolectric.buildActivity(RewardParticipateActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        AttendanceTestSupport.waitFor(() -> !AttendanceTestSupport.shown(work, "下载").isEmpty());
        Button label = (Button) AttendanceTestSupport.shown(work, "下载").get(0);
        Bitmap box = ((BitmapDrawable) label.getBackground()).getBitmap();
        assertTrue(ColorUtils.calculateContrast(label.getCurrentTextColor(), box.getPixel(box.getWidth() / 2, box.getHeight() / 2)) >= 3);
    }

    /** 排行榜 from the list's menu: the two members who joined stand in a row each, both on screen. */
    @Test
    public void rankingShowsBothJoinedMembers() throws Exception {
        Map<String, Object> reward = publish();
        for (String phone : new String[]{"13800000002", "13800000003"}) join(reward, phone);
        RewardListV2Activity list = list();
        list.findViewById(R.id.common_menu_tv1).performClick();
        ArrayList<View> item = new ArrayList<>();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewsWithText(item, "排行榜", View.FIND_VIEWS_WITH_TEXT);
        item.get(0).performClick();
        RewardRankingListActivity rank = Robolectric.buildActivity(RewardRankingListActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        AttendanceTestSupport.waitFor(() -> AttendanceTestSupport.shown(rank, "王芳").size() > 0);
        assertTrue(AttendanceTestSupport.shown(rank, "王芳").stream().anyMatch(v -> v.getGlobalVisibleRect(new Rect()))); // the second member's name lies in the window
    }

    private Map<String, Object> publish() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        return create("设计新logo");
    }

    /** The signed-in member publishes a reward of this title; its record in the stand-in. */
    private Map<String, Object> create(String title) throws Exception {
        RewardCreateActivity create = Robolectric.buildActivity(RewardCreateActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.et_reward_title)).setText(title);
        create.findViewById(R.id.btn_reward_submit).performClick();
        AttendanceTestSupport.waitFor(create::isFinishing);
        return server.store.table("xs").get(server.store.table("xs").size() - 1);
    }

    /** The member of this phone opens the reward's detail and joins (我要参与); the detail, now offering 上传文件. */
    private static RewardDetailActivity join(Map<String, Object> reward, String phone) throws Exception {
        AttendanceTestSupport.signIn(phone);
        RewardDetailActivity detail = Robolectric.buildActivity(RewardDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RewardDetailActivity.class).putExtra("xtc", (String) reward.get("id_"))).setup().get();
        AttendanceTestSupport.waitFor(() -> "我要参与".equals(AttendanceTestSupport.text(detail, R.id.sure)));
        detail.sure.performClick();
        AttendanceTestSupport.waitFor(() -> "上传文件".equals(AttendanceTestSupport.text(detail, R.id.sure)));
        return detail;
    }

    /** 13800000002 joins the reward and submits a file and two pictures; then the publisher opens the reward's detail. */
    private static RewardDetailActivity submitWork(Map<String, Object> reward) throws Exception {
        RewardDetailActivity detail = join(reward, "13800000002");
        detail.sure.performClick();
        RewardParticipateActivity work = Robolectric.buildActivity(RewardParticipateActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        AttendanceTestSupport.waitFor(() -> work.hs_image_show.getVisibility() == View.GONE); // the member may edit
        File plan = File.createTempFile("plan", ".docx");
        Files.write(plan.toPath(), "方案".getBytes());
        work.onActivityResult(AppEnvironment.requestCodeVideo, Activity.RESULT_OK, new Intent().putExtra("path", plan.getPath()));
        AttendanceTestSupport.pickFromAlbum(work, work.photo_choose_gv, "a.jpg");
        AttendanceTestSupport.pickFromAlbum(work, work.photo_choose_gv, "b.jpg");
        work.btn_message.performClick();
        AttendanceTestSupport.waitFor(work::isFinishing);

        AttendanceTestSupport.signIn("13800000001");
        RewardDetailActivity mine = Robolectric.buildActivity(RewardDetailActivity.class, new Intent(detail.getIntent()).putExtra("type", 2)).setup().get();
        AttendanceTestSupport.waitFor(() -> mine.joinAdapter != null);
        return mine;
    }

    private static RewardListV2Activity list() {
        return Robolectric.buildActivity(RewardListV2Activity.class, AttendanceTestSupport.fromGrid("xstask_", RewardListV2Activity.class)).setup().get();
    }

    private static String firstRowTitle(RewardListV2Activity a) throws Exception {
        RecyclerView rows = ((CusRecyclerViewData) a.findViewById(R.id.cus_rv)).getmRecyclerView();
        AttendanceTestSupport.waitFor(() -> !((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().isEmpty());
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return ((TextView) rows.getChildAt(1).findViewById(R.id.title)).getText().toString();
    }
}
