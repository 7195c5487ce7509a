package com.talvoria.qtx.activity.setting;

import android.widget.CheckBox;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15 清除缓存 by a finger: a tap on a row's box ticks the row and enables 确定, a tap on its words unticks it. */
@RunWith(RobolectricTestRunner.class)
public class ClearCacheTapTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void rowTicksByBoxAndWords() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.btn_clean_cache).performClick(); // 清除缓存
        ClearCacheActivity clear = Robolectric.buildActivity(ClearCacheActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        AttendanceTestSupport.tap(clear.lv, clear.lv.getChildAt(0).findViewById(R.id.cb)); // the box of 清除图片缓存
        assertTrue(((CheckBox) clear.lv.getChildAt(0).findViewById(R.id.cb)).isChecked());
        assertTrue(clear.sure.isEnabled());
        AttendanceTestSupport.tap(clear.lv, AttendanceTestSupport.shown(clear, "清除图片缓存").get(0));
        assertFalse(((CheckBox) clear.lv.getChildAt(0).findViewById(R.id.cb)).isChecked());
        assertFalse(clear.sure.isEnabled());
    }
}
