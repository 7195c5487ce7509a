/*
 * Connects LeaveSpHolder's five view fields to views found by id in one row, and clears them in
 * unbind. It follows the same pattern as the LeaveMyViewHolder binding.
 */
package com.talvoria.qtx.activity.apply.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class LeaveSpHolder_ViewBinding<T extends LeaveSpHolder> implements Unbinder {
    protected T target;

    public LeaveSpHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The picture view is required like the text views, so a layout without img fails here
        // rather than at displayImage.
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.tv_bu = Utils.findRequiredViewAsType(source, R.id.tv_bu, "field 'tv_bu'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.tv_check_status = Utils.findRequiredViewAsType(source, R.id.tv_check_status, "field 'tv_check_status'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because the last line of unbind clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.img = null;
        target.tv_bu = null;
        target.name = null;
        target.time = null;
        target.tv_check_status = null;
        this.target = null;
    }
}
