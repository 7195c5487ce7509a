/*
 * Binds the grid adapter's cell ViewHolder to its name, icon, unread badge and three divider views
 * from an inflated cell, and clears them all on unbind. Each lookup is required, so a cell layout
 * missing any of these ids fails at bind time. Calling unbind twice throws IllegalStateException,
 * because target is nulled at the end of the first call.
 */
package com.talvoria.qtx.activity.thirdparty.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class ThirdPartyMoreGridviewAdapter$ViewHolder_ViewBinding<T extends ThirdPartyMoreGridviewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ThirdPartyMoreGridviewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // The icon field is bound to the more_icon id, not to an id named icon.
    target.icon = Utils.findRequiredViewAsType(source, R.id.more_icon, "field 'icon'", ImageView.class);
    target.unread_number = Utils.findRequiredViewAsType(source, R.id.unread_number, "field 'unread_number'", TextView.class);
    target.unread_number_bg = Utils.findRequiredView(source, R.id.unread_number_bg, "field 'unread_number_bg'");
    target.line_top = Utils.findRequiredView(source, R.id.line_top, "field 'line_top'");
    target.line_right = Utils.findRequiredView(source, R.id.line_right, "field 'line_right'");
    target.line_bottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'line_bottom'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.icon = null;
    target.unread_number = null;
    target.unread_number_bg = null;
    target.line_top = null;
    target.line_right = null;
    target.line_bottom = null;

    this.target = null;
  }
}
