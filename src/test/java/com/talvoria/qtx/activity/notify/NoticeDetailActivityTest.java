package com.talvoria.qtx.activity.notify;

import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.content.Intent;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.notice.NoticeActivity;
import com.talvoria.qtx.activity.colleague.SendColleagueActivityTest;
import com.talvoria.qtx.activity.sys.peoplechoice.CommonPeopleChoiceActivity;
import com.talvoria.qtx.activity.sys.peoplechoice.CommonPeopleChoiceSearchActivity;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer;

import com.talvoria.qtx.activity.user.FindSearchNoticesActivity;
import com.talvoria.qtx.activity.user.PeopleReadingActivity;
import com.talvoria.qtx.custom.widget.common.CusSearchBar;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.model.NoticeList;
import com.talvoria.qtx.model.ReadList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A notice published to all members shows on their notices tile, is read by one of them, and counted as read. */
@RunWith(RobolectricTestRunner.class)
public class NoticeDetailActivityTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void publishedNoticeIsRead() throws Exception {
        publish();
        Map<String, Object> notice = server.store.table("notices").get(0);
        assertEquals("o1001101", notice.get("creator_"));

        AttendanceTestSupport.signIn("13800000002");
        NoticeDetailActivity a = Robolectric.buildActivity(NoticeDetailActivity.class,
                NoticeDetailActivity.createIntent(RuntimeEnvironment.getApplication(), (String) notice.get("id_"))).setup().get();
        AttendanceTestSupport.waitFor(() -> "放假通知".equals(AttendanceTestSupport.text(a, R.id.notices_detail_title)));
        assertEquals("元旦放假三天", AttendanceTestSupport.text(a, R.id.notices_detail_content));
        assertEquals("2", AttendanceTestSupport.text(a, R.id.notices_read_num));
    }

    @Test
    @Config(qualifiers = "h1000dp") // the generated layout needs the height to give the list rows
    public void noticesTileListsPublishedNotice() throws Exception {
        publish();
        AttendanceTestSupport.signIn("13800000002");
        NoticeActivity a = Robolectric.buildActivity(NoticeActivity.class, AttendanceTestSupport.fromGrid("tz_", NoticeActivity.class)).setup().get();
        AttendanceTestSupport.waitAsTimePasses(() -> a.findViewById(R.id.recylerview) != null
                && ((CusRecyclerViewData) a.findViewById(R.id.recylerview)).getmRecyclerView().getChildCount() > 0
                && !((CusRecyclerViewData) a.findViewById(R.id.recylerview)).getAdapter().getData().isEmpty()); // till then the row is the empty view
        View row = ((CusRecyclerViewData) a.findViewById(R.id.recylerview)).getmRecyclerView().getChildAt(0);
        assertEquals("放假通知", ((TextView) row.findViewById(R.id.notice_title)).getText().toString());
        PagerAdapter tabs = ((ViewPager) a.findViewById(R.id.viewpager_notice)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getCount(); i++) titles.add(tabs.getPageTitle(i).toString());
        assertEquals(Arrays.asList("全部", "未读"), titles); // the screen's own 全部, then the organisation's tags
    }

    @Test
    public void sentListShowsPublishedNotice() throws Exception {
        publish();
        AttendanceTestSupport.reopenClicks();
        UploadNotifyActivity again = Robolectric.buildActivity(UploadNotifyActivity.class).setup().get();
        again.findViewById(R.id.tv_common_right_text).performClick();
        SendedNoticeActivity sent = Robolectric.buildActivity(SendedNoticeActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        AttendanceTestSupport.waitFor(() -> sent.adapter != null && sent.adapter.getCount() == 1);
        assertEquals("放假通知", sent.items.get(0).getTitle_());
    }

    @Test
    public void senderSeesWhoHasNotRead() throws Exception {
        publish();
        String id = (String) server.store.table("notices").get(0).get("id_");
        AttendanceTestSupport.signIn("13800000002");
        NoticeDetailActivity read = Robolectric.buildActivity(NoticeDetailActivity.class,
                NoticeDetailActivity.createIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        AttendanceTestSupport.waitFor(() -> "放假通知".equals(AttendanceTestSupport.text(read, R.id.notices_detail_title)));

        AttendanceTestSupport.signIn("13800000001");
        PeopleReadingActivity unread = unreadList(id);
        BaseAdapter rows = ((CusListviewData) unread.findViewById(R.id.cusListview)).getAdapter();
        AttendanceTestSupport.waitFor(() -> rows.getCount() > 0);
        Set<String> unreadIds = new HashSet<>(); // the list may load twice when its refresh overlaps the first load
        for (int i = 0; i < rows.getCount(); i++) unreadIds.add(((ReadList) rows.getItem(i)).getOpenid_());
        assertEquals(Collections.singleton("o1001103"), unreadIds);
    }

    /** The unread list's row, by finger: its box picks the member for 催读已选, the rest of the row opens the member's card.
     *  Its icons, on screen where a finger reaches them: 电话 asks whether to call, 短信 opens the SMS app to that member. */
    @Test
    public void unreadRowCallsAndTexts() throws Exception {
        publish();
        PeopleReadingActivity unread = unreadList((String) server.store.table("notices").get(0).get("id_"));
        AttendanceTestSupport.waitFor(() -> !AttendanceTestSupport.shown(unread, "李华").isEmpty());
        ListView list = ((CusListviewData) unread.findViewById(R.id.cusListview)).getListView();
        AttendanceTestSupport.tap(list, unread.findViewById(R.id.cb_choose));
        assertEquals("催读已选", AttendanceTestSupport.text(unread, R.id.tv_common_right_text));
        AttendanceTestSupport.tap(list, unread.findViewById(R.id.contact_name));
        assertEquals("o1001102", shadowOf(unread).getNextStartedActivity().getStringExtra("openId"));
        View phone = unread.findViewById(R.id.contact_listview_phone); // 李华's row, the first
        View message = unread.findViewById(R.id.contact_listview_message);
        assertTrue(phone.getGlobalVisibleRect(new Rect()) && message.getGlobalVisibleRect(new Rect()));
        phone.performClick();
        assertEquals("是否要拨打电话", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        message.performClick();
        assertEquals("smsto:13800000002", shadowOf(unread).getNextStartedActivity().getDataString());
    }

    // The notices search, opened from the notices tile's search icon, names a word that finds nothing and finds the notice by a word of its title.
    @Test
    public void noticeSearchFindsByTitleWord() throws Exception {
        publish();
        AttendanceTestSupport.signIn("13800000002");
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class, AttendanceTestSupport.fromGrid("tz_", NoticeActivity.class)).setup().get();
        notices.findViewById(R.id.common_menu_tv1).performClick();
        FindSearchNoticesActivity search = Robolectric.buildActivity(FindSearchNoticesActivity.class, shadowOf(notices).getNextStartedActivity()).setup().get();
        CusSearchBar bar = search.findViewById(R.id.common_search_bar);
        AttendanceTestSupport.searchFor(bar, "出差");
        AttendanceTestSupport.waitFor(() -> !AttendanceTestSupport.shown(search, "未搜到''出差''的相关结果").isEmpty());
        assertEquals(1, AttendanceTestSupport.shown(search, "未搜到''出差''的相关结果").size());
        AttendanceTestSupport.searchFor(bar, "放假");
        BaseAdapter rows = ((CusListviewData) search.findViewById(R.id.search_listview)).getAdapter();
        AttendanceTestSupport.waitFor(() -> rows.getCount() > 0);
        assertEquals("放假通知", ((NoticeList) rows.getItem(0)).getTitle_());
    }

    // The search's one result fits the screen: the list asks once for the next page, whose emptiness ends paging; a new search pages again.
    @Test
    public void noticeSearchStopsPagingAtAnEmptyPage() throws Exception {
        publish();
        AttendanceTestSupport.signIn("13800000002");
        FindSearchNoticesActivity search = Robolectric.buildActivity(FindSearchNoticesActivity.class).setup().get();
        CusSearchBar bar = search.findViewById(R.id.common_search_bar);
        ListView list = ((CusListviewData) search.findViewById(R.id.search_listview)).getListView();
        AttendanceTestSupport.searchFor(bar, "放假");
        AttendanceTestSupport.waitFor(() -> Collections.frequency(server.requests, "app/ms/notice/queryNoticeList") >= 2 && list.getFooterViewsCount() == 0);
        AttendanceTestSupport.searchFor(bar, "放假");
        AttendanceTestSupport.waitFor(() -> Collections.frequency(server.requests, "app/ms/notice/queryNoticeList") > 4);
        assertEquals(4, Collections.frequency(server.requests, "app/ms/notice/queryNoticeList")); // each search and its one empty next page
    }


    /** Recipients by finger taps: 全部成员's words tick its box; 选择接收人's box ticks instead and opens the picker, whose search
     *  finds 李华 and her row's box picks her; 全部成员's box and 选择接收人's box each switch over; the notice goes to the sender and 李华. */
    @Test
    @Config(qualifiers = "h1000dp") // the recipient rows above the send button without scrolling
    public void publishesToMemberPickedInSearch() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        UploadNotifyActivity upload = Robolectric.buildActivity(UploadNotifyActivity.class).setup().get();
        ((EditText) upload.findViewById(R.id.notify_title)).setText("周会");
        ((EditText) upload.findViewById(R.id.notify_conent)).setText("周五下午开会");
        CheckBox all = upload.findViewById(R.id.all_people), part = upload.findViewById(R.id.part_of_people);
        SendColleagueActivityTest.tapOn(AttendanceTestSupport.shown(upload, "全部成员").get(0));
        assertTrue(all.isChecked() && !part.isChecked());
        SendColleagueActivityTest.tapOn(part);
        Intent toPicker = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertTrue(part.isChecked() && !all.isChecked());
        CommonPeopleChoiceActivity picker = Robolectric.buildActivity(CommonPeopleChoiceActivity.class, toPicker).setup().get();
        SendColleagueActivityTest.tapOn(picker.findViewById(R.id.common_right)); // the search icon
        CommonPeopleChoiceSearchActivity search = Robolectric.buildActivity(CommonPeopleChoiceSearchActivity.class,
                shadowOf(picker).getNextStartedActivityForResult().intent).setup().get();
        ((CusSearchBar) search.findViewById(R.id.contacts_topbar)).getEditSearch().setText("李华");
        ListView rows = ((CusListviewData) search.findViewById(R.id.company_search_listview)).getListView();
        AttendanceTestSupport.waitAsTimePasses(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.cb_add_contact) != null); // a found member's row (the search bar shows 李华 from the start)
        AttendanceTestSupport.tap(rows, rows.getChildAt(0).findViewById(R.id.cb_add_contact));
        assertEquals("已选择2人", AttendanceTestSupport.text(search, R.id.tv_choice_count)); // the sender and 李华
        search.findViewById(R.id.btn_sure).performClick();
        shadowOf(upload).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("已经选中2人", AttendanceTestSupport.text(upload, R.id.select_people));
        SendColleagueActivityTest.tapOn(all);
        assertTrue(all.isChecked() && !part.isChecked());
        SendColleagueActivityTest.tapOn(part);
        assertTrue(part.isChecked() && !all.isChecked());
        upload.findViewById(R.id.btn_send).performClick();
        AttendanceTestSupport.waitFor(() -> !server.store.table("notices").isEmpty());
        Set<String> to = new HashSet<>();
        for (Map<String, Object> r : server.store.where("noticeReads", "noticeId", server.store.table("notices").get(0).get("id_")))
            to.add((String) r.get("openId"));
        assertEquals(new HashSet<>(Arrays.asList("o1001101", "o1001102")), to);
    }

    /** The notice's detail as the signed-in member, and its 未读 tapped: the list of those who have not read it. */
    private static PeopleReadingActivity unreadList(String id) throws InterruptedException {
        NoticeDetailActivity a = Robolectric.buildActivity(NoticeDetailActivity.class,
                NoticeDetailActivity.createIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        AttendanceTestSupport.waitFor(() -> "放假通知".equals(AttendanceTestSupport.text(a, R.id.notices_detail_title)));
        a.findViewById(R.id.notices_unread).performClick();
        return Robolectric.buildActivity(PeopleReadingActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
    }

    /** Member 1 publishes "放假通知" to all members through the publish screen. */
    private void publish() throws InterruptedException {
        server = AttendanceTestSupport.loginAs("13800000001");
        UploadNotifyActivity upload = Robolectric.buildActivity(UploadNotifyActivity.class).setup().get();
        ((EditText) upload.findViewById(R.id.notify_title)).setText("放假通知");
        ((EditText) upload.findViewById(R.id.notify_conent)).setText("元旦放假三天");
        upload.findViewById(R.id.btn_send).performClick();
        AttendanceTestSupport.waitFor(() -> !server.store.table("notices").isEmpty());
    }
}
