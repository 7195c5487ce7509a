/*
 * Resolves the cover, creator marker, title, count, time and status views of one row into the
 * holder's fields. Unbind nulls all six and then the target, so a second unbind throws.
 */
package com.talvoria.qtx.activity.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class MyActivityAdapter$ViewHolder_ViewBinding<T extends MyActivityAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MyActivityAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field name if the id is missing from the row or
    // has another type, so a layout without any one of these ids fails at bind time.
    target.head = Utils.findRequiredViewAsType(source, R.id.iv_activity_head, "field 'head'", ImageView.class);
    target.source = Utils.findRequiredViewAsType(source, R.id.tv_activity_source, "field 'source'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'name'", TextView.class);
    target.member = Utils.findRequiredViewAsType(source, R.id.tv_activity_member, "field 'member'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_activity_time, "field 'time'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.tv_activity_status, "field 'status'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once the target is null, the bindings count as cleared and repeating unbind is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.head = null;
    target.source = null;
    target.name = null;
    target.member = null;
    target.time = null;
    target.status = null;

    this.target = null;
  }
}
