/*
 * Draws an inline drawable vertically centred between the text's ascent and descent; its width
 * comes from ImageSpan's getSize.
 */
package com.talvoria.qtx.custom.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    private int padLeft = 0;
    private int padTop = 0;

    public CenteredImageSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
            int sTop, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // This is twice the text centre: y 50, ascent -28 and descent 8 give 80, so a 20 px
        // drawable starts at 40 - 10 = 30.
        int centeredY = y + fm.descent + y + fm.ascent;
        int transY = centeredY / 2 - b.getBounds().bottom / 2;

        canvas.save();

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();

    }

}
