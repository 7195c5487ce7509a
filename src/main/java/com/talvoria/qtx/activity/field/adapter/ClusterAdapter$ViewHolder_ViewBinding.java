/*
 * Fills the four view fields of a ClusterAdapter.ViewHolder from its row view, and clears them in
 * unbind. ButterKnife.bind in the holder's constructor finds this class by the holder's binary
 * class name plus _ViewBinding, so this class name must follow the holder's.
 */
package com.talvoria.qtx.activity.field.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class ClusterAdapter$ViewHolder_ViewBinding<T extends ClusterAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ClusterAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.headIcon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'headIcon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target also serves as the bound flag: the first unbind nulls it, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIcon = null;
    target.name = null;
    target.count = null;
    target.arrow = null;
  }
}
