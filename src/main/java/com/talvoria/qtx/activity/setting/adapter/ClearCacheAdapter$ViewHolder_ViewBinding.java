/*
 * Binds a ClearCacheAdapter row holder to its views: the constructor finds the check box and the
 * name label in the row view and assigns them to the holder, and unbind clears those references
 * and the target.
 */
package com.talvoria.qtx.activity.setting.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class ClearCacheAdapter$ViewHolder_ViewBinding<T extends ClearCacheAdapter.ViewHolder>
    implements Unbinder {
  protected T target;

  public ClearCacheAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The target is set to null at the end of unbind, so a second call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cb = null;
    target.tvName = null;

    this.target = null;
  }
}
