/*
 * Binds the real-records page's RecyclerView into a RealHolder. The constructor finds rv_real in
 * the inflated view and fails if it is missing. unbind clears that field and the stored target.
 */
package com.telbelix.view.apply.errand.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class ErrandMapViewPagerAdapter$RealHolder_ViewBinding<T extends ErrandMapViewPagerAdapter.RealHolder> implements Unbinder {
  protected T target;

  public ErrandMapViewPagerAdapter$RealHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.rvReal = Utils.findRequiredViewAsType(source, R.id.rv_real, "field 'rvReal'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rvReal = null;

    this.target = null;
  }
}
