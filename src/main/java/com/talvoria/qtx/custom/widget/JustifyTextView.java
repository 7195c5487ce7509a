/*
 * Draws its own text line by line from the TextView's layout, spreading the characters of each
 * line across the full measured width. It leaves lines unjustified when they are the last line or
 * end with a newline. onDraw does not call super, so this drawing replaces the TextView's own.
 */
package com.talvoria.qtx.custom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class JustifyTextView extends TextView {

	private int viewWidth;
	/**
	 * The y coordinate of the line being drawn; drawJustifiedLine reads it, so onDraw must set it
	 * before each call.
	 */
	private int baseline;

	public JustifyTextView(Context context, AttributeSet attrs){
		super(context,attrs);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top ,int right, int bottom){
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas){
		TextPaint paint = getPaint();
		int color = getCurrentTextColor();
		paint.setColor(color);
		paint.drawableState = getDrawableState();
		viewWidth = getMeasuredWidth();
		String text = getText().toString();
		baseline = 0;
		// The first baseline sits one text size below the top, and each later line moves down by
		// getLineHeight().
		baseline += getTextSize();
		Layout layout = getLayout();
		for(int i=0;i<layout.getLineCount();i++){
			int start =layout.getLineStart(i);
			int end = layout.getLineEnd(i);
			String line = text.substring(start, end);
			float width = StaticLayout.getDesiredWidth(text, start, end, getPaint());
			// Justifies every line except the last one and any line that closes a paragraph with a
			// newline.
			if(i< layout.getLineCount()-1 && isNotEndOfParagraph(line))
				drawJustifiedLine(canvas, start, line, width);
			else
			canvas.drawText(line, 0, baseline, paint);
			baseline += getLineHeight();
		}
	}

	/**
	 * A two-space indent is drawn first at its natural width, then the gap is split per character:
	 * space = (viewWidth - width) / chars - 1. For example, viewWidth 300, line width 280 and 10
	 * characters give 20 / 10 - 1 = 1 px after each character.
	 */
	private void drawJustifiedLine(Canvas canvas, int start, String line, float width) {
		float x = 0;
		String leftLine;
		if (hasIndent(start, line)) {
			canvas.drawText("  ", x, baseline, getPaint());
			x += StaticLayout.getDesiredWidth("  ", getPaint());
			leftLine = line.substring(2);
		} else 
			leftLine = line;
		float space =  (viewWidth - width)
				/ leftLine.length()
				- 1.f;
		for(int i=0;i<leftLine.length();i++){
			String c = String.valueOf(leftLine.charAt(i));
			float c_width = StaticLayout.getDesiredWidth(c , getPaint());
			canvas.drawText(c,x, baseline, getPaint());
			x += c_width + space;
		}
	}

	/**
	 * An indent needs more than 3 characters in the line and two leading spaces.
	 */
	private boolean hasIndent(int start, String line) {
		return (line.length() > 3) && (line.charAt(0) == ' ') && (line.charAt(1) == ' ');
	}

	/**
	 * An empty line counts as the end of a paragraph, so it is drawn plainly.
	 */
	private boolean isNotEndOfParagraph(String line) {
		if(line.length() == 0)
			return false;
		else
			return line.charAt(line.length()-1) != '\n';
	}

}
