/*
 * Resolves the avatar, name and position views of one range row into the holder's fields. Unbind
 * nulls them again and throws if it is called a second time.
 */
package com.talvoria.qtx.activity.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class ActivityRangeAdapter$ViewHolder_ViewBinding<T extends ActivityRangeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ActivityRangeAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field name when the id is missing or the view
    // has another type.
    target.img = Utils.findRequiredViewAsType(source, R.id.activity_member_img, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.activity_member_name, "field 'name'", TextView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.activity_member_position, "field 'position'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.name = null;
    target.position = null;

    this.target = null;
  }
}
