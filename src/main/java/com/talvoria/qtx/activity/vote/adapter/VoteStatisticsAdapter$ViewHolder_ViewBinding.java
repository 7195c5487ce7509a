/*
 * Looks up the title, time, state and participant TextViews of a statistics row holder in the
 * inflated row view, and releases them on unbind. findRequiredViewAsType raises an error naming
 * the field when an id is missing or has the wrong view type. After the first unbind, target is
 * null, so any later unbind throws IllegalStateException.
 */
package com.talvoria.qtx.activity.vote.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class VoteStatisticsAdapter$ViewHolder_ViewBinding<T extends VoteStatisticsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public VoteStatisticsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_vname = Utils.findRequiredViewAsType(source, R.id.tv_vname, "field 'tv_vname'", TextView.class);
    target.tv_vtime = Utils.findRequiredViewAsType(source, R.id.tv_vtime, "field 'tv_vtime'", TextView.class);
    target.vote_state = Utils.findRequiredViewAsType(source, R.id.vote_state, "field 'vote_state'", TextView.class);
    target.tv_partake = Utils.findRequiredViewAsType(source, R.id.tv_partake, "field 'tv_partake'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_vname = null;
    target.tv_vtime = null;
    target.vote_state = null;
    target.tv_partake = null;

    this.target = null;
  }
}
