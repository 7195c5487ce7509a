package com.talvoria.qtx.activity.welfare;

import android.widget.ListView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** J31: a member grabs a welfare coupon, finds it under 我的福利 and it is redeemed by its QR code. */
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
        WelfareListActivity list = Robolectric.buildActivity(WelfareListActivity.class).setup().get();
        AttendanceTestSupport.waitFor(() -> list.adapter.getCount() > 0);
        list.adapter.getView(0, null, new ListView(list));
        list.onItemClick(null, null, 0, 0);
        list.handler.sendEmptyMessage(1);
        AttendanceTestSupport.waitFor(() -> !server.store.table("fuli").isEmpty());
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
    public void grabsOnlyOnce() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000002");
        WelfareListActivity list = Robolectric.buildActivity(WelfareListActivity.class).setup().get();
        AttendanceTestSupport.waitFor(() -> list.adapter.getCount() > 0);
        list.adapter.getView(0, null, new ListView(list));
        list.onItemClick(null, null, 0, 0);
        list.handler.sendEmptyMessage(1);
        AttendanceTestSupport.waitFor(() -> !server.store.table("fuli").isEmpty());
        list.handler.sendEmptyMessage(1);
        AttendanceTestSupport.waitFor(() -> "您已经抢过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("您已经抢过了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store.table("fuli").size());
    }
}
