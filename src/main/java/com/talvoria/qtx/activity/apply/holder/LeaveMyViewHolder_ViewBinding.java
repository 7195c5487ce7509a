/*
 * Connects LeaveMyViewHolder's seven view fields to the views inside one row. The constructor
 * looks up each id in source and assigns the view to the target, and unbind sets every field back
 * to null. Because target is cleared at the end of unbind, only one unbind call is allowed per
 * binding.
 */
package com.talvoria.qtx.activity.apply.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class LeaveMyViewHolder_ViewBinding<T extends LeaveMyViewHolder> implements Unbinder {
    protected T target;

    public LeaveMyViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // This lookup fails instead of returning null when the id is missing or the view has
        // another type. The quoted text names the field in that failure message.
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", RelativeLayout.class);
        target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
        target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", TextView.class);
        target.tv_bu = Utils.findRequiredViewAsType(source, R.id.tv_bu, "field 'tv_bu'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        // The layout id is state, but the holder field is tv_state, so renaming either one means
        // editing this line.
        target.tv_state = Utils.findRequiredViewAsType(source, R.id.state, "field 'tv_state'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.date = null;
        target.day = null;
        target.month = null;
        target.tv_bu = null;
        target.name = null;
        target.time = null;
        target.tv_state = null;
        this.target = null;
    }
}
