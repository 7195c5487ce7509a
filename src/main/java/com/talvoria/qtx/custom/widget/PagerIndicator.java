/*
 * Draws a row of page dots, with the dot at currentIndex larger and in its own colour, and reports
 * taps on a dot to an OnIndexChangeListener. setCurrentIndex resets the big dot's radius to zero
 * and starts a thread that keeps requesting redraws; each draw grows the radius by one until it
 * reaches bigRoundR. draw also records each dot's box in xPositions and yPositions, and
 * onTouchEvent reads them by index, so hit testing follows the last drawn layout. Width and height
 * come from onSizeChanged or the size setters.
 */
package com.talvoria.qtx.custom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.talvoria.qtx.custom.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PagerIndicator extends View {

    /**
     * Rebuilt on every draw from the colour fields, so the colour setters and applyDefaultStyle
     * take effect without touching the paints.
     */
    private Paint smallPaint, bigPaint;

    private OnIndexChangeListener roundClickListener;

    private int newWidth, newHeight, oldWidth, oldHeight;

    private int bigRoundColor = 0xFF00FF00;
    private int smallRoundColor = 0xFFFF0000;
    private int smallRoundR = 5;
    private int bigRoundR = 15;

    private int currentIndex = 0;

    private int roundCount = 0;

    private int spacing = 15;

    /**
     * Shared by the loop thread and draw: the loop runs while it is true, and either draw or the
     * loop clears it once the radius is full.
     */
    private boolean animating = true;
    /**
     * Radius of the current dot; setCurrentIndex sets it to 0, and each draw adds 1 up to
     * bigRoundR.
     */
    private float animRadius = bigRoundR;
    private int frameDelay = 10;
    /**
     * Passed to easeOut as d; because t stays at 0, it does not change the step size.
     */
    private float durationTime = 50;
    private List<Float> xPositions = new ArrayList<Float>();
    private List<Float> yPositions = new ArrayList<Float>();

    /**
     * Quadratic ease-out, b + c * (t/d) * (2 - t/d): t = 0 gives b, t = d/2 gives b + 0.75c and t
     * = d gives b + c.
     */
    private float easeOut(float t, float b, float c, float d) {
        return -c * (t /= d) * (t - 2) + b;
    }

    private void initPaints(int colorBig, int colorSmall) {
        smallPaint = new Paint();
        smallPaint.setColor(colorSmall);
        smallPaint.setSubpixelText(true);
        smallPaint.setAntiAlias(true);

        bigPaint = new Paint();
        bigPaint.setColor(colorBig);
        bigPaint.setSubpixelText(true);
        bigPaint.setAntiAlias(true);
    }

    /**
     * The loop posts invalidate() every frameDelay ms until draw() clears animating. The post is
     * there because invalidate() must run on the UI thread. Each call starts its own thread. While
     * the view is not shown, or no dot has currentIndex, draw() does not reach the current dot, so
     * the loop ends the animation itself at the full radius.
     */
    private void startAnimation() {
        new Thread(new Runnable() {

            public void run() {
                while (animating) {
                    if (!isShown() || currentIndex >= roundCount) {
                        animating = false;
                        animRadius = bigRoundR;
                        break;
                    }
                    try {
                        Thread.sleep(frameDelay);
                    } catch (InterruptedException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    post(new Runnable() {

                        public void run() {
                            invalidate();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Both radii become 15, so once its animation ends the current dot differs only in colour;
     * spacing is 6 dp converted to pixels.
     */
    public void applyDefaultStyle() {
        bigRoundColor = Color.parseColor("#0099f0");
        smallRoundColor = Color.parseColor("#19000000");
        bigRoundR = 15;
        smallRoundR = 15;
        spacing = AppUtils.dpToPx(6.0F);
        invalidate();
    }

    public PagerIndicator(Context context) {
        super(context);
        initPaints(bigRoundColor, smallRoundColor);
    }

    /**
     * Attributes are read raw with a null namespace, so only unprefixed XML attributes count. The
     * defaults here differ from the field initialisers (a big radius of 7, not 15). Colours read
     * here reach the paints on the next draw.
     */
    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(bigRoundColor, smallRoundColor);
        smallRoundR = attrs.getAttributeIntValue(null, "small_round_r", 5);
        bigRoundR = attrs.getAttributeIntValue(null, "big_round_r", 7);
        bigRoundColor = attrs.getAttributeIntValue(null, "big_round_color", 0xFFFF0000);
        smallRoundColor = attrs.getAttributeIntValue(null, "small_round_color", 0xFFFFFFFF);
        spacing = attrs.getAttributeIntValue(null, "spacing", 7);
        currentIndex = attrs.getAttributeIntValue(null, "currentIndex", 0);
        roundCount = attrs.getAttributeIntValue(null, "roundCount", 0);
        durationTime = attrs.getAttributeFloatValue(null, "durationTime", 50);
    }

    /**
     * Keeps the field defaults; attrs goes to View but is not read here.
     */
    public PagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(bigRoundColor, smallRoundColor);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        initPaints(bigRoundColor, smallRoundColor);

        // Example: width 200, three dots, bigRoundR 15, smallRoundR 5 and spacing 15. The bracket
        // is 30 + 20 + 15 + 10 = 75, which halves to 37, so the first centre is 100 - 37 + 5 = 68
        // and the next two are 93 and 118.
        int startX = newWidth / 2
                - (bigRoundR * 2 + (roundCount - 1) * 2 * smallRoundR + (roundCount - 2) * spacing + (bigRoundR + smallRoundR - spacing) * 2)
                / 2 + smallRoundR;
        xPositions.clear();
        yPositions.clear();
        for (int i = 0; i < roundCount; i++) {
            if (i == currentIndex) {
                // easeOut(0, 1, 5, d) is 1, so starting from 0 the radius reaches 15 on the 15th
                // draw. It passes 15 on the 16th, which clamps it and stops the loop.
                animRadius += easeOut(0, 1, 5, durationTime);
                if (animRadius > bigRoundR) {
                    animating = false;
                    animRadius = bigRoundR;
                }
                // Each entry is the top-left corner of a dot's box. The entries are rebuilt on
                // each draw, and onTouchEvent reads them by dot index i.
                xPositions.add((float) (startX - bigRoundR));
                yPositions.add((float) (newHeight / 2 - bigRoundR));
                canvas.drawCircle(startX, newHeight / 2, animRadius, bigPaint);
            } else {
                canvas.drawCircle(startX, newHeight / 2, smallRoundR, smallPaint);
                xPositions.add((float) (startX - smallRoundR));
                yPositions.add((float) (newHeight / 2 - smallRoundR));
            }
            // Centres step by spacing plus one small diameter, whether or not the dot is the
            // current one.
            startX = startX + spacing + smallRoundR * 2;
        }
    }

    /**
     * draw reads newWidth and newHeight to place the dots.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        newWidth = w;
        newHeight = h;
        oldWidth = oldw;
        oldHeight = oldh;
    }

    /**
     * Tests the touch against the boxes from the last draw: the current dot's 2 * bigRoundR
     * square, or a small dot's box widened by spacing / 2 on each side. The first match calls the
     * listener with its index. Any action type counts, so a down and an up inside one box both
     * report it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();
        for (int i = 0; i < roundCount; i++) {
            if (i == currentIndex && touchX > xPositions.get(i) && touchX < xPositions.get(i) + bigRoundR * 2
                    && touchY > yPositions.get(i) && touchY < yPositions.get(i) + bigRoundR * 2) {
                if (roundClickListener != null) {
                    roundClickListener.onIndexChange(i);
                }
                break;
            } else if (touchX > xPositions.get(i) - spacing / 2
                    && touchX < xPositions.get(i) + spacing / 2 + smallRoundR * 2 && touchY > yPositions.get(i)
                    && touchY < yPositions.get(i) + smallRoundR * 2) {
                if (roundClickListener != null) {
                    roundClickListener.onIndexChange(i);
                }
                break;
            }
        }
        // The listener does not consume the event; the result comes from View.
        return super.onTouchEvent(event);
    }

    public int getBigRoundColor() {
        return bigRoundColor;
    }

    public int getBigRoundR() {
        return bigRoundR;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public float getDurationTime() {
        return durationTime;
    }

    public int getNewHeight() {
        return newHeight;
    }

    public int getNewWidth() {
        return newWidth;
    }

    public int getOldHeight() {
        return oldHeight;
    }

    public int getOldWidth() {
        return oldWidth;
    }

    public int getRoundCount() {
        return roundCount;
    }

    public int getSmallRoundColor() {
        return smallRoundColor;
    }

    public int getSmallRoundR() {
        return smallRoundR;
    }

    public int getSpacing() {
        return spacing;
    }

    public void setBigRoundColor(int bigRoundColor) {
        this.bigRoundColor = bigRoundColor;
        invalidate();
    }

    public void setBigRoundR(int bigRoundR) {
        this.bigRoundR = bigRoundR;
        invalidate();
    }

    /**
     * There is no direct invalidate here; the redraws come from the posts of the loop started
     * here.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        animating = true;
        animRadius = 0;
        startAnimation();
    }

    /**
     * Does not redraw; the value only reaches easeOut on later draws.
     */
    public void setDurationTime(float durationTime) {
        this.durationTime = durationTime;
    }

    public void setNewHeight(int newHeight) {
        this.newHeight = newHeight;
        invalidate();
    }

    public void setNewWidth(int newWidth) {
        this.newWidth = newWidth;
        invalidate();
    }

    public void setOldHeight(int oldHeight) {
        this.oldHeight = oldHeight;
        invalidate();
    }

    public void setOldWidth(int oldWidth) {
        this.oldWidth = oldWidth;
        invalidate();
    }

    public void setOnRoundClickListener(OnIndexChangeListener listener) {
        roundClickListener = listener;
    }

    /**
     * draw lays out this many dots and onTouchEvent tests this many; a currentIndex at or past
     * this count ends the loop at once.
     */
    public void setRoundCount(int roundCount) {
        this.roundCount = roundCount;
        invalidate();
    }

    public void setSmallRoundColor(int smallRoundColor) {
        this.smallRoundColor = smallRoundColor;
        invalidate();
    }

    public void setSmallRoundR(int smallRoundR) {
        this.smallRoundR = smallRoundR;
        invalidate();
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
        invalidate();
    }
}
