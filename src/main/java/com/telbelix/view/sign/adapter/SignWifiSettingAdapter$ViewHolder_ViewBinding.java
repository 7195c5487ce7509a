/*
 * Binds a SignWifiSettingAdapter.ViewHolder's name and address fields to the sign_name and
 * sign_address TextViews found in a source view, and clears them again on unbind. The constructor
 * fails if either view is missing or has another type.
 */
package com.telbelix.view.sign.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class SignWifiSettingAdapter$ViewHolder_ViewBinding<T extends SignWifiSettingAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SignWifiSettingAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.sign_name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.sign_address, "field 'address'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    

    target.name = null;
    target.address = null;

    this.target = null;
  }
}
