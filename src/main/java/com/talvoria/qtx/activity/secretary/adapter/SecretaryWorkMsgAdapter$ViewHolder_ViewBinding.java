/*
 * Binds SecretaryWorkMsgAdapter.ViewHolder's red point, arrow and text fields to the row views
 * with those ids, each checked for the expected class, and nulls them on unbind.
 */
package com.talvoria.qtx.activity.secretary.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class SecretaryWorkMsgAdapter$ViewHolder_ViewBinding<T extends SecretaryWorkMsgAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SecretaryWorkMsgAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong view class throws when the row is bound, naming the field.
    target.tvRedPoint = Utils.findRequiredViewAsType(source, R.id.tv_red_point, "field 'tvRedPoint'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRedPoint = null;
    target.arrow = null;
    target.text = null;

    this.target = null;
  }
}
