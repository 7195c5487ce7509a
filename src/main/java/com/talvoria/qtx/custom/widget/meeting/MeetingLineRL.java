/*
 * Draws a vertical connector: a 2px line shaded from a light grey to a darker grey, with a dot at
 * each end in that end's colour. onLayout caches the size and invalidates the view when the bounds
 * change, and onDraw derives every position from that size.
 */
package com.talvoria.qtx.custom.widget.meeting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class MeetingLineRL extends View
{

    int   startColor       = 0xffc7c8c9;
    int   endColor         = 0xff919293;
    int   left;
    int   top;
    int   right;
    int   bottom;
    int   height;
    int   width;
    Shader shader;
    Paint  paint;

    public MeetingLineRL(Context context)
    {
        super(context);
        initPaint();
    }

    public MeetingLineRL(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPaint();
    }

    public MeetingLineRL(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initPaint();
    }

    public void initPaint()
    {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The ends sit half a width in from the top and bottom, and each dot's radius is a quarter
        // of the width: width 20 and height 100 give a line from (10,10) to (10,90) and circles of
        // radius 5.
        float startX = width / 2.0F;
        float startY = width / 2.0F;
        float endX = width / 2.0F;
        float endY = height - width / 2.0F;
        float cx = width / 4.0F;
        shader = new LinearGradient(startX, startY, endX, endY, startColor, endColor, Shader.TileMode.CLAMP);
        paint.setStrokeWidth(2);
        paint.setShader(shader);
        canvas.drawLine(startX, startY, endX, endY, paint);
        // The shader is cleared before the circles are drawn so that setColor takes effect;
        // otherwise the gradient would paint them.
        paint.setShader(null);
        paint.setColor(startColor);
        canvas.drawCircle(startX, startY, cx, paint);
        paint.setColor(endColor);
        canvas.drawCircle(endX, endY, cx, paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // Only a changed layout updates the cached size and triggers a redraw.
        if (changed)
        {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            width = right - left;
            height = bottom - top;
            this.invalidate();
        }
    }
}
