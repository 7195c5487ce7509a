package com.talvoria.qtx.activity.start;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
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
}
