package com.talvoria.qtx.activity.start;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;
import com.talvoria.qtx.activity.user.LoginActivity;
import com.talvoria.qtx.custom.widget.PagerIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first-run guide: five pages, no title row, and 跳过 leads to the login screen of a person not yet signed in. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void skipLeadsToLogin() {
        WelcomeActivity guide = Robolectric.buildActivity(WelcomeActivity.class,
                WelcomeActivity.createIntent(RuntimeEnvironment.getApplication(), WelcomeActivity.WelcomeType.NORMAL)).setup().get();
        assertEquals(5, ((ViewPager) guide.findViewById(R.id.welcome_vp)).getAdapter().getCount());
        assertEquals(null, guide.findViewById(R.id.common_left));
        guide.findViewById(R.id.welcome_imgbtn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    /** The second page turned to and the guide left by 跳过 at once: once the guide is closed no thread of its page dots is left running. */
    @Test
    public void leavingTheGuideLeavesNoPageDotThreadRunning() throws Exception {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class,
                WelcomeActivity.createIntent(RuntimeEnvironment.getApplication(), WelcomeActivity.WelcomeType.NORMAL)).setup();
        WelcomeActivity guide = controller.get();
        ((ViewPager) guide.findViewById(R.id.welcome_vp)).setCurrentItem(1);
        guide.findViewById(R.id.welcome_imgbtn).performClick();
        assertTrue(guide.isFinishing());
        controller.pause().stop().destroy();
        AttendanceTestSupport.waitFor(() -> !pageDotThreadRunning());
        assertFalse(pageDotThreadRunning());
    }

    private static boolean pageDotThreadRunning() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
            for (StackTraceElement frame : stack)
                if (frame.getClassName().startsWith(PagerIndicator.class.getName())) return true;
        return false;
    }
}
