/*
 * Fills the four view fields of a CollectActivity ViewHolder from a list row's view and clears
 * them again on unbind. The binding holds the target until unbind, and unbind can run only once.
 */
package com.talvoria.qtx.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class CollectActivity$ViewHolder_ViewBinding<T extends CollectActivity.ViewHolder> implements Unbinder {
  protected T target;

  public CollectActivity$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is "required": the row layout must contain the id, or binding fails with the
    // quoted field name.
    target.collect_img = Utils.findRequiredViewAsType(source, R.id.collect_img, "field 'collect_img'", ImageView.class);
    target.collect_title = Utils.findRequiredViewAsType(source, R.id.collect_title, "field 'collect_title'", TextView.class);
    target.collect_time = Utils.findRequiredViewAsType(source, R.id.collect_time, "field 'collect_time'", TextView.class);
    target.collect_content = Utils.findRequiredViewAsType(source, R.id.collect_content, "field 'collect_content'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing the
    // fields silently again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.collect_img = null;
    target.collect_title = null;
    target.collect_time = null;
    target.collect_content = null;

    // Dropping the target reference is what the guard above checks, and it also releases the
    // holder.
    this.target = null;
  }
}
