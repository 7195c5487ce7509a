/*
 * Clickable span that draws its text in a fixed color with no underline; its click handler does
 * nothing.
 */
package com.talvoria.qtx.custom.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class PlainLinkSpan extends ClickableSpan {

    int color;

    public PlainLinkSpan(int color) {
        this.color=color;
    }

    @Override
    public void onClick(View widget) {

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // These calls come after super so they override the default link styling.
        ds.setUnderlineText(false);
        ds.setColor(color);
    }
}
