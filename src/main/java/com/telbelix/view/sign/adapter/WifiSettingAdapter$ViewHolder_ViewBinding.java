/*
 * Binds a WifiSettingAdapter.ViewHolder's name TextView and state ImageView from the name and
 * state ids in a source view, and nulls both fields on unbind. Only the first unbind succeeds; a
 * later one throws IllegalStateException because target has already been cleared.
 */
package com.telbelix.view.sign.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class WifiSettingAdapter$ViewHolder_ViewBinding<T extends WifiSettingAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public WifiSettingAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    

    target.name = null;
    target.state = null;

    this.target = null;
  }
}
