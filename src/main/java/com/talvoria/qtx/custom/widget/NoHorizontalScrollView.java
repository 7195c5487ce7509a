/*
 * A ScrollView that refuses to intercept a gesture once its total horizontal movement since the
 * press exceeds its total vertical movement, leaving horizontal swipes to its children.
 */
package com.talvoria.qtx.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class NoHorizontalScrollView extends ScrollView {

    private float lastX;
    private float lastY;
    private float totalDx;
    private float totalDy;

    public NoHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDy = 0;
                totalDx = 0;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float nowX = event.getX();
                float nowY = event.getY();
                // Absolute steps are summed over the whole gesture. For example, moves of (5, 2)
                // and (4, 3) give dx 9 and dy 5, so the gesture is not taken.
                totalDx += Math.abs(nowX - lastX);
                totalDy += Math.abs(nowY - lastY);
                lastX = nowX;
                lastY = nowY;
                if (totalDx > totalDy)
                    return false;
                break;
        }
        // Vertical-leaning gestures, and the press itself, go through the normal ScrollView
        // interception.
        return super.onInterceptTouchEvent(event);
    }

}
