package com.evroren.lock;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The gesture drawn over the nine dots reaches both forms of the lock screens' callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class Lock9ViewTest {

    private static void drag(View view, float[][] points) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.onTouchEvent(MotionEvent.obtain(t, t + i, action, points[i][0], points[i][1], 0));
        }
    }

    @Test
    public void patternReachesBothCallbackForms() {
        Lock9View view = new Lock9View(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 300, 300); // dots at 50/150/250
        final String[] got = new String[2];
        view.setCallBack(new Lock9View.CallBack() {
            @Override
            public void onPatternComplete(String password) {
                got[0] = password;
            }
        });
        // 1 -> 2 -> 3 -> 5, passing over empty space and over 2 again
        drag(view, new float[][]{{50, 50}, {100, 50}, {150, 50}, {250, 50}, {150, 50}, {150, 150}, {150, 150}});
        assertEquals("1235", got[0]);

        view.setCallBack(new Lock9View.CallBack() {
            @Override
            public void onFinish(String password) {
                got[1] = password;
            }
        });
        drag(view, new float[][]{{250, 250}, {150, 250}, {50, 250}, {50, 250}});
        assertEquals("987", got[1]);
    }
}
