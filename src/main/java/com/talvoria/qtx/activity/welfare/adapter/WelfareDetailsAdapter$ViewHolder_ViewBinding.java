/*
 * Looks up the five views of a WelfareDetailsAdapter row by id and assigns them to the holder's
 * fields. unbind nulls those fields and the target, so the holder no longer references the row's
 * views.
 */
package com.talvoria.qtx.activity.welfare.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class WelfareDetailsAdapter$ViewHolder_ViewBinding<T extends WelfareDetailsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public WelfareDetailsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: if an id is missing from the source view, or its widget has a
    // different type, binding fails with a message naming the field. The row layout must therefore
    // contain all five views.
    target.head = Utils.findRequiredViewAsType(source, R.id.iv_welfare_details_head, "field 'head'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_welfare_name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_welfare_time, "field 'time'", TextView.class);
    target.my = Utils.findRequiredViewAsType(source, R.id.tv_my, "field 'my'", TextView.class);
    target.welfare_name = Utils.findRequiredViewAsType(source, R.id.welfare_name, "field 'welfare_name'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.head = null;
    target.name = null;
    target.time = null;
    target.my = null;
    target.welfare_name = null;

    this.target = null;
  }
}
