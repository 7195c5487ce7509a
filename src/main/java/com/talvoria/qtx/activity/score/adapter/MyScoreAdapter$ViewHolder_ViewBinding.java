/*
 * Connects tv_score, tv_scoreType and tv_time of a MyScoreAdapter row holder to the matching views
 * under source, and clears them on unbind.
 */
package com.talvoria.qtx.activity.score.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class MyScoreAdapter$ViewHolder_ViewBinding<T extends MyScoreAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MyScoreAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not a TextView; the quoted field name
    // goes into that error message.
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.tv_scoreType = Utils.findRequiredViewAsType(source, R.id.tv_scoreType, "field 'tv_scoreType'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_score = null;
    target.tv_scoreType = null;
    target.tv_time = null;

    this.target = null;
  }
}
