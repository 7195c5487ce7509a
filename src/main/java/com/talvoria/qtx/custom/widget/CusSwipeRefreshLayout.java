/*
 * A swipe-refresh layout that claims a move gesture only when the finger goes downward with little
 * sideways drift, so horizontal swipes stay with its children.
 */
package com.talvoria.qtx.custom.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CusSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Touch-down position, recorded so later move events can measure their drift from it.
     */
    private float downX = 0;
    private float downY = 0;

    public CusSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CusSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Down events and any other actions go to the parent. A move with zero or upward travel is
     * never intercepted. A downward move is passed to the parent only while sideways drift stays
     * under 20 pixels; dragging down 30 and sideways 25 is left to the child.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float y = ev.getY();
            float yDiff = y - downY;
            if (yDiff > 0) {
                float disX = Math.abs(ev.getX() - downX);
                if (disX < 20) {
                    return super.onInterceptTouchEvent(ev);
                }
                return false;
            }
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
