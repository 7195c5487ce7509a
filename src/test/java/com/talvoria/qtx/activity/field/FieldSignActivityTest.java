package com.talvoria.qtx.activity.field;

import android.app.Activity;
import android.os.Looper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.image.ImagePagerActivity;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.update.UpdateChecker;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.model.field.FieldMemberInfo;
import com.talvoria.qtx.model.field.FieldRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A field sign-in sends the location and address (and a linked trip, a note, a photo); the stand-in keeps it and lists it back. */
@RunWith(RobolectricTestRunner.class)
public class FieldSignActivityTest {
    private StubServer server;
    private ActivityController<FieldSignActivity> screen;

    @After
    public void tearDown() {
        System.clearProperty("baidu.location");
        if (screen != null) screen.pause().stop().destroy(); // stops locating, so the next screen's start fixes again
        if (server != null) server.stop();
    }

    private FieldSignActivity open(String phone) throws InterruptedException {
        return open(phone, "31.2304,121.4737,人民大道200号,上海");
    }

    private FieldSignActivity open(String phone, String place) throws InterruptedException {
        System.setProperty("baidu.location", place);
        if (server == null) server = AttendanceTestSupport.loginAs(phone);
        else AttendanceTestSupport.signIn(phone);
        screen = Robolectric.buildActivity(FieldSignActivity.class, AttendanceTestSupport.fromGrid("kqwq_", FieldSignActivity.class)).setup();
        FieldSignActivity a = screen.get();
        AttendanceTestSupport.waitFor(() -> a.location != null && a.signCountLoaded);
        return a;
    }

    private Map<String, Object> signAndGetRecord(FieldSignActivity a) throws InterruptedException {
        AttendanceTestSupport.waitFor(() -> true); // the last tap's click debounce reopens on the main looper
        a.findViewById(R.id.btn_sign).performClick();
        AttendanceTestSupport.waitFor(() -> !server.store.table("wqRecords").isEmpty() && a.recordsLoaded);
        return server.store.table("wqRecords").get(0);
    }

    @Test
    public void signsInAtTheCurrentPlace() throws Exception {
        Map<String, Object> rec = signAndGetRecord(open("13800000002"));
        assertEquals("o1001102", rec.get("openId"));
        assertEquals("121.4737,31.2304", rec.get("record_site_"));
        assertEquals("人民大道200号", rec.get("record_site_name_"));
    }

    @Test
    public void signInIsLinkedToAChosenTrip() throws Exception {
        FieldSignActivity a = open("13800000002");
        server.store.insert("chuxing", Store.map("id_", "901", "proposer_", "o1001102", "org_id_", "1001", "mudi_", "客户拜访",
                "st_", "2026-12-15 09:00", "et_", "2026-12-15 18:00", "bpm_status_", "1", "results", new HashMap<>(), "cpTime", new HashMap<>(),
                "cpRead", new HashMap<>(), "cx_addrs_", List.of(Store.map("addr_name_", "人民大道200号", "addr_site_", "121.4737,31.2304"))));
        a.findViewById(R.id.rl_errand).performClick();
        Intent choose = shadowOf(a).getNextStartedActivityForResult().intent;
        ErrandChoiceActivity c = Robolectric.buildActivity(ErrandChoiceActivity.class, choose).setup().get();
        AttendanceTestSupport.waitFor(() -> c.adapter != null && c.adapter.getCount() == 1);
        c.adapter.getView(0, null, c.listView).findViewById(R.id.img_choice).performClick();
        c.findViewById(R.id.sure).performClick();
        shadowOf(a).receiveResult(choose, 1, shadowOf(c).getResultIntent());
        AttendanceTestSupport.waitFor(() -> a.fieldConfig != null);
        assertEquals("客户拜访", a.tvErrand.getText().toString());
        Map<String, Object> rec = signAndGetRecord(a);
        assertEquals("901", rec.get("cx_id_"));
        assertEquals("客户拜访", rec.get("cx_name_"));
    }

