/*
 * Image span that overrides only draw, so its drawable is centred on the text's ascent-to-descent
 * band rather than resting on the baseline.
 */
package com.telbelix.view.task;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalCenterImageSpan extends ImageSpan {
    private int topOffset = 0;
    private int bottomOffset = 0;

    public VerticalCenterImageSpan(Drawable drawable) {
        this(drawable, ALIGN_BOTTOM);
    }

    public VerticalCenterImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);

    }

    /**
     * The text's middle is the average of y+ascent and y+descent, and half the drawable height is
     * subtracted from it. Example: y=40, ascent=-30 and descent=8 give 29, so a 20 px drawable is
     * moved to 19 and spans 19 to 39.
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int transY = (fm.descent + y + y + fm.ascent) / 2
                - drawable.getBounds().bottom / 2;// 算出居中时的transY
        // Saving and restoring keeps the translation from affecting later drawing on the same
        // canvas.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
