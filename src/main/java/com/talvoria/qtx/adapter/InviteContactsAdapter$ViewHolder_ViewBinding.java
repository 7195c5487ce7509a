/*
 * Binds the check box and two text views of a contact row into an InviteContactsAdapter.ViewHolder
 * and clears them again. ButterKnife.bind in the holder's constructor finds this class by name,
 * looks up each view by id and casts it to the field's type.
 */
package com.talvoria.qtx.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class InviteContactsAdapter$ViewHolder_ViewBinding<T extends InviteContactsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public InviteContactsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The check box is looked up under cb_contacts_invite, an id that differs from the field name.
    target.cb_contacts = Utils.findRequiredViewAsType(source, R.id.cb_contacts_invite, "field 'cb_contacts'", CheckBox.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cb_contacts = null;
    target.tv_name = null;
    target.tv_number = null;

    this.target = null;
  }
}
