/*
 * Binds the five comment-row views of MeetingDiscussAdapter.ViewHolder to children of the row view
 * by id, and clears them on unbind.
 */
package com.talvoria.qtx.activity.meeting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class MeetingDiscussAdapter$ViewHolder_ViewBinding<T extends MeetingDiscussAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MeetingDiscussAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each call throws if the id is absent from source or the found view is not of the stated
    // class, so item_meeting_discuss must contain all five.
    target.headIcon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'headIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here once the first call has nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headIcon = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvMsg = null;
    target.tvDel = null;

    // Nulling the reference marks the binding as cleared.
    this.target = null;
  }
}
