/*
 * Wires the comment row's holder to its views: the constructor finds both TextViews by id and
 * fails at once if either is missing or not a TextView, and unbind drops those references.
 */
package com.talvoria.qtx.activity.colleague.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class ColleagueCircleCommentAdapter$ViewHolder_ViewBinding<T extends ColleagueCircleCommentAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ColleagueCircleCommentAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.tv = null;
    target.tv_delete = null;

    this.target = null;
  }
}
