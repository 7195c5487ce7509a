package com.talvoria.qtx.custom.widget.decorator;

import android.text.style.ForegroundColorSpan;

/**
 * Text colour of the days a decorator marks.
 */
public class ColorSpan extends ForegroundColorSpan {

    public ColorSpan(int color) {
        super(color);
    }
}
