/*
 * Changes link handling so a tap on a clickable span fires only when the finger lifts before the
 * long-press timeout; holding a span longer does not click it. obtain returns one shared instance,
 * so the last press time is shared by every TextView that uses it.
 */
package com.talvoria.qtx.activity.colleague.text;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.talvoria.qtx.custom.tools.AppLog;

public class LinkTouchMethod extends LinkMovementMethod {
    private static LinkTouchMethod sharedInstance;
    private long lastDownTime = 0;

    public static LinkTouchMethod obtain() {
        if (sharedInstance == null) {
            sharedInstance = new LinkTouchMethod();
        }
        return sharedInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        AppLog.verbose("action:" + action);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Turns the touch point into layout coordinates: with a touch at x=50, left padding 10
            // and scrollX 0, the layout sees x=40.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            AppLog.verbose("off:" + off + ",link:" + link.length);
            // Only the first span found at the offset is used when spans overlap; events off any
            // span fall through to LinkMovementMethod.
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    if (System.currentTimeMillis() - lastDownTime < ViewConfiguration.getLongPressTimeout()) {
                        link[0].onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    // Selecting the span's range highlights it while pressed.
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                    lastDownTime = System.currentTimeMillis();
                }
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
