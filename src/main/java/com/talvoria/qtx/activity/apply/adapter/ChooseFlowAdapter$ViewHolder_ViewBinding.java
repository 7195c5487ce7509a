/*
 * Sets the checkbox and name fields of ChooseFlowAdapter.ViewHolder from a row view by id. unbind
 * clears both fields and the held target, and throws IllegalStateException if called a second
 * time.
 */
package com.talvoria.qtx.activity.apply.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class ChooseFlowAdapter$ViewHolder_ViewBinding<T extends ChooseFlowAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ChooseFlowAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    // Fails with the quoted description if the id is missing or the view is not a TextView.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cb = null;
    target.name = null;

    this.target = null;
  }
}
