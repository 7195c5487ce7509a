/*
 * Connects a MeetingListViewHolder to the eleven views of its row layout and releases them again.
 * The constructor looks up each view by resource id, checks its type, and writes it into the
 * holder field of the same name. unbind sets all of those fields, and the stored target, to null.
 * MeetingListViewHolder.initializeViews reaches this constructor through ButterKnife.bind(this,
 * itemView) on every bind.
 */
package com.talvoria.qtx.activity.meeting.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.widget.meeting.MeetingLineRL;

public class MeetingListViewHolder_ViewBinding<T extends MeetingListViewHolder> implements Unbinder {
  protected T target;

  public MeetingListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The left view must be a MeetingLineRL; a different type in the layout makes this lookup
    // throw.
    target.left = Utils.findRequiredViewAsType(source, R.id.left, "field 'left'", MeetingLineRL.class);
    target.tvSTime = Utils.findRequiredViewAsType(source, R.id.tv_s_time, "field 'tvSTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvZhong = Utils.findRequiredViewAsType(source, R.id.tv_zhong, "field 'tvZhong'", TextView.class);
    target.tvBao = Utils.findRequiredViewAsType(source, R.id.tv_bao, "field 'tvBao'", TextView.class);
    target.tvETime = Utils.findRequiredViewAsType(source, R.id.tv_e_time, "field 'tvETime'", TextView.class);
    target.tvAdmin = Utils.findRequiredViewAsType(source, R.id.tv_admin, "field 'tvAdmin'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // tLine is kept as a plain View, so only its presence is checked, not its type.
    target.tLine = Utils.findRequiredView(source, R.id.t_line, "field 'tLine'");
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_ctr = Utils.findRequiredViewAsType(source, R.id.tv_ctr, "field 'tv_ctr'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.left = null;
    target.tvSTime = null;
    target.tvTitle = null;
    target.tvZhong = null;
    target.tvBao = null;
    target.tvETime = null;
    target.tvAdmin = null;
    target.tvAddress = null;
    target.tLine = null;
    target.tv_date = null;
    target.tv_ctr = null;

    this.target = null;
  }
}
