/*
 * Fills the seven view fields of a list row holder from an inflated row, and clears them again on
 * unbind. The constructor looks up each view by id and type and fails if one is missing. unbind
 * nulls every field and then its own target reference, so a second unbind call throws.
 */
package com.talvoria.qtx.activity.reward.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class RewardJoinInfoAdapter$ViewHolder_ViewBinding<T extends RewardJoinInfoAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets it to null, and that is how a repeated unbind
   * is detected.
   */
  protected T target;

  public RewardJoinInfoAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.head_icon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'head_icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.department = Utils.findRequiredViewAsType(source, R.id.department, "field 'department'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.file_num = Utils.findRequiredViewAsType(source, R.id.file_num, "field 'file_num'", TextView.class);
    target.img_num = Utils.findRequiredViewAsType(source, R.id.img_num, "field 'img_num'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cb = null;
    target.head_icon = null;
    target.name = null;
    target.department = null;
    target.time = null;
    target.file_num = null;
    target.img_num = null;

    this.target = null;
  }
}
