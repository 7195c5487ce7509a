/*
 * Binds a GridAdapter.Viewholder to its cell views: the constructor finds the image and text views
 * in the inflated cell and stores them in the holder, and unbind clears those fields again.
 */
package com.talvoria.qtx.cityeast.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class GridAdapter$Viewholder_ViewBinding<T extends GridAdapter.Viewholder> implements Unbinder {
  protected T target;

  public GridAdapter$Viewholder_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_function = Utils.findRequiredViewAsType(source, R.id.ib_function, "field 'iv_function'", ImageView.class);
    target.tv_function = Utils.findRequiredViewAsType(source, R.id.tv_function, "field 'tv_function'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_function = null;
    target.tv_function = null;

    this.target = null;
  }
}
