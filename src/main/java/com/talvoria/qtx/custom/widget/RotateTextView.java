/*
 * Draws its text rotated by mDegrees about the view centre; layout and touch bounds stay
 * unrotated.
 */
package com.talvoria.qtx.custom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class RotateTextView extends TextView {

    /**
     * Rotation in degrees, 0 by default.
     */
    int mDegrees;

    public RotateTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateTextView(Context context) {
        super(context);
    }

    public int getmDegrees() {
        return mDegrees;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // save and restore limit the rotation to this text drawing; positive degrees turn
        // clockwise on screen.
        canvas.rotate(mDegrees, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }

    public void setmDegrees(int mDegrees) {
        this.mDegrees = mDegrees;
        invalidate();
    }

}
