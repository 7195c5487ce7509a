package com.extensions;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * View lookup inside a list row, and drawables given their own size as bounds.
 */
public class DensityUtils {

    public static View findView(View parent, int id) {
        return parent.findViewById(id);
    }

    public static View findItemView(RecyclerView.ViewHolder holder, int id) {
        return holder.itemView.findViewById(id);
    }

    public static TextView findItemTextView(RecyclerView.ViewHolder holder, int id) {
        return (TextView) holder.itemView.findViewById(id);
    }

    /** For setCompoundDrawables, which draws with the drawable's bounds. */
    public static Drawable withBounds(Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
