/*
 * Attaches the name TextView and the state ImageView of a SignAddressManagerAdapter.ViewHolder to
 * their views in a row. unbind nulls both fields and may be called only once.
 */
package com.talvoria.qtx.activity.sign.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class SignAddressManagerAdapter$ViewHolder_ViewBinding<T extends SignAddressManagerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SignAddressManagerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null, so it throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.state = null;

    this.target = null;
  }
}
