/*
 * Connects SecretaryPopAdapter.ViewHolder's tv field to the R.id.tv TextView of an inflated row,
 * and clears it again on unbind.
 */
package com.talvoria.qtx.activity.secretary.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class SecretaryPopAdapter$ViewHolder_ViewBinding<T extends SecretaryPopAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SecretaryPopAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv = null;

    this.target = null;
  }
}
