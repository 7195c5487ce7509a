/*
 * Sets the tvAddress field of ErrandDetailLocAdapter.ViewHolder from the row's tv_address view,
 * failing if it is missing or not a TextView. unbind clears the field and throws
 * IllegalStateException if called a second time.
 */
package com.talvoria.qtx.activity.apply.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class ErrandDetailLocAdapter$ViewHolder_ViewBinding<T extends ErrandDetailLocAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ErrandDetailLocAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAddress = null;

    this.target = null;
  }
}