    /** The note and a photo taken on 备注 come back to the sign-in screen. */
    private void addNoteAndPhoto(FieldSignActivity a) throws Exception {
        a.findViewById(R.id.rl_tip).performClick();
        Intent tipIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        FieldTipActivity t = Robolectric.buildActivity(FieldTipActivity.class, tipIntent).setup().get();
        t.et_content.setText("拜访客户");
        t.gv.performItemClick(null, 0, 0); // the add tile takes a photo
        Intent camera = shadowOf(t).getNextStartedActivityForResult().intent;
        File photo = new File(AppEnvironment.phpDir, ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(t).receiveResult(camera, Activity.RESULT_OK, null);
        t.findViewById(R.id.sure).performClick();
        shadowOf(a).receiveResult(tipIntent, 8194, shadowOf(t).getResultIntent());
    }

    @Test
    public void noteAndPhotoGoWithTheSignInAndShowInMyFootprints() throws Exception {
        FieldSignActivity a = open("13800000002");
        addNoteAndPhoto(a);
        assertEquals("拜访客户", a.tvTip.getText().toString());
        Map<String, Object> rec = signAndGetRecord(a);
        assertEquals("拜访客户", rec.get("tip_"));
        new UpdateChecker(a).checkUpdate(null, true); // the start path's update check names the picture server
        a.findViewById(R.id.common_right).performClick();
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "我的足迹");
        FieldInfoSelfActivity self = Robolectric.buildActivity(FieldInfoSelfActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ListView records = ((CusListviewData) self.findViewById(R.id.cus_lv)).getListView();
        AttendanceTestSupport.waitFor(() -> AttendanceTestSupport.pictureWidth(records.findViewById(R.id.img_tip)) == 40);
        assertEquals(40, AttendanceTestSupport.pictureWidth(records.findViewById(R.id.img_tip))); // the photo, not the grey placeholder
        records.findViewById(R.id.img_tip).performClick();
        ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class, shadowOf(self).getNextStartedActivity()).setup().get();
        AttendanceTestSupport.waitFor(() -> AttendanceTestSupport.pictureWidth(viewer.findViewById(R.id.image)) == 40);
        assertEquals(40, AttendanceTestSupport.pictureWidth(viewer.findViewById(R.id.image)));
    }

    /** With a photo the screen is blocked while it compresses; the code's own check (no address yet) then frees it. */
    @Test
    public void addressMessageLeavesTheScreenFree() throws Exception {
        FieldSignActivity a = open("13800000002", "31.2304,121.4737");
        addNoteAndPhoto(a);
        AttendanceTestSupport.waitFor(() -> true); // the last tap's click debounce reopens on the main looper
        a.findViewById(R.id.btn_sign).performClick();
        AttendanceTestSupport.waitFor(() -> "正在获取您的地址信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("正在获取您的地址信息", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the progress shown for the compression
        assertTrue(server.store.table("wqRecords").isEmpty());
    }

    @Test
    public void teamFootprintsLeadToAMembersRecords() throws Exception {
        signAndGetRecord(open("13800000002"));
        screen.pause().stop().destroy();
        FieldSignActivity admin = open("13800000001");
        admin.findViewById(R.id.common_right).performClick();
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "团队足迹");
        FieldInfoDistribtionActivity team = Robolectric.buildActivity(FieldInfoDistribtionActivity.class, shadowOf(admin).getNextStartedActivity()).setup().get();
        ListView members = ((CusListviewData) team.findViewById(R.id.cus_lv)).getListView();
        AttendanceTestSupport.waitFor(() -> items(members, FieldMemberInfo.class).size() == 3);
        FieldMemberInfo member = items(members, FieldMemberInfo.class).stream().filter(m -> "o1001102".equals(m.getOpenId())).findFirst().get();
        int row = 0;
        while (members.getAdapter().getItem(row) != member) row++;
        members.performItemClick(null, row, row);
        FieldInfoSelfActivity self = Robolectric.buildActivity(FieldInfoSelfActivity.class, shadowOf(team).getNextStartedActivity()).setup().get();
        ListView records = ((CusListviewData) self.findViewById(R.id.cus_lv)).getListView();
        AttendanceTestSupport.waitFor(() -> items(records, FieldRecord.class).size() == 1 && !signTime(records).isEmpty());
        assertEquals("人民大道200号", items(records, FieldRecord.class).get(0).getRecord_site_name_());
        assertTrue(signTime(records), signTime(records).matches("\\d\\d:\\d\\d:\\d\\d"));
        click(self.getWindow().getDecorView(), "地图"); // the title's switch (a fragment's layout holds a view of the same id)
        AttendanceTestSupport.waitFor(() -> markers(self) == 1);
        assertEquals(1, markers(self));
        click(team.getWindow().getDecorView(), "地图");
        AttendanceTestSupport.waitFor(() -> { // the clusters are drawn on a 100 ms timer
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return markers(team) == 1;
        });
        assertEquals(1, markers(team));
    }

