/*
 * Finds the rounded-corner infinite pager in a headline banner row and stores it on the holder;
 * unbind clears it again.
 */
package com.talvoria.qtx.activity.news.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.widget.InfinityViewpagerRoundCorner;

public class HeadlinesAdapter$ViewHolder1_ViewBinding<T extends HeadlinesAdapter.ViewHolder1> implements Unbinder {
  protected T target;

  public HeadlinesAdapter$ViewHolder1_ViewBinding(T target, View source) {
    this.target = target;

    target.infinityViewpager = Utils.findRequiredViewAsType(source, R.id.rl_head_image, "field 'infinityViewpager'", InfinityViewpagerRoundCorner.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end of unbind, calling it twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.infinityViewpager = null;

    this.target = null;
  }
}
