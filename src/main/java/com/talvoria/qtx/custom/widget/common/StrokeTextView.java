/*
 * Text view that draws an outline behind its text. onDraw first paints the text with a
 * stroke-style copy of the view's paint, using the stroke colour and width. It then lets the
 * normal drawing fill the glyphs on top.
 */
package com.talvoria.qtx.custom.widget.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * 描边字体的TextView
 * 
 */
public class StrokeTextView extends AppCompatTextView {

	TextPaint strokePaint;
	int strokeColor = Color.WHITE;
	int strokeWidth = 10;

	public StrokeTextView(Context context) {
		super(context);
	}

	public StrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public int getStrokeColor() {
		return strokeColor;
	}

	public int getStrokeWidth() {
		return strokeWidth;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (strokePaint == null) {
			strokePaint = new TextPaint();
		}
		TextPaint tp = getPaint();
		strokePaint.setTextSize(tp.getTextSize());
		strokePaint.setTypeface(tp.getTypeface());
		strokePaint.setFlags(tp.getFlags());
		strokePaint.setAlpha(tp.getAlpha());
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(getStrokeColor());
		strokePaint.setStrokeWidth(getStrokeWidth());
		String text = getText().toString();
		float textWidth = strokePaint.measureText(text);
		// The outline is centred on the view width at the view's baseline, so it lines up with the
		// fill only for single-line, horizontally centred text.
		float x = (getWidth() - textWidth) / 2;
		canvas.drawText(text, x, getBaseline(), strokePaint);
		super.onDraw(canvas);
	}

	/**
	 * The setters do not invalidate; a new stroke appears on the next draw.
	 */
	public void setStrokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
	}

	public void setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
	}
}
