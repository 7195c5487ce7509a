/*
 * Inflates a layout resource through the context's LayoutInflater system service. root and attach
 * pass straight to inflate, and each caller shown passes null and false, so the view comes back
 * detached.
 */
package com.c.footer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewInflater {

    public static View inflate2(Context context, int layout, ViewGroup root, boolean attach) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(layout, root, attach);
    }
}
