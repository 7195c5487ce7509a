/*
 * Connects a WaitAgreeAdapter.ViewHolder to the six views of one inflated row. The constructor
 * looks up each view by resource id and stores it in the matching holder field, and unbind sets
 * those fields and its own target back to null. ButterKnife.bind in WaitAgreeAdapter.getView
 * reaches this class by name for every newly inflated row.
 */
package com.talvoria.qtx.activity.meeting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class WaitAgreeAdapter$ViewHolder_ViewBinding<T extends WaitAgreeAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public WaitAgreeAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id, or a view of a different type, makes the lookup throw, and the error
        // message names the field.
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", RadioButton.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.meeting_member_img, "field 'img'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.meeting_member_name, "field 'name'", TextView.class);
        target.position = Utils.findRequiredViewAsType(source, R.id.meeting_member_position, "field 'position'", TextView.class);
        target.reason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'reason'", TextView.class);
        target.admin = Utils.findRequiredViewAsType(source, R.id.meeting_admin, "field 'admin'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws here, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.checkBox = null;
        target.img = null;
        target.name = null;
        target.position = null;
        target.reason = null;
        target.admin = null;

        this.target = null;
    }
}
