package com.talvoria.qtx.activity.welfare;

import android.widget.ListView;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A member grabs a welfare coupon, finds it under 我的福利 and it is redeemed by its QR code. */
@RunWith(RobolectricTestRunner.class)
public class WelfareListActivityTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void grabShowAndRedeem() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000002");
        grab();
        Map<String, Object> coupon = server.store.table("fuli").get(0);
        assertEquals("o1001102", coupon.get("openId"));

        MyWelfareActivity mine = Robolectric.buildActivity(MyWelfareActivity.class).setup().get();
        AttendanceTestSupport.waitFor(() -> mine.myWelfare != null);
        assertEquals(1, ((ListView) mine.findViewById(R.id.lv_welfare)).getAdapter().getCount());

        WelfareExchangeActivity ex = Robolectric.buildActivity(WelfareExchangeActivity.class,
                WelfareExchangeActivity.createIntent(mine, (String) coupon.get("id_"))).setup().get();
        AttendanceTestSupport.waitFor(() -> false);
        ex.useWelfare();
        AttendanceTestSupport.waitFor(() -> "ysy".equals(coupon.get("status_")));
        assertEquals("ysy", coupon.get("status_"));
    }

    @Test
    public void detailShowsWinners() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000002");
        WelfareListActivity list = grab();
        list.handler.sendEmptyMessage(3); // the dialog's 福利详情
        AttendanceTestSupport.waitFor(() -> true);
        WelfareDetailsActivity d = Robolectric.buildActivity(WelfareDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ListView winners = d.findViewById(R.id.lv_welfare_details);
        AttendanceTestSupport.waitFor(() -> winners.getAdapter() != null);
        assertEquals("已抢福利1/10个", AttendanceTestSupport.text(d, R.id.tv_welfare_count));
        assertEquals(1, winners.getAdapter().getCount());
    }

    @Test
    public void lateCouponClearsLateSignIn() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000002");
        grab();
        Map<String, Object> late = server.store.insert("signins", Store.map("openId", "o1001102", "orgId", "1001", "day", "2024-05-06",
                "type", "1", "time", "09:20", "hf", "0", "site", "公司")); // a late sign-in as AttendanceModule keeps it
        MyWelfareActivity mine = Robolectric.buildActivity(MyWelfareActivity.class).setup().get();
        AttendanceTestSupport.waitFor(() -> mine.adapter != null);
        ListView lv = mine.findViewById(R.id.lv_welfare);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.use).performClick();
        SignWelfareDetailActivity s = Robolectric.buildActivity(SignWelfareDetailActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        AttendanceTestSupport.waitFor(() -> s.adapter.getCount() > 0);
        ListView signs = s.findViewById(R.id.lv_sign);
        signs.performItemClick(null, 0, 0);
        s.findViewById(R.id.btn_use).performClick();
        AttendanceTestSupport.waitFor(s::isFinishing);
        assertEquals("1", late.get("hf"));
        assertEquals("ysy", server.store.table("fuli").get(0).get("status_"));
    }

    private WelfareListActivity grab() throws InterruptedException {
        WelfareListActivity list = Robolectric.buildActivity(WelfareListActivity.class).setup().get();
        AttendanceTestSupport.waitFor(() -> list.adapter.getCount() > 0);
        list.adapter.getView(0, null, new ListView(list));
        list.onItemClick(null, null, 0, 0);
        list.handler.sendEmptyMessage(1);
        AttendanceTestSupport.waitFor(() -> !server.store.table("fuli").isEmpty());
        return list;
    }

    @Test
    public void grabsOnlyOnce() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000002");
        WelfareListActivity list = grab();
        list.handler.sendEmptyMessage(1);
        AttendanceTestSupport.waitFor(() -> "您已经抢过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("您已经抢过了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store.table("fuli").size());
    }

    @Test
    public void countdownShowsTheHoursLeftToTheStart() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000002");
        long now = System.currentTimeMillis(), hour = 3600000L;
        Map<String, Object> c = server.store.insert("fuli_hd", Store.map("org_id_", "1001", "hd_type_", "1", "hd_st_", Store.fmt(now + 26 * hour),
                "hd_et_", Store.fmt(now + 50 * hour), "fl_et_", Store.fmt(now + 720 * hour), "hd_descript_", "迟到白条: 可抵一次迟到",
                "tip_", "每人限抢一次", "zj_num_", 10L, "jp_name_", "迟到白条", "jp_type_", "LATE", "jp_val_", "1", "status_", "1"));
        c.put("hd_id_", c.get("id_")); // a campaign that starts tomorrow, in 26 hours
        WelfareListActivity list = Robolectric.buildActivity(WelfareListActivity.class).setup().get();
        AttendanceTestSupport.waitFor(() -> list.adapter.getCount() > 0);
        list.adapter.getView(0, null, new ListView(list));
        list.onItemClick(null, null, 0, 0);
        String[] shown = {""};
        AttendanceTestSupport.waitFor(() -> ShadowDialog.getShownDialogs().stream().map(d -> (TextView) d.findViewById(R.id.tv_time))
                .anyMatch(t -> t != null && !(shown[0] = t.getText().toString()).isEmpty())); // the coupon's countdown
        assertTrue(shown[0], shown[0].startsWith("25:5"));
    }

    @Test
    public void countdownClosedByBackOpensNoDialogWhenTheStartComes() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000002");
        long now = System.currentTimeMillis(), hour = 3600000L;
        Map<String, Object> c = server.store.insert("fuli_hd", Store.map("org_id_", "1001", "hd_type_", "1", "hd_st_", Store.fmt(now + 10000),
                "hd_et_", Store.fmt(now + 50 * hour), "fl_et_", Store.fmt(now + 720 * hour), "hd_descript_", "迟到白条: 可抵一次迟到",
                "tip_", "每人限抢一次", "zj_num_", 10L, "jp_name_", "迟到白条", "jp_type_", "LATE", "jp_val_", "1", "status_", "1"));
        c.put("hd_id_", c.get("id_")); // a campaign that starts in 10 seconds
        WelfareListActivity list = Robolectric.buildActivity(WelfareListActivity.class).setup().get();
        AttendanceTestSupport.waitFor(() -> list.adapter.getCount() > 0);
        list.adapter.getView(0, null, new ListView(list));
        list.onItemClick(null, null, 0, 0);
        AttendanceTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_time) != null
                && !((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_time)).getText().toString().isEmpty());
        ShadowDialog.getLatestDialog().onBackPressed(); // the member closes the countdown with the back key
        AttendanceTestSupport.waitFor(() -> System.currentTimeMillis() > now + 13000); // the start time has come and gone
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d.findViewById(R.id.tv_time) != null)); // no coupon dialog came up
    }
}
