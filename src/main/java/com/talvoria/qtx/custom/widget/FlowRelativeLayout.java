/*
 * A RelativeLayout that paints light strips dividerX pixels wide along its left and/or right
 * edges, plus a vertical line at x = dividerX, all behind its children. setDividers turns the
 * drawing on and fixes the height. onLayout supplies the width and, when the height was given as
 * 0, keeps the height in step with the layout.
 */
package com.talvoria.qtx.custom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.talvoria.qtx.custom.tools.AppUtils;

public class FlowRelativeLayout extends RelativeLayout {
    Paint dividerPaint;
    int dividerX;
    boolean showLeftDivider, showRightDivider;
    boolean autoHeight = false;//自定义高度
    boolean showDivider = false;
    int left, top, right, bottom, width, height;

    public FlowRelativeLayout(Context context) {
        super(context);
        initPaint();
    }

    public FlowRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public FlowRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        // ViewGroups skip onDraw by default; clearing this flag lets the dividers draw.
        setWillNotDraw(false);//onDraw
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        // The 1dp stroke width only matters to the vertical line, since the strips are drawn as
        // FILL rectangles.
        dividerPaint.setStrokeWidth(AppUtils.dpToPx(1.0F));
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 设置默认divider
     */
    public void setDividers(int dividerX, int height, boolean showLeft, boolean showRight) {
        this.showDivider = true;
        this.dividerX = dividerX;
        this.showLeftDivider = showLeft;
        this.showRightDivider = showRight;
        // A height of 0 means follow the layout. getHeight() may still be 0 before the first
        // layout, and onLayout corrects it then.
        this.autoHeight = height == 0;
        if (height != 0) {
            this.height = height;
        } else {
            this.height = getHeight();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showLeftDivider) {
            dividerPaint.setColor(0xfff7f7f7);
            canvas.drawRect(0, 0, dividerX, height, dividerPaint);
        }
        if (showRightDivider) {
            dividerPaint.setColor(0xfff7f7f7);
            // width is only known after onLayout, so before the first layout pass this strip runs
            // from x = -dividerX to 0 and shows nothing.
            canvas.drawRect(width - dividerX, 0, width, height, dividerPaint);
        }
        // showDivider becomes true on the first setDividers call and nothing here sets it back, so
        // the line shows whenever dividers were set.
        if (showDivider) {
            dividerPaint.setColor(0xffefefef);
            canvas.drawLine(dividerX, 0, dividerX, height, dividerPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // l, t, r and b are in the parent's coordinates, and only their differences are used; e.g.
        // l 0 and r 1080 give width 1080.
        if (changed) {
            left = l;
            top = t;
            right = r;
            bottom = b;
            if (autoHeight) {
                this.height = bottom - top;
            }
            this.width = right - left;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