    /** Three members signed in today at places spread both ways: the team map's view takes in all three. */
    @Test
    public void teamMapShowsEverySignIn() throws Exception {
        FieldSignActivity admin = open("13800000001");
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        String[][] signs = {{"o1001101", "121.0,31.0"}, {"o1001102", "120.8,31.3"}, {"o1001103", "121.3,31.1"}};
        for (String[] sign : signs)
            server.store.insert("wqRecords", Store.map("openId", sign[0], "orgId", "1001", "record_day_", day, "record_time_", "09:00:00", "record_site_", sign[1]));
        admin.findViewById(R.id.common_right).performClick();
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "团队足迹");
        FieldInfoDistribtionActivity team = Robolectric.buildActivity(FieldInfoDistribtionActivity.class, shadowOf(admin).getNextStartedActivity()).setup().get();
        AttendanceTestSupport.waitFor(() -> true);
        click(team.getWindow().getDecorView(), "地图");
        AttendanceTestSupport.waitAsTimePasses(() -> markers(team) > 0 && team.<TextureMapView>findViewById(R.id.mMapView).getMap().getMapStatus().target.latitude > 30); // the camera is fitted on a 300 ms timer
        LatLngBounds view = team.<TextureMapView>findViewById(R.id.mMapView).getMap().getMapStatus().bound;
        for (String[] sign : signs) {
            double lng = Double.parseDouble(sign[1].split(",")[0]), lat = Double.parseDouble(sign[1].split(",")[1]);
            assertTrue(sign[1], lng >= view.southwest.longitude - 1e-6 && lng <= view.northeast.longitude + 1e-6
                    && lat >= view.southwest.latitude - 1e-6 && lat <= view.northeast.latitude + 1e-6);
        }
    }

    /** The rows of a list (its adapter may wrap them with header and footer views) that are of this type. */
    private static <T> List<T> items(ListView lv, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++)
            if (type.isInstance(lv.getAdapter().getItem(i))) out.add(type.cast(lv.getAdapter().getItem(i)));
        return out;
    }

    /** The time its first row shows, once the list has drawn it. */
    private static String signTime(ListView records) {
        TextView time = records.findViewById(R.id.tv_sign_time);
        return time == null ? "" : time.getText().toString();
    }

    private static int markers(Activity a) {
        TextureMapView map = a.findViewById(R.id.mMapView);
        return map == null ? 0 : map.getMap().getMarkersInBounds(new LatLngBounds.Builder().include(new LatLng(-90, -180)).include(new LatLng(90, 180)).build()).size();
    }

    private static void click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) root.performClick();
        else if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) click(((ViewGroup) root).getChildAt(i), text);
    }
}
