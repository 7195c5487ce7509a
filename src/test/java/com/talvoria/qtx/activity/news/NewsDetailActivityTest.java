package com.talvoria.qtx.activity.news;

import com.evroren.rxutil.net.RFUtil;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.InfinityViewpagerRoundCorner;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.custom.widget.common.table.CusEditText;
import com.talvoria.qtx.custom.widget.wheel.WheelView;
import com.telbelix.api.NewsApi;
import com.telbelix.view.news.ContributeNewsListActivity;
import com.telbelix.view.sys.ChoicePeopleOrCarActivity;
import com.telbelix.view.news.HistoryNewsActivity;
import com.talvoria.qtx.activity.MainActivity;
import com.talvoria.qtx.activity.main.HomeTabJobsTest;
import com.talvoria.qtx.activity.main.holder.MainMessageFirstPage;
import com.talvoria.qtx.dialog.ActionFragmentDialog;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;
import static org.hamcrest.CoreMatchers.containsString;
import static org.robolectric.Shadows.shadowOf;

/** A published headline shows on another member's headlines tile and opens, and a contribution waits for review until approved. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    private static Map<String, Object> news(String title) {
        Map<String, Object> params = new HashMap<>();
        params.put("orgId", "1001");
        params.put("title_", title);
        params.put("content_", "正文");
        params.put("lbt_", "0");
        params.put("channel_", "1");
        params.put("sharable_", "1");
        params.put("orgIds", "");
        return params;
    }

    @Test
    @Config(qualifiers = "h1000dp") // the generated layout needs the height to give the list rows
    public void publishedHeadlineOpens() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        HeadlinesActivity headlines = Robolectric.buildActivity(HeadlinesActivity.class,
                AttendanceTestSupport.fromGrid("news_", HeadlinesActivity.class)).setup().get();
        UploadNewsActivity.start(headlines, UploadNewsActivity.UploadType.UPLOAD);
        UploadNewsActivity up = Robolectric.buildActivity(UploadNewsActivity.class, shadowOf(headlines).getNextStartedActivity()).setup().get();
        ((CusEditText) up.findViewById(R.id.et_title)).getEditText().setText("新品发布");
        ((CusEditText) up.findViewById(R.id.et_content)).getEditText().setText("正文");
        AttendanceTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the channels came
        up.findViewById(R.id.tv_news_type).performClick(); // 栏目: 行业动态 on its wheel
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wv)).setCurrentItem(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        AttendanceTestSupport.reopenClicks();
        up.findViewById(R.id.btn_send).performClick();
        AttendanceTestSupport.waitFor(up::isFinishing);

        AttendanceTestSupport.signIn("13800000002"); // another member finds it on the headlines tile and opens it
        HeadlinesActivity tile = Robolectric.buildActivity(HeadlinesActivity.class,
                AttendanceTestSupport.fromGrid("news_", HeadlinesActivity.class)).setup().get();
        ListView list = headlines(tile, "行业动态", 1);
        assertEquals("新品发布", ((TextView) list.getChildAt(0).findViewById(R.id.news_title)).getText().toString());
        AttendanceTestSupport.tap(list, list.getChildAt(0).findViewById(R.id.news_title)); // a finger on its title
        NewsDetailActivity a = Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(tile).getNextStartedActivity()).setup().get();
        AttendanceTestSupport.waitFor(() -> "新品发布".equals(AttendanceTestSupport.text(a, R.id.new_detail_title)));
        assertEquals("新品发布", AttendanceTestSupport.text(a, R.id.new_detail_title));
        assertThat(AttendanceTestSupport.text(a, R.id.new_detail_main), containsString("   行业动态   ")); // its channel's name
    }

    /** Contributions with a picture, each agreed to by the reviewer with 添加到轮播图 ticked; then 头条 opened from the apps grid. */
    private HeadlinesActivity carouselHeadlines(String... titles) throws Exception {
        server = AttendanceTestSupport.loginAs("13800000002");
        for (String title : titles) {
            Map<String, Object> params = news(title);
            params.put("TP_1", new java.io.File(AttendanceTestSupport.picture(title + ".jpg").getPath()));
            AttendanceTestSupport.answer(RFUtil.initApi(NewsApi.class, false).submitNews(RFUtil.buildUploadFileBody(params)));
        }
        AttendanceTestSupport.signIn("13800000001"); // the reviewer ticks 添加到轮播图 and agrees, for each
        for (String title : titles) {
            NewsDetailActivity review = Robolectric.buildActivity(NewsDetailActivity.class, NewsDetailActivity.newIntent(RuntimeEnvironment.getApplication(),
                    (String) server.store.find("news", "title_", title).get("id_"))).setup().get();
            AttendanceTestSupport.waitFor(() -> review.findViewById(R.id.rl_isAddMain).isShown());
            for (int id : new int[]{R.id.rl_isAddMain, R.id.btn_left})
                AttendanceTestSupport.tap((android.view.ViewGroup) review.getWindow().getDecorView(), review.findViewById(id));
            AttendanceTestSupport.waitFor(review::isFinishing);
        }
        return Robolectric.buildActivity(HeadlinesActivity.class, AttendanceTestSupport.fromGrid("news_", HeadlinesActivity.class)).setup().get();
    }

    /** 头条's carousel: two contributions with a picture, agreed to with 添加到轮播图, are its pages; each shows, and a finger on it opens it. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void carouselPagesOpenTheirHeadlines() throws Exception {
        String[] titles = {"轮播一", "轮播二"};
        HeadlinesActivity tile = carouselHeadlines(titles);
        ListView list = headlines(tile, "公司新闻", 0);
        java.util.Set<String> opened = new java.util.HashSet<>();
        for (int swipe = 0; opened.size() < titles.length && swipe < 4; swipe++) { // the list's later answers can bind the carousel anew, at its first page
            ViewPager pager = ((InfinityViewpagerRoundCorner) list.getChildAt(0).findViewById(R.id.rl_head_image)).getGuidePages();
            assertTrue(pager.getHeight() > 0);
            View page = null; // the page in the middle (its neighbours peep in at the sides)
            for (int c = 0; c < pager.getChildCount(); c++)
                if (pager.getChildAt(c).getLeft() - pager.getScrollX() == pager.getPaddingLeft()) page = pager.getChildAt(c);
            android.widget.ImageView picture = page.findViewById(R.id.img_viewpager);
            AttendanceTestSupport.waitFor(() -> picture.getDrawable() != null);
            assertEquals(40, picture.getDrawable().getIntrinsicWidth()); // its headline's picture
            assertEquals(titles.length, ((android.view.ViewGroup) page.findViewById(R.id.layout_circle_images)).getChildCount()); // a dot a headline, each once
            String title = ((TextView) page.findViewById(R.id.tv_title)).getText().toString();
            if (!opened.contains(title)) {
                AttendanceTestSupport.tap(list, picture); // a finger on it
                NewsDetailActivity a = Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(tile).getNextStartedActivity()).setup().get();
                AttendanceTestSupport.waitFor(() -> title.equals(AttendanceTestSupport.text(a, R.id.new_detail_title)));
                opened.add(AttendanceTestSupport.text(a, R.id.new_detail_title));
                Thread.sleep(800); // BaseActivity opens the same screen at most once per 700 ms (wall clock)
            }
            pager.setCurrentItem(pager.getCurrentItem() + 1, false); // a swipe on to the next page
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(titles)), opened);
    }

    /** 头条's carousel turns on by itself after a finger drags the list up over it (the list takes that drag from the carousel). */
    @Test
    @Config(qualifiers = "h1000dp")
    public void carouselTurnsOnAfterTheListIsDraggedOverIt() throws Exception {
        HeadlinesActivity tile = carouselHeadlines("轮播一", "轮播二");
        ListView list = headlines(tile, "公司新闻", 0);
        View carousel;
        do { // the list's later answers bind the carousel anew; it is taken once it stays the same for half a second
            carousel = list.getChildAt(0).findViewById(R.id.rl_head_image);
            for (int i = 0; i < 20; i++) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
        } while (carousel != list.getChildAt(0).findViewById(R.id.rl_head_image));
        ViewPager pager = ((InfinityViewpagerRoundCorner) carousel).getGuidePages();
        int[] at = new int[2], in = new int[2];
        carousel.getLocationInWindow(at);
        list.getLocationInWindow(in);
        float x = at[0] - in[0] + carousel.getWidth() / 2f, y = at[1] - in[1] + carousel.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0)); // a finger on the picture
        for (int step = 1; step <= 10; step++) // drags the list up
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + step * 20, android.view.MotionEvent.ACTION_MOVE, x, y - step * 15, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 400, android.view.MotionEvent.ACTION_UP, x, y - 150, 0));
        int shown = pager.getCurrentItem();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6)); // it turns every 5 s
        assertTrue(carousel == list.getChildAt(0).findViewById(R.id.rl_head_image)); // the same carousel, not one bound anew
        assertEquals(shown + 1, pager.getCurrentItem());
    }

    /** The list of the tile's channel tab, tapped by its name (公司新闻 is tab 0), once its first row came. */
    public static ListView headlines(HeadlinesActivity tile, String channel, int tab) throws Exception {
        AttendanceTestSupport.waitFor(() -> !AttendanceTestSupport.shown(tile, channel).isEmpty()); // its tabs come with the channels' answer
        AttendanceTestSupport.shown(tile, channel).get(0).performClick();
        ListView list = ((CusListviewData) tile.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_news + ":" + tab)
                .getView().findViewById(R.id.lv_headlines)).getListView();
        // its rows came, and so did the empty next page that ends paging (it takes the loading footer off): a tap while
        // that page lands falls on a list that is changing and can be lost
        AttendanceTestSupport.waitAsTimePasses(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.news_title) != null
                && list.getFooterViewsCount() == 0);
        return list;
    }

    @Test
    public void contributionWaitsForReview() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000002");
        NewsApi api = RFUtil.initApi(NewsApi.class, false);
        AttendanceTestSupport.answer(api.submitNews(RFUtil.buildUploadFileBody(news("投稿一篇"))));
        assertEquals("0", server.store.table("news").get(0).get("status_"));
        AttendanceTestSupport.signIn("13800000001");
        assertEquals(1, ((java.util.List<?>) AttendanceTestSupport.answer(api.listMySp("1001", null, -1)).getBaseRetrofitBean().getData()).size());
    }

    @Test
    public void contributionShowsInMyContributions() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000002");
        AttendanceTestSupport.answer(RFUtil.initApi(NewsApi.class, false).submitNews(RFUtil.buildUploadFileBody(news("投稿一篇"))));
        ContributeNewsListActivity list = Robolectric.buildActivity(ContributeNewsListActivity.class,
                ContributeNewsListActivity.start(RuntimeEnvironment.getApplication(), 0)).setup().get();
        AttendanceTestSupport.waitFor(() -> !list.getAdapter().getData().isEmpty());
        assertEquals("投稿一篇", list.getAdapter().getData().get(0).getTitle_());
    }

    /** 李华 (头条投稿 role) contributes twice from the home "+" menu; both show, 待审批, in his 历史投稿 and in the admin's 待审投稿. */
    @Test
    public void contributionsShowInHistoryAndPendingReview() throws Exception {
        HomeTabJobsTest.resetBalanceUtil();
        server = AttendanceTestSupport.loginAs("13800000002");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.createIntent(host)).setup().get();
        View home = main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        AttendanceTestSupport.waitFor(() -> ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter() != null);
        ActionFragmentDialog menu = HomeTabJobsTest.plusMenu(main, home.findViewById(R.id.img_add));
        UploadNewsActivity up = null;
        for (String title : new String[]{"投稿一", "投稿二", null}) { // two contributions, then the form's 历史投稿
            HomeTabJobsTest.tapItem(menu, "头条投稿");
            up = Robolectric.buildActivity(UploadNewsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            if (title == null) break;
            ((CusEditText) up.findViewById(R.id.et_title)).getEditText().setText(title);
            ((CusEditText) up.findViewById(R.id.et_content)).getEditText().setText("正文");
            AttendanceTestSupport.reopenClicks();
            up.findViewById(R.id.btn_send).performClick();
            AttendanceTestSupport.waitFor(up::isFinishing);
        }
        up.findViewById(R.id.common_menu_tv1).performClick();
        assertTwoPending(Robolectric.buildActivity(HistoryNewsActivity.class, shadowOf(up).getNextStartedActivity()).setup().get());

        AttendanceTestSupport.signIn("13800000001"); // the admin's feed: 头条审核 → 待审投稿
        MainMessageFirstPage page = new MainMessageFirstPage(host);
        AttendanceTestSupport.waitFor(() -> page.totalCount == 2);
        assertEquals(2, page.totalCount); // its row: the two contributions only
        page.onItemClick(null, null, 0);
        HistoryNewsActivity pending = Robolectric.buildActivity(HistoryNewsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertTwoPending(pending);
        // he opens 投稿一 by a finger, ticks 可分享 and agrees: the published headline, opened again, offers 分享
        AttendanceTestSupport.tapRow(((CusRecyclerViewData) pending.findViewById(R.id.cusRecyclerViewData)).getmRecyclerView(), "投稿一");
        NewsDetailActivity review = Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(pending).getNextStartedActivity()).setup().get();
        AttendanceTestSupport.waitFor(() -> review.findViewById(R.id.btn_left).isShown());
        for (int id : new int[]{R.id.rl_isCanShare, R.id.btn_left})
            AttendanceTestSupport.tap((android.view.ViewGroup) review.getWindow().getDecorView(), review.findViewById(id));
        AttendanceTestSupport.waitFor(review::isFinishing);
        NewsDetailActivity a = Robolectric.buildActivity(NewsDetailActivity.class, NewsDetailActivity.newIntent(host,
                (String) server.store.find("news", "title_", "投稿一").get("id_"))).setup().get();
        AttendanceTestSupport.waitFor(() -> "投稿一".equals(AttendanceTestSupport.text(a, R.id.new_detail_title)));
        assertEquals(1, AttendanceTestSupport.shown(a, "分享").size());
    }

    private static void assertTwoPending(HistoryNewsActivity a) throws Exception {
        RecyclerView rows = ((CusRecyclerViewData) a.findViewById(R.id.cusRecyclerViewData)).getmRecyclerView();
        AttendanceTestSupport.waitFor(() -> a.getAdapter().getData().size() == 2);
        for (String title : new String[]{"投稿一", "投稿二"}) {
            ArrayList<View> found = new ArrayList<>();
            rows.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, found.size());
        }
        assertEquals("待审批", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_state)).getText().toString());
    }

    /** The open list of published headlines shows a headline uploaded from its + without a reload. */
    @Test
    public void uploadedHeadlineShowsInOpenList() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        ContributeNewsListActivity list = Robolectric.buildActivity(ContributeNewsListActivity.class,
                ContributeNewsListActivity.start(RuntimeEnvironment.getApplication(), 0)).setup().get();
        list.findViewById(R.id.common_menu_tv1).performClick();
        UploadNewsActivity up = Robolectric.buildActivity(UploadNewsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((CusEditText) up.findViewById(R.id.et_title)).getEditText().setText("新品发布");
        ((CusEditText) up.findViewById(R.id.et_content)).getEditText().setText("正文");
        up.findViewById(R.id.btn_send).performClick();
        AttendanceTestSupport.waitFor(() -> !list.getAdapter().getData().isEmpty());
        assertEquals("新品发布", list.getAdapter().getData().get(0).getTitle_());
    }

    /** 头条上传 → 抄送到其他团队 lists the member's other teams by name; the two picked show on the form; once 发布ed,
     *  a member of one of them (王芳, whose default team is 青木设计) finds it in her 头条. */
    @Test
    @Config(qualifiers = "h1000dp") // room for the 头条 list's rows
    public void copiesToTwoOtherTeams() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        for (String[] org : new String[][]{{"1002", "远山贸易有限公司", "远山贸易"}, {"1003", "青木设计工作室", "青木设计"}}) { // two more teams of his
            server.store.table("orgs").add(stubserver.Store.map("id_", org[0], "org_name_", org[1], "short_name_", org[2]));
            server.store.table("members").add(stubserver.Store.map("uid", "101", "openId", "o" + org[0] + "101", "orgId", org[0], "name", "陈明", "nature", "1"));
        }
        ContributeNewsListActivity list = Robolectric.buildActivity(ContributeNewsListActivity.class,
                ContributeNewsListActivity.start(RuntimeEnvironment.getApplication(), 0)).setup().get();
        list.findViewById(R.id.common_menu_tv1).performClick();
        UploadNewsActivity up = Robolectric.buildActivity(UploadNewsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        AttendanceTestSupport.reopenClicks();
        up.findViewById(R.id.cusrow_copyto).performClick();
        AttendanceTestSupport.waitFor(() -> shadowOf(up).peekNextStartedActivity() != null);
        android.content.Intent toTeams = shadowOf(up).getNextStartedActivity();
        ChoicePeopleOrCarActivity teams = Robolectric.buildActivity(ChoicePeopleOrCarActivity.class, toTeams).setup().get();
        RecyclerView rows = ((CusRecyclerViewData) teams.findViewById(R.id.lv_data)).getmRecyclerView();
        AttendanceTestSupport.tapRow(rows, "远山贸易有限公司");
        AttendanceTestSupport.tapRow(rows, "青木设计工作室");
        assertTrue(AttendanceTestSupport.shown(teams, "星河").isEmpty()); // his other teams, not this one
        teams.findViewById(R.id.tv_common_right_text).performClick();
        shadowOf(up).receiveResult(toTeams, shadowOf(teams).getResultCode(), shadowOf(teams).getResultIntent());
        assertEquals("远山贸易,青木设计", AttendanceTestSupport.text(up, R.id.tv_choose_copy));
        ((CusEditText) up.findViewById(R.id.et_title)).getEditText().setText("新品发布");
        ((CusEditText) up.findViewById(R.id.et_content)).getEditText().setText("正文");
        up.findViewById(R.id.btn_send).performClick();
        AttendanceTestSupport.waitFor(up::isFinishing);
        Map<String, Object> other = new java.util.LinkedHashMap<>(server.store.member("o1001103"));
        other.putAll(stubserver.Store.map("orgId", "1003", "openId", "o1003103", "deptId", "", "mr", true));
        server.store.table("members").add(other);
        AttendanceTestSupport.signIn("13800000003");
        HeadlinesActivity tile = Robolectric.buildActivity(HeadlinesActivity.class,
                AttendanceTestSupport.fromGrid("news_", HeadlinesActivity.class)).setup().get();
        assertEquals("新品发布", ((TextView) headlines(tile, "公司新闻", 0).getChildAt(0).findViewById(R.id.news_title)).getText().toString());
    }

    /** A headline revoked from its detail leaves the open list of published headlines. */
    @Test
    public void revokedHeadlineLeavesOpenList() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        AttendanceTestSupport.answer(RFUtil.initApi(NewsApi.class, false).publishNews(RFUtil.buildUploadFileBody(news("新品发布"))));
        ContributeNewsListActivity list = Robolectric.buildActivity(ContributeNewsListActivity.class,
                ContributeNewsListActivity.start(RuntimeEnvironment.getApplication(), 0)).setup().get();
        RecyclerView rows = ((CusRecyclerViewData) list.findViewById(R.id.cusRecyclerViewData)).getmRecyclerView();
        AttendanceTestSupport.tapRow(rows, "新品发布"); // the list's first child can be there before its rows
        NewsDetailActivity a = Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        AttendanceTestSupport.waitFor(() -> "撤回".equals(AttendanceTestSupport.text(a, R.id.common_menu_tv1)));
        a.findViewById(R.id.common_menu_tv1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AttendanceTestSupport.waitFor(() -> list.getAdapter().getData().isEmpty());
        assertEquals(0, list.getAdapter().getData().size());
    }

    @Test
    public void memberCommentsOnHeadline() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        AttendanceTestSupport.answer(RFUtil.initApi(NewsApi.class, false).publishNews(RFUtil.buildUploadFileBody(news("新品发布"))));
        String id = (String) server.store.table("news").get(0).get("id_");
        AttendanceTestSupport.signIn("13800000002");
        NewsDetailActivity a = Robolectric.buildActivity(NewsDetailActivity.class,
                NewsDetailActivity.newIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        AttendanceTestSupport.waitFor(() -> "新品发布".equals(AttendanceTestSupport.text(a, R.id.new_detail_title)));
        for (String comment : new String[]{"恭喜", "好消息", "加油"}) {
            AttendanceTestSupport.reopenClicks();
            a.findViewById(R.id.button_write_comment).performClick();
            ((EditText) a.findViewById(R.id.new_edit)).setText(comment);
            AttendanceTestSupport.reopenClicks();
            a.findViewById(R.id.submit_button).performClick();
            AttendanceTestSupport.waitFor(() -> server.store.find("newsReplies", "content_", comment) != null);
        }
        AttendanceTestSupport.waitFor(() -> "评论(3)".equals(AttendanceTestSupport.text(a, R.id.button_comment)));
        assertEquals("评论(3)", AttendanceTestSupport.text(a, R.id.button_comment));
        assertEquals("o1001102", server.store.table("newsReplies").get(0).get("mem_id_"));
        assertEquals(3, ((ListView) a.findViewById(R.id.new_listview)).getChildCount()); // the list in the scroll view shows every comment
    }

    /** 头条 → search: an empty word is refused; a word finds the headlines with it in their titles, from every channel. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void searchFindsHeadlinesOfEveryChannel() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        NewsApi api = RFUtil.initApi(NewsApi.class, false);
        for (String[] n : new String[][]{{"新品发布", "1"}, {"新品上市", "2"}, {"年会通知", "1"}}) {
            Map<String, Object> params = news(n[0]);
            params.put("channel_", n[1]);
            AttendanceTestSupport.answer(api.publishNews(RFUtil.buildUploadFileBody(params)));
        }
        HeadlinesActivity tile = Robolectric.buildActivity(HeadlinesActivity.class,
                AttendanceTestSupport.fromGrid("news_", HeadlinesActivity.class)).setup().get();
        tile.findViewById(R.id.common_menu_tv1).performClick();
        NewsSearchActivity search = Robolectric.buildActivity(NewsSearchActivity.class, shadowOf(tile).getNextStartedActivity()).setup().get();
        AttendanceTestSupport.searchFor(search.findViewById(R.id.common_top), " ");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请输入查询条件", ShadowToast.getTextOfLatestToast());
        AttendanceTestSupport.searchFor(search.findViewById(R.id.common_top), "新品");
        AttendanceTestSupport.waitFor(() -> search.findViewById(R.id.lv_headlines) != null);
        ListView list = ((CusListviewData) search.findViewById(R.id.lv_headlines)).getListView();
        AttendanceTestSupport.waitAsTimePasses(() -> list.getChildCount() > 1 && list.getChildAt(1).findViewById(R.id.news_title) != null);
        java.util.Set<String> titles = new java.util.HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i).findViewById(R.id.news_title) != null)
                titles.add(((TextView) list.getChildAt(i).findViewById(R.id.news_title)).getText().toString());
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("新品发布", "新品上市")), titles);
    }
}
