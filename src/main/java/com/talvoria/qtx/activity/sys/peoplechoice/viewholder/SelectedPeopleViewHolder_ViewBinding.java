/*
 * Fills the checkbox, name and department views using required lookups, so each id must exist in
 * the row layout with the matching view type. unbind sets the fields back to null and throws if it
 * has already run.
 */
package com.talvoria.qtx.activity.sys.peoplechoice.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class SelectedPeopleViewHolder_ViewBinding<T extends SelectedPeopleViewHolder> implements Unbinder {
  protected T target;

  public SelectedPeopleViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.cb_add_contact = Utils.findRequiredViewAsType(source, R.id.cb_add_contact, "field 'cb_add_contact'", CheckBox.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'tv_name'", TextView.class);
    target.tv_dept_name = Utils.findRequiredViewAsType(source, R.id.contact_position, "field 'tv_dept_name'", TextView.class);
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran, so the second call throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cb_add_contact = null;
    target.tv_name = null;
    target.tv_dept_name = null;

    this.target = null;
  }
}
