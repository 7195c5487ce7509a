/*
 * Binds the six views of a history row into the holder's fields by id: cover, status badge,
 * creator marker, title, detail line and time. Unbind nulls all six and the target, and a repeated
 * unbind throws. The holder can be used only between construction and unbind.
 */
package com.talvoria.qtx.activity.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class HistoryActivityAdapter$ViewHolder_ViewBinding<T extends HistoryActivityAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public HistoryActivityAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent or the view has another
    // type, so every id must exist in the inflated layout.
    target.head = Utils.findRequiredViewAsType(source, R.id.iv_activity_head, "field 'head'", ImageView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.tv_activity_status, "field 'status'", TextView.class);
    target.source = Utils.findRequiredViewAsType(source, R.id.tv_activity_source, "field 'source'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'name'", TextView.class);
    target.member = Utils.findRequiredViewAsType(source, R.id.tv_activity_member, "field 'member'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_activity_time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A target already set to null means the bindings were cleared, so a second call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.head = null;
    target.status = null;
    target.source = null;
    target.name = null;
    target.member = null;
    target.time = null;

    this.target = null;
  }
}
