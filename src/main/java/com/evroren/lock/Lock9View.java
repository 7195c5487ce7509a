package com.evroren.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 九宫格手势密码控件: nine dots in a square; a drag links them and, on release, the callback gets
 * the linked dots as digits 1-9 in drawing order (e.g. "1235").
 */
public class Lock9View extends View {

    /**
     * The finished pattern. Screens implement one of the two names; the other one passes it on.
     */
    public interface CallBack {
        default void onFinish(String password) {
            onPatternComplete(password);
        }

        default void onPatternComplete(String password) {
        }
    }

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final StringBuilder pattern = new StringBuilder();
    private final boolean[] linked = new boolean[9];
    private CallBack callBack;
    private boolean showGestures = true;
    private float touchX, touchY;

    public Lock9View(Context context) {
        this(context, null);
    }

    public Lock9View(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.parseColor("#0099ef"));
        linePaint.setColor(Color.parseColor("#0099ef"));
        linePaint.setStrokeWidth(6);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /** false: the dots and lines of a drag are not drawn (the pattern stays hidden). */
    public void setShowGestures(boolean showGestures) {
        this.showGestures = showGestures;
        invalidate();
    }

    private float cell() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int i) {
        return (i % 3 + 0.5f) * cell();
    }

    private float centerY(int i) {
        return (i / 3 + 0.5f) * cell();
    }

    /** The dot under (x, y), or -1. */
    private int dotAt(float x, float y) {
        float c = cell();
        if (c <= 0) return -1;
        for (int i = 0; i < 9; i++) {
            if (Math.hypot(x - centerX(i), y - centerY(i)) < c / 3) return i;
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pattern.setLength(0);
                java.util.Arrays.fill(linked, false);
            case MotionEvent.ACTION_MOVE:
                int dot = dotAt(touchX, touchY);
                if (dot >= 0 && !linked[dot]) {
                    linked[dot] = true;
                    pattern.append(dot + 1);
                }
                break;
            case MotionEvent.ACTION_UP:
                String password = pattern.toString();
                pattern.setLength(0);
                java.util.Arrays.fill(linked, false);
                if (!password.isEmpty() && callBack != null) callBack.onFinish(password);
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float c = cell();
        for (int i = 0; i < 9; i++) {
            dotPaint.setStyle(showGestures && linked[i] ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(centerX(i), centerY(i), c / 6, dotPaint);
        }
        if (!showGestures) return;
        for (int k = 1; k < pattern.length(); k++) {
            int a = pattern.charAt(k - 1) - '1', b = pattern.charAt(k) - '1';
            canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), linePaint);
        }
        if (pattern.length() > 0) {
            int last = pattern.charAt(pattern.length() - 1) - '1';
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
        }
    }
}
