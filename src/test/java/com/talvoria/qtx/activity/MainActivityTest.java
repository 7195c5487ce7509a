package com.talvoria.qtx.activity;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.talvoria.qtx.activity.main.ContactFragment;
import com.talvoria.qtx.activity.main.MessageFragment;
import com.talvoria.qtx.activity.main.MoreNewFragment;
import com.talvoria.qtx.activity.main.MySelfFragment;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AttendanceTestSupport.loginAs("13800000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** After login the main screen hosts its four tabs; each tab button shows its own fragment. */
    @Test
    public void opensWithFourTabs() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Class<?>[] tabs = {MessageFragment.class, ContactFragment.class, MoreNewFragment.class, MySelfFragment.class};
        int[] buttons = {R.id.main_tab_1, R.id.main_tab_2, R.id.main_tab_3, R.id.main_tab_4};
        for (int i = 0; i < 4; i++) {
            main.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag("tab" + (i + 1));
            assertTrue(tabs[i].isInstance(shown) && shown.isVisible());
        }
    }
}
