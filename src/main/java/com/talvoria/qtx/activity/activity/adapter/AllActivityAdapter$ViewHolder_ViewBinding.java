/*
 * Binds the cover image, creator marker, title, places and countdown views of one activity row
 * into the holder's fields by id. Unbind nulls each of them and the target, so after unbind the
 * holder's fields are null and a second call throws.
 */
package com.talvoria.qtx.activity.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class AllActivityAdapter$ViewHolder_ViewBinding<T extends AllActivityAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public AllActivityAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, if the row lacks the id or the view
    // type differs.
    target.head = Utils.findRequiredViewAsType(source, R.id.iv_activity_head, "field 'head'", ImageView.class);
    target.source = Utils.findRequiredViewAsType(source, R.id.tv_activity_source, "field 'source'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'name'", TextView.class);
    target.member = Utils.findRequiredViewAsType(source, R.id.tv_activity_member, "field 'member'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_activity_time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so it refuses to run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.head = null;
    target.source = null;
    target.name = null;
    target.member = null;
    target.time = null;

    this.target = null;
  }
}
