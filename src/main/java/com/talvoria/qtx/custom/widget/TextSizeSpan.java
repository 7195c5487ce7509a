/*
 * Redraws its text at a fixed text size, measures the width at that size, and shifts the baseline
 * so the text's centre meets the centre of the line box.
 */
package com.talvoria.qtx.custom.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

public class TextSizeSpan extends ReplacementSpan {

    private float textSize = -1;

    public TextSizeSpan(float textSize) {
        this.textSize = textSize;
    }

    private TextPaint createTextPaint(Paint old) {
        TextPaint textPaint = new TextPaint(old);
        textPaint.setTextSize(textSize);
        return textPaint;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
            int bottom, Paint paint) {
        CharSequence s = text.subSequence(start, end);
        TextPaint p = createTextPaint(paint);
        Paint.FontMetricsInt fm = p.getFontMetricsInt();
        // center1 and center2 are twice the text centre and twice the line centre. With y 40,
        // ascent -20, descent 5, top 0 and bottom 50 they halve to 32 and 25, so the baseline
        // moves to 33.
        int center1 = y + fm.descent + y + fm.ascent;
        int center2 = bottom + top;
        int transY = center1 / 2 - center2 / 2;
        canvas.drawText(s.toString(), x, y - transY, p);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // fm is left untouched, so the line height comes from the surrounding text.
        CharSequence s = text.subSequence(start, end);
        return (int) createTextPaint(paint).measureText(s.toString());
    }
}
