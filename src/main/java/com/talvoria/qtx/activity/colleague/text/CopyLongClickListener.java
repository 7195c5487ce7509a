/*
 * Hands out one lazily created long-click listener that every caller shares. It copies the text of
 * a plain TextView, or of the TextView inside an ExpandableTextView, to the clipboard and shows a
 * toast.
 */
package com.talvoria.qtx.activity.colleague.text;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.common.ExpandableTextView;

public class CopyLongClickListener {
    private static View.OnLongClickListener listener;

    public static View.OnLongClickListener getListener() {
        if (listener == null)
            listener = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    TextView tv = null;
                    if (v instanceof TextView) {
                        tv = (TextView) v;
                    } else if (v instanceof ExpandableTextView) {
                        tv = ((ExpandableTextView) v).getTextView();
                    }
                    // Any other view is ignored, but true is still returned so the long press
                    // counts as handled.
                    if (tv == null) return true;
                    Context context = v.getContext();

                    AppUtils.copyToClipboard(context, tv.getText().toString().toString());
                    AppUtils.showToast(context, "已复制到剪贴板");
                    return true;
                }
            };
        return listener;
    }
}
