/*
 * Keeps link clicks in a TextView from firing when the press was a long press, by checking how
 * long the finger was held on release. Shorter presses and all other events go to
 * LinkMovementMethod.
 */
package com.talvoria.qtx.ui;

import android.os.SystemClock;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * TextView长按时不触发超链接点击
 */
public class LongPressLinkMovement extends LinkMovementMethod {

    /**
     * Created on the first getInstance call and shared by every TextView that uses it.
     */
    private static LongPressLinkMovement instance;

    public static LongPressLinkMovement getInstance() {
        if (instance == null) {
            instance = new LongPressLinkMovement();
        }
        return instance;

    }

    /**
     * 抬起时若按下的时长超过长按阈值，则不处理链接点击
     *
     * @param widget
     * @param buffer
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        int longPressTimeout = ViewConfiguration.getLongPressTimeout();//长按的时间阈值
        // Only the release is checked; down and move events always reach the parent class, so link
        // highlighting still follows the finger.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            long eventDuration = SystemClock.uptimeMillis() - event.getDownTime();//按下到抬起所持续的时间
            // With a threshold of 500 ms, a press held 700 ms returns false and the link is not
            // clicked, while one held 300 ms is handled normally.
            if (eventDuration > longPressTimeout) {//按下和抬起之间的时间大于长按阈值，则为长按
                return false;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
