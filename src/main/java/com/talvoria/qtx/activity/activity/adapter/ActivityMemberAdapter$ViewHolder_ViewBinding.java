/*
 * Looks up the four views of one member row by id, stores them in the holder's fields, and clears
 * them again on unbind. The constructor must run before the holder is used, and unbind can run
 * only once.
 */
package com.talvoria.qtx.activity.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class ActivityMemberAdapter$ViewHolder_ViewBinding<T extends ActivityMemberAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ActivityMemberAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the quoted field if the id is missing from the
    // row or the view has another type, so a layout change shows up here rather than as a null
    // later.
    target.head = Utils.findRequiredViewAsType(source, R.id.iv_activity_member_head, "field 'head'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_activity_member_name, "field 'name'", TextView.class);
    target.department = Utils.findRequiredViewAsType(source, R.id.tv_activity_member_department, "field 'department'", TextView.class);
    target.creator = Utils.findRequiredViewAsType(source, R.id.tv_activity_creator, "field 'creator'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target marks bindings as already cleared, so a second unbind throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.head = null;
    target.name = null;
    target.department = null;
    target.creator = null;

    this.target = null;
  }
}
