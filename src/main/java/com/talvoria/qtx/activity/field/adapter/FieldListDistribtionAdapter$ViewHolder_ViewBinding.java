/*
 * Looks up the four row views of a FieldListDistribtionAdapter.ViewHolder by id, writes them into
 * its package-private fields, and nulls those fields again in unbind.
 */
package com.talvoria.qtx.activity.field.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class FieldListDistribtionAdapter$ViewHolder_ViewBinding<T extends FieldListDistribtionAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public FieldListDistribtionAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field when the id is missing from
    // the row or the view has another type.
    target.headIcon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'headIcon'", ImageView.class);
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'imgArrow'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIcon = null;
    target.imgArrow = null;
    target.tvName = null;
    target.tvInfo = null;
  }
}
