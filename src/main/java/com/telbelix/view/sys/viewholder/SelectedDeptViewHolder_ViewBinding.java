/*
 * Assigns the holder's checkbox and name fields from the row view at construction, and sets them
 * back to null on unbind.
 */
package com.telbelix.view.sys.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class SelectedDeptViewHolder_ViewBinding<T extends SelectedDeptViewHolder> implements Unbinder {
    protected T target;

    public SelectedDeptViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and
        // names the field in the message.
        target.cb_add_contact = Utils.findRequiredViewAsType(source, R.id.cb_add_contact, "field 'cb_add_contact'", CheckBox.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first one sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cb_add_contact = null;
        target.tv_name = null;

        this.target = null;
    }
}
