/*
 * Keeps everything ClickableLinkSpan sets up and only recolours the text black, applied after the
 * parent's drawing state so this colour wins.
 */
package com.talvoria.qtx.activity.colleague.text;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;

import com.talvoria.qtx.activity.R;

public class ColoredLinkSpan extends ClickableLinkSpan {
    public ColoredLinkSpan(Context context, String name, String memberId) {
        super(context, name, memberId);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(context, R.color.black));
    }
}
