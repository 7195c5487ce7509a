package com.talvoria.qtx;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.dynamic.notice.dao.NoticesDetialDao;
import com.talvoria.qtx.activity.meeting.MeetingListActivity;
import com.talvoria.qtx.activity.setting.AccessoryActivity;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;
import com.talvoria.qtx.activity.user.FindSearchNoticesActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.model.meeting.MeetingListBean;
import com.telbelix.view.sys.BaiduMapActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A screen of the app on each library stand-in opens with the items it was given. */
@RunWith(RobolectricTestRunner.class)
public class LibraryStandInsTest {
    private StubServer server;
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = AttendanceTestSupport.loginAs("13800000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** BaseQuickAdapter: the meeting list (grid app "hy_") shows the member's meetings from the server. */
    @Test
    public void meetingListShowsMeetings() throws Exception {
        createMeeting("季度例会");
        createMeeting("项目评审");
        Activity a = Robolectric.buildActivity(MeetingListActivity.class,
                AttendanceTestSupport.fromGrid("hy_", MeetingListActivity.class)).setup().get();
        CusRecyclerViewData list = a.findViewById(R.id.lv_data);
        AttendanceTestSupport.waitFor(() -> list.getBaseQuickAdapter().getData().size() == 2);
        List<String> subjects = new ArrayList<>();
        for (Object m : list.getBaseQuickAdapter().getData()) subjects.add(((MeetingListBean) m).getSubject_());
        assertEquals(Arrays.asList("项目评审", "季度例会"), subjects);
        list.getmRecyclerView().measure(0, 0);
        list.getmRecyclerView().layout(0, 0, 1080, 1920);
        assertEquals(true, texts(list.getmRecyclerView()).containsAll(subjects));
    }

    /** TagFlowLayout: the notice search's filter drawer shows the organisation's notice tags from the server. */
    @Test
    public void noticeSearchShowsTags() throws Exception {
        Activity a = Robolectric.buildActivity(FindSearchNoticesActivity.class,
                new Intent(ctx, FindSearchNoticesActivity.class)).setup().get();
        TagFlowLayout tags = a.findViewById(R.id.tag);
        AttendanceTestSupport.waitFor(() -> tags.getChildCount() == 1);
        assertEquals(Arrays.asList("未读"), texts(tags));
    }

    /** SwipeListView: the saved-attachments screen lists the attachments the notice screen stored. */
    @Test
    public void accessoriesListAttachments() {
        ListView list = storedAttachmentsList("通知-张三-年会.pdf", "(1)年会.pdf");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, list.getChildCount());
        assertEquals(true, texts(list).containsAll(Arrays.asList("通知-张三-年会 ", "(1)年会 ", ".pdf"))); // name and suffix apart, as AppendixAdapter shows them
    }

    /** An attachment stored without a suffix is listed under its whole name. */
    @Test
    public void accessoriesListAttachmentWithoutSuffix() {
        assertEquals(true, texts(storedAttachmentsList("会议纪要")).contains("会议纪要 "));
    }

    /** Stores the attachments as NoticesDetialActivity.addAccFavories stores one, then opens the saved-attachments list. */
    private ListView storedAttachmentsList(String... names) {
        for (String name : names) {
            ContentValues values = new ContentValues();
            values.put("nid", "n1");
            values.put("uid", "u1");
            values.put("isClick", "0");
            values.put("name ", name);
            values.put("path ", "/sdcard/qtx/" + name);
            NoticesDetialDao dao = new NoticesDetialDao(ctx);
            dao.insert("about_acc", values);
            dao.close();
        }
        Activity a = Robolectric.buildActivity(AccessoryActivity.class, new Intent(ctx, AccessoryActivity.class)).setup().get();
        ListView list = a.findViewById(R.id.example_lv_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Baidu map: the location screen a meeting's place opens shows the place it was given as a marker. */
    @Test
    public void mapShowsGivenPlace() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BaiduMapActivity.launch(caller, 30.66, 104.06, "一号会议室", false); // as MeetingDetailActivity does
        Activity a = Robolectric.buildActivity(BaiduMapActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        LatLngBounds world = new LatLngBounds.Builder().include(new LatLng(-90, -180)).include(new LatLng(90, 180)).build();
        List<Marker> markers = ((TextureMapView) a.findViewById(R.id.bmapView)).getMap().getMarkersInBounds(world);
        assertEquals(1, markers.size());
        assertEquals("一号会议室", markers.get(0).getTitle());
        assertEquals(30.66, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(104.06, markers.get(0).getPosition().longitude, 1e-9);
    }

    /** The request CreateMeetingActivity sends: member 1 invites member 2. */
    private void createMeeting(String subject) throws Exception {
        int before = server.store.table("mtg").size();
        Map<String, Object> params = new HashMap<>();
        params.put("orgId", "1001");
        params.put("subject_", subject);
        params.put("important_", "0");
        params.put("private_", "0");
        params.put("st_", before == 0 ? "2030-01-02 09:00:00" : "2030-01-03 09:00:00");
        params.put("et_", before == 0 ? "2030-01-02 10:00:00" : "2030-01-03 10:00:00");
        params.put("canyu", "o1001102");
        params.put("copy", "");
        params.put("describe_", "");
        params.put("name_", "一号会议室");
        HttpManager.getInstance().postMultipart(ctx, UrlConfig.getAppUrl("ms/meetings/anon/create"), params, new ResultCallback() {
            @Override public void onError(String msg) { }
            @Override public void onSuccess(String s) { }
        });
        AttendanceTestSupport.waitFor(() -> server.store.table("mtg").size() > before);
    }

    /** The shown texts under a view, in order. */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
