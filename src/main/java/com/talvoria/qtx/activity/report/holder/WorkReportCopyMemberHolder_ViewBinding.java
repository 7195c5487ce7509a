/*
 * Assigns WorkReportCopyMemberHolder's avatar, name and department views from a row view and
 * clears them on unbind. Unlike the other holders' bindings, all three lookups are required, so a
 * layout that lacks any of these ids fails with an exception when the holder is bound.
 */
package com.talvoria.qtx.activity.report.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class WorkReportCopyMemberHolder_ViewBinding<T extends WorkReportCopyMemberHolder> implements Unbinder {
  protected T target;

  public WorkReportCopyMemberHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.copy_member_img, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.copy_member_name, "field 'name'", TextView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.copy_member_position, "field 'position'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.name = null;
    target.position = null;

    this.target = null;
  }
}
