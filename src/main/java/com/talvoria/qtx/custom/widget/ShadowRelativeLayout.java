/*
 * Draws a filled rounded rectangle with a drop shadow behind its children and pads them inward by
 * the shadow radius so they sit inside the shape. Attributes use the same styleable indices as
 * ShadowHorizontalScrollView, and each setter redraws with the new value.
 */
package com.talvoria.qtx.custom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.talvoria.qtx.activity.R;

public class ShadowRelativeLayout extends RelativeLayout {

    private int shadowColor;
    private int fillColor;
    private int shadowRound = 20;
    /**
     * Serves as the blur radius, the inset of the shape and the padding on all four sides.
     */
    private int shadowRadius = 20;
    private int dx = 0;
    private int dy = 0;
    Paint paint = new Paint();

    public ShadowRelativeLayout(Context context) {
        this(context, null);
    }

    public ShadowRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ShadowRelativeLayout);
            if (ta.hasValue(4)) {
                shadowRadius = ta.getDimensionPixelSize(4, shadowRadius);
            }

            if (ta.hasValue(5)) {
                shadowRound = ta.getDimensionPixelSize(5, shadowRound);
            }

            if (ta.hasValue(1)) {
                shadowColor = ta.getColor(1, Color.parseColor("#8D8D8D"));
            }

            if (ta.hasValue(0)) {
                fillColor = ta.getColor(0, Color.WHITE);
            }

            if (ta.hasValue(2)) {
                dx = ta.getDimensionPixelSize(2, 0);
            }

            if (ta.hasValue(3)) {
                dy = ta.getDimensionPixelSize(3, 0);
            }

            ta.recycle();

        }
        // Children are centred inside the padded area. The software layer lets the shadow draw,
        // and setWillNotDraw(false) makes onDraw run for this ViewGroup.
        setGravity(Gravity.CENTER);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paint.setAntiAlias(true);
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Padding follows shadowRadius on every draw. When it changes, setPadding requests a new
        // layout, so the children move on the next pass.
        setPadding(shadowRadius, shadowRadius, shadowRadius, shadowRadius);
        paint.setColor(fillColor);
        paint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        // Example: a 300 by 200 view with radius 20 gives a rectangle from (20, 20) to (280, 180),
        // leaving room for the shadow; the children draw after it, on top.
        canvas.drawRoundRect(
                new RectF(shadowRadius, shadowRadius, getWidth() - shadowRadius,
                        getHeight() - shadowRadius),
                shadowRound, shadowRound, paint);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A changed size needs a new shape, so the view redraws.
        if (changed) {
            invalidate();
        }
    }

    public void setDx(int dx) {
        this.dx = dx;
        invalidate();
    }

    public void setDy(int dy) {
        this.dy = dy;
        invalidate();
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        invalidate();
    }

    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
        invalidate();
    }

    public void setShadowRound(int shadowRound) {
        this.shadowRound = shadowRound;
        invalidate();
    }

}
