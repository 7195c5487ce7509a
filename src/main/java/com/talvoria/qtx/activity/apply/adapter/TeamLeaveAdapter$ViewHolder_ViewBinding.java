/*
 * Fills the five required views of a team-leave row into the holder's fields and throws in the
 * constructor if any id is missing. unbind nulls them and the target, so calling it twice throws
 * IllegalStateException.
 */
package com.talvoria.qtx.activity.apply.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class TeamLeaveAdapter$ViewHolder_ViewBinding<T extends TeamLeaveAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public TeamLeaveAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tv_bu = Utils.findRequiredViewAsType(source, R.id.tv_bu, "field 'tv_bu'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.tv_check_status = Utils.findRequiredViewAsType(source, R.id.tv_check_status, "field 'tv_check_status'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.tv_bu = null;
    target.name = null;
    target.time = null;
    target.tv_check_status = null;

    this.target = null;
  }
}
