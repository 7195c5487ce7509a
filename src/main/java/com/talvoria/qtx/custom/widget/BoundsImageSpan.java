/*
 * Draws an inline drawable centred in its line box and shifted 3 px down. getSize reports font
 * metrics that make the line as tall as the drawable, and draw fills that space.
 */
package com.talvoria.qtx.custom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class BoundsImageSpan extends ImageSpan {

    public BoundsImageSpan(Context context, int verticalAlignment) {
        super(context, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();

        // Example: top 0, bottom 60 and a drawable 40 tall give (60 - 40) / 2 + 0 + 3 = 13.
        int transY = (bottom - top - b.getBounds().bottom) / 2 + top + 3;// 得到上下的中间位置

        canvas.translate(x, transY);// 画布移动
        b.draw(canvas);
        canvas.restore();// 别忘了restore
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // Ascent and descent split the drawable height around the baseline, offset by a
            // quarter of the font height. A drawable of 40 with a font of 32 gives -28 and 12, a
            // 40 px span.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }

        return rect.right;
    }
}
