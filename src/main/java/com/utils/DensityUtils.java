package com.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View lookup inside a list row.
 */
public class DensityUtils {

    public static View findView(RecyclerView.ViewHolder holder, int id) {
        return holder.itemView.findViewById(id);
    }
}
