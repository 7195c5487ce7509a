/*
 * Connects NoVoteActivity to its layout: the constructor finds R.id.linear_vote in source, casts
 * it to LinearLayout and stores it on the activity, and unbind clears that field after the
 * superclass unbind.
 */
package com.talvoria.qtx.activity.vote;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class NoVoteActivity_ViewBinding<T extends NoVoteActivity> extends BaseActivity_ViewBinding<T> {
  public NoVoteActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linear_vote, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.linearLayout = null;
  }
}
