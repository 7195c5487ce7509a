/*
 * Draws a filled rounded rectangle with a drop shadow behind the scrolled content, reading the
 * ShadowRelativeLayout styleable. readAttributes runs once from the constructors. onDraw repaints
 * the shape from the current fields, which the setters change before redrawing.
 */
package com.talvoria.qtx.custom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.talvoria.qtx.activity.R;

public class ShadowHorizontalScrollView extends HorizontalScrollView {

    /**
     * Both colours stay 0, fully transparent, unless set in XML or, for the shadow, by its setter.
     */
    private int shadowColor;
    private int fillColor;
    private int shadowRound = 20;
    private int shadowRadius = 20;
    private int dx = 0;
    private int dy = 0;
    Paint paint = new Paint();

    public ShadowHorizontalScrollView(Context context) {
        this(context, null);
    }

    public ShadowHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Indices 0 to 5 are fill colour, shadow colour, dx, dy, shadow radius and corner radius;
     * hasValue keeps the field default for any entry that is unset.
     */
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

        // The shadow layer is drawn through a software layer, and setWillNotDraw(false) makes this
        // ViewGroup call onDraw.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paint.setAntiAlias(true);
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(fillColor);
        paint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        // Adding getScrollX keeps the shape still on screen while the content scrolls. Width 300,
        // radius 20 and scroll 100 give left 120 and right 380 in content coordinates, which is 20
        // and 280 on screen.
        canvas.drawRoundRect(new RectF(shadowRadius + getScrollX(), shadowRadius,
                getWidth() - shadowRadius + getScrollX(), getHeight() - shadowRadius),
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
