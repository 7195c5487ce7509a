/*
 * Links the four fields of SecretaryWorkMsg2Adapter.ViewHolder to views in an inflated row and
 * releases them in unbind. The red point, arrow and text are type-checked lookups, while top_line
 * is fetched as a plain View.
 */
package com.talvoria.qtx.activity.secretary.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class SecretaryWorkMsg2Adapter$ViewHolder_ViewBinding<T extends SecretaryWorkMsg2Adapter.ViewHolder> implements Unbinder {
  protected T target;

  public SecretaryWorkMsg2Adapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvRedPoint = Utils.findRequiredViewAsType(source, R.id.tv_red_point, "field 'tvRedPoint'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    // findRequiredView checks only that the id exists, which matches the field's plain View type.
    target.top_line = Utils.findRequiredView(source, R.id.top_line, "field 'top_line'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks the binding as cleared, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRedPoint = null;
    target.arrow = null;
    target.text = null;
    target.top_line = null;

    this.target = null;
  }
}
