/*
 * Connects the three view fields of a SignAddressListAdapter.ViewHolder to the views with ids
 * name, sign_time and img_arrow inside one row. unbind clears those fields again.
 */
package com.talvoria.qtx.activity.sign.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class SignAddressListAdapter$ViewHolder_ViewBinding<T extends SignAddressListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SignAddressListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the row lacks the id or the view has
    // another type.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.signTime = Utils.findRequiredViewAsType(source, R.id.sign_time, "field 'signTime'", TextView.class);
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'imgArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.signTime = null;
    target.imgArrow = null;

    this.target = null;
  }
}
