/*
 * Binds the list adapter's row ViewHolder to its title text and grid from an inflated row view,
 * and clears both fields on unbind. A second unbind throws IllegalStateException, because target
 * is nulled at the end of the first.
 */
package com.talvoria.qtx.activity.thirdparty.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.widget.NoScrollGridView;

public class ThirdPartyListViewAdapter$ViewHolder_ViewBinding<T extends ThirdPartyListViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ThirdPartyListViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", NoScrollGridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.gv = null;

    this.target = null;
  }
}
