/*
 * Connects a WelfareListAdapter row holder to its two image views and three text views by id.
 * unbind reverses this by nulling each field and then the target.
 */
package com.talvoria.qtx.activity.welfare.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class WelfareListAdapter$ViewHolder_ViewBinding<T extends WelfareListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public WelfareListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required: a missing id, or a widget of another type, fails at bind time with
    // a message naming the field, for example field 'img_type'. The item layout must supply all
    // five.
    target.img_type = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'img_type'", ImageView.class);
    target.img_state = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'img_state'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_type = null;
    target.img_state = null;
    target.tv_title = null;
    target.tv_tip = null;
    target.tv_state = null;

    this.target = null;
  }
}
