/*
 * Binds the three views of a DeptChoiceListAdapter row into its ViewHolder, and unbind clears
 * them; unlike the activity bindings, it keeps the target itself rather than in a base binding.
 */
package com.telbelix.view.sys.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class DeptChoiceListAdapter$ViewHolder_ViewBinding<T extends DeptChoiceListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public DeptChoiceListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tv_dept_name = Utils.findRequiredViewAsType(source, R.id.tv_dept_name, "field 'tv_dept_name'", TextView.class);
        target.img_treeNode = Utils.findRequiredViewAsType(source, R.id.img_treeNode, "field 'img_treeNode'", ImageView.class);
        target.cb_add_dept = Utils.findRequiredViewAsType(source, R.id.cb_add_dept, "field 'cb_add_dept'", CheckBox.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is nulled before the views are cleared, so a second unbind finds null and
        // throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_dept_name = null;
        target.img_treeNode = null;
        target.cb_add_dept = null;
    }
}
