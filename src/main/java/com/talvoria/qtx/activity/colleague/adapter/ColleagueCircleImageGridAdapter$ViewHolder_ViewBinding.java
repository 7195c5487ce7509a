/*
 * Attaches the grid cell's ImageView to its holder, throwing at construction if the img view is
 * missing or not an ImageView; unbind clears it and the target, and a second unbind throws.
 */
package com.talvoria.qtx.activity.colleague.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class ColleagueCircleImageGridAdapter$ViewHolder_ViewBinding<T extends ColleagueCircleImageGridAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ColleagueCircleImageGridAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.imageView = null;

    this.target = null;
  }
}
