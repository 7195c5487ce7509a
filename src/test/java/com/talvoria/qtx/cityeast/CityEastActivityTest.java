package com.talvoria.qtx.cityeast;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.colleague.SendColleagueActivityTest;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Store.map;

/** The city-east home lists the organisation's news from the backend. */
@RunWith(RobolectricTestRunner.class)
public class CityEastActivityTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void listsNews() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        server.store.insert("news", map("org_id_", "1001", "title_", "园区开放日", "mem_name_", "陈明"));
        server.store.insert("news", map("org_id_", "9999", "title_", "别的团队", "mem_name_", "某人"));
        CityEastActivity a = Robolectric.buildActivity(CityEastActivity.class).setup().get();
        AttendanceTestSupport.waitFor(() -> ((ListView) a.findViewById(R.id.nlv_news)).getAdapter() != null);
        ListAdapter news = ((ListView) a.findViewById(R.id.nlv_news)).getAdapter();
        assertEquals(1, news.getCount());
        assertEquals("园区开放日", ((com.talvoria.qtx.model.news.NewsDataBean) news.getItem(0)).getTitle_());
    }

    /** The page could not be fetched (the network is gone); tapping "more" then keeps the member on the page, no crash. */
    @Test
    public void moreWithoutThePageStaysOnThePage() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        server.stop();
        server = null;
        CityEastActivity a = Robolectric.buildActivity(CityEastActivity.class).setup().get();
        AttendanceTestSupport.waitFor(() -> "手机网络不给力，请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("手机网络不给力，请检查网络连接", ShadowToast.getTextOfLatestToast());
        SendColleagueActivityTest.tapOn(AttendanceTestSupport.shown(a, "更多").get(0));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }
}
