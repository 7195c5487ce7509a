/*
 * Connects the list view holder's five widget fields to views in a row, and clears them on unbind.
 * A second unbind fails because target is nulled at the end.
 */
package com.telbelix.view.apply.errand.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talvoria.qtx.activity.R;

public class ErrandListAdapter$ViewHolder_ViewBinding<T extends ErrandListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ErrandListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.headIcon = Utils.findOptionalViewAsType(source, R.id.head_icon, "field 'headIcon'", RoundedImageView.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Date, state and time use the required lookup, which throws IllegalStateException when the id
    // is absent. The avatar and title above may be missing, in which case they stay null.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headIcon = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvState = null;
    target.tvTime = null;

    this.target = null;
  }
}
