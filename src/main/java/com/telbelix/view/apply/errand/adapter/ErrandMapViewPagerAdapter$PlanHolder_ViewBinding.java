/*
 * Binds the plan page's RecyclerView into a PlanHolder. The constructor finds rv_plan in the
 * inflated view and fails if it is missing. unbind clears that field and the stored target.
 */
package com.telbelix.view.apply.errand.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class ErrandMapViewPagerAdapter$PlanHolder_ViewBinding<T extends ErrandMapViewPagerAdapter.PlanHolder> implements Unbinder {
  protected T target;

  public ErrandMapViewPagerAdapter$PlanHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.rvPlan = Utils.findRequiredViewAsType(source, R.id.rv_plan, "field 'rvPlan'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rvPlan = null;

    this.target = null;
  }
}
