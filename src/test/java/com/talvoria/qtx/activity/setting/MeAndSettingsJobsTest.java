package com.talvoria.qtx.activity.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.talvoria.qtx.activity.MainActivity;
import com.talvoria.qtx.activity.colleague.SendColleagueActivityTest;
import com.talvoria.qtx.activity.main.HomeTabJobsTest;
import com.talvoria.qtx.activity.news.HeadlinesActivity;
import com.talvoria.qtx.activity.news.NewsDetailActivity;
import com.talvoria.qtx.activity.news.NewsDetailActivityTest;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.telbelix.view.affiche.AfficheDetailActivity;
import com.telbelix.view.affiche.AfficheListActivity;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;
import com.talvoria.qtx.activity.sys.AboutsActivity;
import com.talvoria.qtx.activity.user.TeamJobsTest;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.misc.UserProfile;
import com.talvoria.qtx.custom.tools.CacheUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" tab: the profile is saved and read back, the phone number is changed, news go to the favourites; settings: feedback and about. */
@RunWith(RobolectricTestRunner.class)
public class MeAndSettingsJobsTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void savesProfileAndChangesPhone() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000002");
        Map<String, String> params = new HashMap<>();
        params.put("realname_", "李华华");
        boolean[] done = new boolean[2];
        UserProfile.setUserInfo(RuntimeEnvironment.getApplication(), params, callback(done, 0));
        AttendanceTestSupport.waitFor(() -> done[0]);
        UserProfile.fetchUserInfo(RuntimeEnvironment.getApplication(), callback(done, 1));
        AttendanceTestSupport.waitFor(() -> done[1]);
        assertEquals("李华华", AppEnvironment.getCurrentUser().getUserInfo().getRealname_());

        ChangePhoneNumberActivity verify = Robolectric.buildActivity(ChangePhoneNumberActivity.class).setup().get();
        verify.et_psw.setText("123456");
        verify.findViewById(R.id.btn_change).performClick();
        AttendanceTestSupport.waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);
        assertEquals(NewPhoneNumberActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
        NewPhoneNumberActivity change = Robolectric.buildActivity(NewPhoneNumberActivity.class).setup().get();
        change.et_phone.setText("13900000009");
        change.get_vcode.performClick();
        AttendanceTestSupport.waitFor(() -> server.store.find("smsCodes", "phone", "13900000009") != null);
        change.vcode.setText(String.valueOf(server.store.find("smsCodes", "phone", "13900000009").get("code")));
        change.btn_change.performClick();
        AttendanceTestSupport.waitFor(() -> "13900000009".equals(server.store.member("o1001102").get("phone")));
        assertEquals("13900000009", server.store.member("o1001102").get("phone"));
    }

    /** A headline opened from 头条, 收藏ed, is in 我的收藏; opened from there it shows as a favourite, so 收藏 takes it out again. */
    @Test
    @Config(qualifiers = "h1000dp") // room for the 头条 list's rows
    public void collectsNewsIntoFavourites() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        server.store.insert("news", Store.map("id_", "501", "title_", "年会安排", "content_", "周五晚六点", "status_", "1", "orgId", "1001",
                "channel_", "1", "click_num_", 0, "index_", "501"));
        HeadlinesActivity tile = Robolectric.buildActivity(HeadlinesActivity.class, AttendanceTestSupport.fromGrid("news_", HeadlinesActivity.class)).setup().get();
        ListView headlines = NewsDetailActivityTest.headlines(tile, "公司新闻", 0);
        AttendanceTestSupport.tap(headlines, headlines.getChildAt(0).findViewById(R.id.news_title)); // 头条 → a finger on its title
        NewsDetailActivity news = headline(shadowOf(tile).getNextStartedActivity());
        news.findViewById(R.id.button_collect).performClick();
        AttendanceTestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        news.finish();
        Thread.sleep(800);
        CollectActivity list = Robolectric.buildActivity(CollectActivity.class).setup().get();
        AttendanceTestSupport.waitFor(() -> list.collectList.size() > 0);
        assertEquals("年会安排", list.collectList.get(0).getTitle_());
        ListView rows = list.collect_list.getListView();
        AttendanceTestSupport.waitFor(() -> rows.getChildCount() > rows.getHeaderViewsCount());
        int row = rows.getHeaderViewsCount();
        AttendanceTestSupport.tap(rows, rows.getChildAt(row).findViewById(R.id.collect_title));
        NewsDetailActivity again = headline(shadowOf(list).getNextStartedActivity());
        again.findViewById(R.id.button_collect).performClick();
        AttendanceTestSupport.waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store.table("collects").isEmpty());
    }

    private static NewsDetailActivity headline(Intent open) throws InterruptedException {
        NewsDetailActivity a = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        AttendanceTestSupport.waitFor(() -> "年会安排".equals(AttendanceTestSupport.text(a, R.id.new_detail_title)));
        return a;
    }

    /** The Me tab's 公告 row lists the past announcements; a tap opens one, and a swipe up brings its two attachments into the window. */
    @Test
    public void readsAnnouncementFromMeTab() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        Map<String, Object> g = server.store.insert("gonggao", Store.map("title_", "春节放假安排", "st_", "2026-01-20 09:00:00", "et_", "2026-02-20 00:00:00",
                "create_time_", "2026-01-20 09:00:00", "content_", "放假七天"));
        for (String name : new String[]{"值班表.xlsx", "返程须知.pdf"})
            server.store.insert("gonggaoFiles", Store.map("ywId", g.get("id_"), "file_name_", "attach/" + name, "original_name_", name, "file_size_", 2048, "type_", "FJ"));
        AfficheListActivity a = Robolectric.buildActivity(AfficheListActivity.class, fromMeTab(R.id.rl_affiche, AfficheListActivity.class)).setup().get();
        AttendanceTestSupport.waitFor(() -> a.getAdapter2().getData().size() > 0);
        RecyclerView rows = ((CusRecyclerViewData) a.findViewById(R.id.cusRecyclerViewData)).getmRecyclerView();
        rows.getLayoutManager().findViewByPosition(0).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        AfficheDetailActivity d = Robolectric.buildActivity(AfficheDetailActivity.class, detail).setup().get();
        AttendanceTestSupport.waitFor(() -> AttendanceTestSupport.text(d, R.id.affiche_title).length() > 0);
        assertEquals("春节放假安排", AttendanceTestSupport.text(d, R.id.affiche_title));
        AttendanceTestSupport.waitFor(() -> ((ListView) d.findViewById(R.id.down_listview)).getCount() == 2);
        d.findViewById(R.id.scrollView).scrollBy(0, 10000); // a swipe up to the page's foot
        shadowOf(Looper.getMainLooper()).idle();
        for (String name : new String[]{"值班表.xlsx", "返程须知.pdf"}) {
            List<View> row = AttendanceTestSupport.shown(d, name);
            assertTrue(name + " in the window", row.size() == 1 && row.get(0).getGlobalVisibleRect(new Rect()));
        }
    }

    /** The Me tab's 我的文件 row lists the downloaded attachments (one a folder under taotao/attach). */
    @Test
    public void listsDownloadedFilesFromMeTab() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000002");
        File dir = new File(Environment.getExternalStorageDirectory(), "taotao/attach/9001");
        dir.mkdirs();
        Files.write(new File(dir, "报销制度.pdf").toPath(), new byte[1500]);
        AttachmentActivity a = Robolectric.buildActivity(AttachmentActivity.class, fromMeTab(R.id.mv_file, AttachmentActivity.class)).setup().get();
        AttendanceTestSupport.waitFor(() -> a.downDataList.size() > 0);
        assertEquals("报销制度.pdf", a.downDataList.get(0).getFileName());
    }

    /** 个人信息 → 设置头像 → 从相册选择, cropped: the picture is uploaded, and the Me tab shows it after the next login. */
    @Test
    public void setsHeadPictureFromAlbum() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000002");
        ModifyUserInfoSettingActivity info = Robolectric.buildActivity(ModifyUserInfoSettingActivity.class,
                fromMeTab(R.id.relative_user, ModifyUserInfoSettingActivity.class)).setup().get();
        info.findViewById(R.id.setting_head_icon).performClick(); // 设置头像
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 从相册选择
        TeamJobsTest.pickAlbumPicture(info, 30, 30);
        AttendanceTestSupport.waitFor(() -> server.store.member("o1001102").get("head_pic") != null); // kept for the member
        AttendanceTestSupport.signIn("13800000002");
        assertEquals(30, TeamJobsTest.shownWidth((ImageView) meTab().getView().findViewById(R.id.img_user), 30));
    }

    /** 个人信息 → 公开联系方式: a tap on the box, then one on its words, each saves the other state; the box shows what is saved, also on reopening. */
    @Test
    public void switchesOpenContactByBoxAndWords() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000002");
        Map<String, Object> kept = Store.cast(server.store.member("o1001102").get("settings"));
        ModifyUserInfoSettingActivity info = Robolectric.buildActivity(ModifyUserInfoSettingActivity.class,
                fromMeTab(R.id.relative_user, ModifyUserInfoSettingActivity.class)).setup().get();
        for (int spot : new int[]{R.id.cb_self_contant, R.id.tv_private}) {
            ModifyUserInfoSettingActivity shown = info;
            boolean on = !shown.cbSelfContant.isChecked();
            ((View) shown.findViewById(R.id.ll_self_contant).getParent().getParent()).scrollBy(0, 10000); // a swipe up to the form's foot
            shadowOf(Looper.getMainLooper()).idle();
            SendColleagueActivityTest.tapOn(shown.findViewById(spot));
            AttendanceTestSupport.waitFor(() -> shown.cbSelfContant.isChecked() == on && (on ? "1" : "0").equals(kept.get("is_open_contact_")));
            assertEquals(on ? "1" : "0", kept.get("is_open_contact_")); // kept by the stand-in
            assertEquals(on, shown.cbSelfContant.isChecked());
            SendColleagueActivityTest.tapOn(shown.findViewById(R.id.common_left)); // leave
            assertTrue(shown.isFinishing());
            Thread.sleep(800); // BaseActivity opens the same screen at most once per 700 ms (wall clock)
            info = Robolectric.buildActivity(ModifyUserInfoSettingActivity.class,
                    fromMeTab(R.id.relative_user, ModifyUserInfoSettingActivity.class)).setup().get();
            assertEquals(on, info.cbSelfContant.isChecked()); // shown again on reopening
        }
    }

    /** 个人信息: 设置头像 opened and left, then 真实姓名 saved: the screen shows the new name on return. */
    @Test
    public void showsNameSavedAfterHeadPictureMenu() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000002");
        ModifyUserInfoSettingActivity info = Robolectric.buildActivity(ModifyUserInfoSettingActivity.class,
                fromMeTab(R.id.relative_user, ModifyUserInfoSettingActivity.class)).setup().get();
        info.findViewById(R.id.setting_head_icon).performClick(); // 设置头像
        ShadowAlertDialog.getLatestAlertDialog().cancel(); // no picture after all
        AttendanceTestSupport.reopenClicks();
        info.findViewById(R.id.rl_real_name).performClick(); // 真实姓名
        Intent edit = shadowOf(info).getNextStartedActivity();
        CommitInfoActivity commit = Robolectric.buildActivity(CommitInfoActivity.class, edit).setup().get();
        ((EditText) commit.findViewById(R.id.et_text)).setText("李华华");
        commit.findViewById(R.id.tv_common_right_text).performClick(); // 保存
        AttendanceTestSupport.waitFor(commit::isFinishing);
        shadowOf(info).receiveResult(edit, shadowOf(commit).getResultCode(), null);
        assertEquals("李华华", AttendanceTestSupport.text(info, R.id.tv_real_name));
    }

    /** Taps a row of the Me tab in the main screen and returns the intent it started, checked to name the screen. */
    private static Intent fromMeTab(int row, Class<?> screen) throws Exception {
        Fragment tab = meTab();
        tab.getView().findViewById(row).performClick();
        AttendanceTestSupport.waitFor(() -> shadowOf(tab.getActivity()).peekNextStartedActivity() != null);
        Intent started = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /** The Me tab of a new main screen. */
    public static Fragment meTab() throws Exception {
        HomeTabJobsTest.resetBalanceUtil();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        main.selectTab(4);
        AttendanceTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("tab4") != null);
        return main.getSupportFragmentManager().findFragmentByTag("tab4");
    }

    private static UserProfile.UserCallback callback(boolean[] done, int i) {
        return new UserProfile.UserCallback() {
            @Override
            public void onSuccess() {
                done[i] = true;
            }

            @Override
            public void onError(String error) {
                throw new AssertionError(error);
            }
        };
    }

    /** 设置 → 清除缓存: 确定 waits for a ticked row; a finger on 清除图片缓存's box ticks it, and 确认 empties the app's cache folder. */
    @Test
    public void clearsTickedCache() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        File cached = new File(AppEnvironment.cacheDir, "old.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.btn_clean_cache).performClick(); // 清除缓存
        ClearCacheActivity clear = Robolectric.buildActivity(ClearCacheActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertFalse(clear.sure.isEnabled()); // nothing ticked yet
        AttendanceTestSupport.tap(clear.lv, clear.lv.getChildAt(0).findViewById(R.id.cb)); // the box of 清除图片缓存
        assertTrue(clear.sure.isEnabled());
        AttendanceTestSupport.reopenClicks();
        clear.sure.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 确认
        AttendanceTestSupport.waitFor(() -> !cached.exists());
        assertEquals(0, CacheUtil.measureSize(new File(AppEnvironment.cacheDir)));
    }

    @Test
    public void sendsFeedbackAndOpensAbout() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000003");
        FeedBackActivity fb = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) fb.findViewById(R.id.content)).setText("打卡页面希望增加夜间模式");
        List<View> submit = AttendanceTestSupport.shown(fb, "提交");
        assertEquals(1, submit.size()); // one 提交 on screen, the one that sends
        submit.get(0).performClick();
        AttendanceTestSupport.waitFor(fb::isFinishing);
        assertTrue(ShadowToast.showedToast("提交成功"));
        assertNotNull(server.store.find("feedback", "uid", "103"));
        assertNotNull(server.store.find("feedback", "orgId", "1001"));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.btn_about).performClick();
        AttendanceTestSupport.waitFor(() -> true); // lets the debounced click re-enable the next ones
        assertEquals(AboutsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
