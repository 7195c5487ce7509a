package com.talvoria.qtx.custom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;

/**
 * 自定义长宽自适应 居中带背景色
 */
public class CusCenterTextView extends TextView {

    private String text = getText().toString();
    private int backgroundColor;
    private boolean rectangular = false;

    public CusCenterTextView(Context context) {
        super(context);
    }

    public CusCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CusCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CusCenterTextView);
        if (a != null) {
            rectangular = a.getBoolean(0, false);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);

        if (rectangular) {
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
        } else {
            canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredWidth() / 2, getMeasuredWidth() / 2, paint);
        }

        text = getText().toString();
        Paint pp = new Paint();
        pp.setTextSize(getTextSize());
        pp.setColor(getCurrentTextColor());
        Rect r = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
        Paint.FontMetricsInt fontMetricsInt = pp.getFontMetricsInt();
        int baseline = (r.bottom + r.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        canvas.drawText(text, r.centerX() - pp.measureText(text) / 2, baseline, pp);

        pp.setColor(getCurrentTextColor());
        canvas.drawText(text, r.centerX() - pp.measureText(text) / 2, baseline, pp);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getBackground() instanceof ColorDrawable) {
            backgroundColor = ((ColorDrawable) getBackground()).getColor();
            setBackgroundColor(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = (int) getPaint().measureText(getText().toString());
        setMeasuredDimension(getPaddingLeft() + width + getPaddingRight(), width + getPaddingTop() + getPaddingBottom());
    }
}
