/*
 * Connects the name label and icon of an ActionGridviewAdapter.ViewHolder to views inside an
 * inflated grid item, and clears them again on unbind.
 */
package com.talvoria.qtx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class ActionGridviewAdapter$ViewHolder_ViewBinding<T extends ActionGridviewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the item layout lacks the id or the view has the wrong class, and the
   * message names the field.
   */
  public ActionGridviewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.more_icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.icon = null;

    this.target = null;
  }
}
