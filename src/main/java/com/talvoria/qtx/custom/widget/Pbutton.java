/*
 * Draws a round progress view: an outer and an inner filled circle, an arc sweeping clockwise from
 * the top, and text near the centre. onDraw moves displayPercent one step toward percent per frame
 * and invalidates until they match, so setPercent animates. onLayout supplies the size that onDraw
 * reads. The paints copy the colour and size fields in initPaints, which every constructor
 * reaches.
 */
package com.talvoria.qtx.custom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.talvoria.qtx.activity.R;

public class Pbutton extends View implements View.OnClickListener {

    private Paint outerPaint;
    private Paint innerPaint;
    private Paint arcPaint;
    private Paint textPaint;

    /**
     * The whole-number value actually drawn; it starts at 0, so the first draws sweep up from
     * empty.
     */
    private int displayPercent;

    private float viewWidth;
    private float viewHeight;

    int defaultSize = 10;

    private int arcColor = Color.RED;
    private int innerColor = Color.BLUE;
    private int outerColor = Color.BLUE;
    private int textColor = Color.WHITE;

    private String text = "";

    private float strokeWidth = 10;

    /**
     * Each unit is 3.6 degrees of arc, so 100 draws a full ring.
     */
    private float percent = 0;

    private float textSize = 20;

    public Pbutton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public Pbutton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaints();
    }

    /**
     * No attributes are read, so the field defaults for colour, stroke and text size apply.
     */
    public Pbutton(Context context) {
        super(context);
        initPaints();
    }

    /**
     * The paints copy the fields as they are now, so this must run after the attributes are read.
     */
    private void initPaints() {

        innerPaint = new Paint();

        innerPaint.setAntiAlias(true);
        innerPaint.setStyle(Paint.Style.FILL);
        innerPaint.setColor(innerColor);

        outerPaint = new Paint();
        outerPaint.setAntiAlias(true);
        outerPaint.setStyle(Paint.Style.FILL);
        outerPaint.setColor(outerColor);

        arcPaint = new Paint();
        arcPaint.setColor(arcColor);

        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
    }

    /**
     * The styleable is read by index, from 0 to 7. text is empty when index 5 is not set in XML.
     */
    private void readAttributes(Context context, AttributeSet attrs) {

        TypedArray attributes = context.obtainStyledAttributes(attrs,
                R.styleable.Pbutton);

        innerColor = attributes
                .getColor(0, Color.GREEN);
        outerColor = attributes
                .getColor(1, Color.GREEN);
        arcColor = attributes
                .getColor(2, Color.BLUE);
        textColor = attributes
                .getColor(6, Color.WHITE);

        // When unset, stroke width defaults to 5 px and text size to 40 px.
        strokeWidth = attributes.getDimensionPixelSize(3, 5);

        textSize = attributes.getDimensionPixelSize(7,
                (int) (20 * 2));

        percent = attributes.getFloat(4, 100);
        text = attributes.getString(5);
        if (text == null) {
            text = "";
        }

        attributes.recycle();
        initPaints();
    }

    /**
     * Align.CENTER centres the text on posX, and the baseline is posX plus a quarter of the text
     * height. For example, radius 100 with text 20 px tall gives a baseline at 105.
     */
    private void drawCenteredText(Canvas canvas, float posX, String text) {
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        canvas.drawText(text, posX, posX + rect.height() / 4, textPaint);
    }

    public float getPercent() {
        return percent;
    }

    public void onClick(View v) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Radius uses the shorter side, and everything is drawn in the top-left square of that
        // size.
        float radius = Math.min(viewWidth, viewHeight) / 2;
        canvas.drawColor(Color.TRANSPARENT);
        // Example: radius 100 and stroke 10 give an outer circle of 87 and an inner one of 77,
        // leaving a 10 px ring in the outer colour.
        canvas.drawCircle(radius, radius, radius - strokeWidth - 3, outerPaint);
        canvas.drawCircle(radius, radius, radius - strokeWidth * 2 - 3,
                innerPaint);

        if (displayPercent < percent) {
            displayPercent++;
        } else if (displayPercent > percent) {
            displayPercent--;
        }
        // Insetting by half the stroke keeps the arc's stroke inside the square; 25 percent sweeps
        // 90 degrees from the top.
        canvas.drawArc(
                new RectF(strokeWidth / 2, strokeWidth / 2, radius * 2 - strokeWidth / 2,
                        radius * 2 - strokeWidth / 2),
                -90, displayPercent * 3.6F, false, arcPaint);
        drawCenteredText(canvas, radius, text);

        // percent is truncated here, so a target of 50.5 settles at 50.
        if ((int)percent == displayPercent) {
            return;
        } else {
            invalidate();
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        viewWidth = right - left;
        viewHeight = bottom - top;
    }

    /**
     * The animation continues from the current displayPercent, not from 0.
     */
    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

}
