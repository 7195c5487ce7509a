/*
 * A WebView that, when over-scroll is enabled and the content sits at its top, follows a downward
 * drag by shifting the drawn content and springs back on release. onOverScrolled sets atTop,
 * onTouchEvent turns finger movement into overScrollOffset, and onDraw applies that offset and
 * shrinks it frame by frame. All three share these fields, and the drag takes effect only after a
 * clamped top scroll has set atTop.
 */
package com.talvoria.qtx.custom.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 可拉伸到顶部的webview
 */

public class OverScrollWebView extends WebView {

    private int maxDistance = 200;
    private boolean enableOverScroll = false;

    public void setEnableOverScroll(boolean enableOverScroll) {
        this.enableOverScroll = enableOverScroll;
    }

    public void setMaxDistance(int maxDistance) {
        this.maxDistance = maxDistance;
    }

    public OverScrollWebView(Context context) {
        super(context);
    }

    public OverScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //手指触摸点Y轴上起始位置
    private float touchStartY;
    //webView是否处于滚动到顶部的状态
    boolean atTop;
    //webView是否处于滚动到底部的状态
    boolean atBottom;
    //当前是否正在触摸屏幕
    private boolean touching;
    //当前滑动的偏移量
    private float overScrollOffset;

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        if (!touching && overScrollOffset > 0) {
            // Springs back 15 px per frame: an offset of 40 becomes 25, then 10, then 0 (clamped
            // from -5), and each invalidate schedules the next frame.
            overScrollOffset -= 15;

            if (overScrollOffset <= 0)
                overScrollOffset = 0;
            invalidate();
        }

        // A negative offset, from dragging upward, is never applied and is not decayed either,
        // since decay needs a value above 0.
        if (overScrollOffset >= 0) {
            canvas.translate(0, overScrollOffset);
        }
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // atTop becomes true only when the vertical scroll was clamped at or above 0, so a pull
        // starts counting only once the page cannot scroll further up.
        atTop = clampedY && scrollY <= 0;
        atBottom = clampedY && scrollY >= computeVerticalScrollRange() - getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);

        // 手指按下屏幕
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
            touchStartY = event.getY();
            // Returns true so the following MOVE and UP events of this gesture keep arriving here.
            return true;
        }
        // 手指松开屏幕
        else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Clearing atTop on release means the next drag must first hit the top again before it
            // can pull the content.
            atTop = false;
            touching = false;
            postDelayed(() -> {
                atTop = false;
            }, 1000);
        }

        // 手指移动
        else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // 功能未开启
            if (!enableOverScroll)
                return result;

            // 没有在顶部
            if (!atTop)
                return result;

            // Content moves half the finger distance: a 300 px drag gives 150, and a 500 px drag
            // gives 250, capped to maxDistance (200 by default).
            double new_offset = event.getY() - touchStartY;
            overScrollOffset = (float) (new_offset / 2.0);
            if (overScrollOffset > maxDistance) {
                overScrollOffset = maxDistance;
            }
        } else {
            // Other actions, such as extra pointers, are consumed without a redraw.
            return true;
        }

        invalidate();
        return true;
    }
}
