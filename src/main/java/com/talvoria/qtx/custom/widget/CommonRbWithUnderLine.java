/*
 * Draws a radio button whose text color and bottom underline switch between a checked and an
 * unchecked color. onDraw picks both colors from isChecked() on every pass, and setChecked
 * invalidates so a state change is redrawn at once.
 */
package com.talvoria.qtx.custom.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.talvoria.qtx.custom.tools.AppUtils;

@SuppressLint("AppCompatCustomView")
public class CommonRbWithUnderLine extends RadioButton {  
    Paint linePaint;
    int left;
    int top;
    int right;
    int bottom;

    int checkedLineColor = Color.parseColor("#34aadc");
    int uncheckedLineColor = Color.parseColor("#efefef");;

    /**
     * Initial stroke width in pixels; setLineWidth treats its argument as dp before applying it to
     * the paint.
     */
    int lineWidth = 4;

    int checkedTextColor = Color.parseColor("#34aadc");;
    int uncheckedTextColor = Color.parseColor("#919191");
  
    public CommonRbWithUnderLine(Context context) {  
        super(context);
        initPaint();
    }

    public CommonRbWithUnderLine(Context context, AttributeSet attrs) {  
        super(context, attrs);
        initPaint();
    }

    public CommonRbWithUnderLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);  
        initPaint();
    }

    private void initPaint() {
        linePaint = new Paint();
        linePaint.setStrokeWidth(lineWidth);
        // setTextSize(float) uses scaled pixels, so the default text is 14sp.
        this.setTextSize(14);
    }

    public int getLineWidth() {
        return lineWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // super.onDraw has already painted the text, so the text color set here applies from the
        // next draw, while the line color applies to this one.
        if (isChecked()) {
            setTextColor(checkedTextColor);
            linePaint.setColor(checkedLineColor);
        } else {
            setTextColor(uncheckedTextColor);
            linePaint.setColor(uncheckedLineColor);
        }
        // With a 4px stroke the line is centered at height - 2, spanning height - 4 to height.
        canvas.drawLine(0, getHeight() - linePaint.getStrokeWidth() / 2, getWidth(),
                getHeight() - linePaint.getStrokeWidth() / 2, linePaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        // lineWidth keeps the dp value as passed, so getLineWidth returns dp, while the paint gets
        // the converted pixel width.
        linePaint.setStrokeWidth(AppUtils.dpToPx(lineWidth));
        invalidate();

    }

    /**
     * Overridden only to mark it deprecated for callers, because onDraw overwrites any color they
     * set.
     */
    @Override
    @Deprecated
    public void setTextColor(int color) {
        super.setTextColor(color);
    }

    @Override
    @Deprecated
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
    }
}
