/*
 * Fills the img and name fields of a ShareGVAdapter.ViewHolder from a grid cell, failing through
 * Utils if either id is missing. unbind clears both fields and the target, and a second call
 * throws IllegalStateException.
 */
package com.talvoria.qtx.dialog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class ShareGVAdapter$ViewHolder_ViewBinding<T extends ShareGVAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ShareGVAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.name = null;

    this.target = null;
  }
}
