/*
 * Draws a rounded, bordered bubble behind the TextView's own text, with a downward triangular
 * arrow centred at its bottom edge. onLayout turns the view size into a box inset by half the
 * stroke width. onDraw paints fill, border and arrow in that box before letting TextView draw the
 * text. The rotated flag turns only the text 180 degrees about the view centre, and updateRotation
 * also swaps the top and bottom padding when the flag changes.
 */
package com.talvoria.qtx.custom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带底部箭头的气泡背景文本
 */
public class FieldInfoTextView extends TextView {
    /**
     * The sizes below are raw pixels, passed to Paint and the path without density scaling.
     */
    int lineWidth = 2;
    int arrowHalfWidth = 15;
    int arrowHeight = 20;
    int cornerRadius = 10;
    /**
     * Drawing box, set in onLayout relative to the view itself. bottom is the arrow tip; the
     * bubble body stops arrowHeight above it.
     */
    int left;
    int top;
    int right;
    int bottom;
    int lineColor = Color.parseColor("#87dbff");//边框颜色
    int fillColor = Color.parseColor("#ffffff");//填充颜色
    boolean rotated = false;//翻转180度
    Paint paint;

    public FieldInfoTextView(Context context) {
        super(context);
        initPaint();
    }

    public FieldInfoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public FieldInfoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public void updateRotation(boolean rota) {
        if (rotated != rota) {
            // Swapping top and bottom padding on each change of the flag moves the text's free
            // space to the other side, matching the flipped text.
            setPadding(getPaddingLeft(), getPaddingBottom(), getPaddingRight(), getPaddingTop());
            this.rotated = rota;
        }

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);

        //内部填充颜色
        canvas.drawRoundRect(new RectF(left, top, right, bottom - arrowHeight), cornerRadius, cornerRadius, paint);

        //内部填充颜色,箭头部分
        Path path = new Path();
        // Half the box width; e.g. a 200px-wide view gives left 1, right 199 and centerX 99, so
        // the arrow base spans 84 to 114 at bottom minus 20, with its tip at (99, bottom).
        int centerX = (right - left) / 2;
        path.moveTo(centerX - arrowHalfWidth, bottom - arrowHeight);
        path.lineTo(centerX + arrowHalfWidth, bottom - arrowHeight);
        path.lineTo(centerX, bottom);
        path.lineTo(centerX - arrowHalfWidth, bottom - arrowHeight);
        path.close();
        canvas.drawPath(path, paint);

        //边框
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        canvas.drawRoundRect(new RectF(left, top, right, bottom - arrowHeight), cornerRadius, cornerRadius, paint);

        //箭头部分线颜色
        canvas.drawLine(centerX - arrowHalfWidth, bottom - arrowHeight, centerX, bottom, paint);
        canvas.drawLine(centerX + arrowHalfWidth, bottom - arrowHeight, centerX, bottom, paint);


        // Redrawing the arrow base in the fill colour, slightly thicker and inset by lineWidth at
        // each end, hides the border stroke under the arrow so the arrow opens into the body.
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth + 1);
        canvas.drawLine(centerX - arrowHalfWidth + lineWidth, bottom - arrowHeight, centerX + arrowHalfWidth - lineWidth, bottom - arrowHeight, paint);

        // Only the text drawn by TextView is rotated. The bubble is drawn before the rotation, and
        // the save/restore pair limits the rotation to this call.
        canvas.save();
        if (rotated) {//图标需要翻转180度
            canvas.rotate(180, getWidth() / 2f, getHeight() / 2f);
        }
        super.onDraw(canvas);

        canvas.restore();
    }

    @Override
    protected void onLayout(boolean change, int lef, int to, int rig, int bot) {
        super.onLayout(change, lef, to, rig, bot);

        if (change) {//对view大小进行了改变
            // The half-stroke inset keeps the border stroke, which is centred on the path, inside
            // the view; e.g. lineWidth 2 gives left and top 1 and right at width minus 1. bottom
            // is the full height, since the arrow tip ends there.
            left = lineWidth / 2;
            top = lineWidth / 2;
            right = rig - lef - lineWidth / 2;
            bottom = bot - to;

            invalidate();
        }
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        invalidate();
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        invalidate();
    }

    /**
     * Unlike updateRotation, this sets the flag without swapping padding or invalidating, so the
     * change shows only on the next redraw.
     */
    public void setRotate(boolean rotate) {
        this.rotated = rotate;
    }
}
