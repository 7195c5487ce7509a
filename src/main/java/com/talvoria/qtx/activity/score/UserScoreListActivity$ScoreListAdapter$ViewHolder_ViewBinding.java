/*
 * Connects the three TextViews of a score-row holder to the views in a row layout, and disconnects
 * them later. The constructor looks each view up by id under source and casts it to TextView;
 * unbind nulls the same fields and the target reference.
 */
package com.talvoria.qtx.activity.score;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class UserScoreListActivity$ScoreListAdapter$ViewHolder_ViewBinding<T extends UserScoreListActivity.ScoreListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public UserScoreListActivity$ScoreListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.tv_scoreType = Utils.findRequiredViewAsType(source, R.id.tv_scoreType, "field 'tv_scoreType'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_score = null;
    target.tv_scoreType = null;
    target.tv_time = null;

    this.target = null;
  }
}
