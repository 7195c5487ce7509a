/*
 * Measures as a square whose side is the width that RelativeLayout is given.
 */
package com.talvoria.qtx.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // getDefaultSize returns the spec size for EXACTLY and AT_MOST and 0 for UNSPECIFIED, so
        // an unbounded width gives a 0 by 0 square.
        int iWidth = getDefaultSize(0, widthMeasureSpec);
        int iHeight = getDefaultSize(0, heightMeasureSpec);

        setMeasuredDimension(iWidth, iHeight);

        int iWidthSpec = getMeasuredWidth();
        int iHeighSpec = getMeasuredHeight();

        iWidthSpec = MeasureSpec.makeMeasureSpec(iWidthSpec, MeasureSpec.EXACTLY);
        // The height spec is the exact width spec, so a spec of AT_MOST 400 wide and 800 high
        // measures 400 by 400.
        iHeighSpec = iWidthSpec;

        super.onMeasure(iWidthSpec, iHeighSpec);
    }

}
