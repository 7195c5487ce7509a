/*
 * Text view that can draw a small filled red circle near its top-right corner; showDot and hideDot
 * flip a flag and invalidate so onDraw repaints with or without the dot.
 */
package com.talvoria.qtx.custom.widget.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView右上角小红点
 * 
 */
@SuppressLint("AppCompatCustomView")
public class RedDotTextView extends TextView {

	boolean dotVisible = false;

	private Paint dotPaint;

	public RedDotTextView(Context context) {
		this(context, null);
	}

	public RedDotTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public void initPaint() {
		dotPaint = new Paint();
		dotPaint.setAntiAlias(true);
		dotPaint.setColor(Color.parseColor("#ea1921"));
		dotPaint.setStyle(Paint.Style.FILL);
	}

	public void showDot() {
		dotVisible = true;
		invalidate();
	}

	public void hideDot() {
		dotVisible = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (dotVisible) {
			// Drawn after the text so it sits on top; the offsets (20) and the radius (9) are raw
			// pixels, not scaled by screen density.
			canvas.drawCircle(getMeasuredWidth() - 20, 20, 9, dotPaint);
		}
	}
}
