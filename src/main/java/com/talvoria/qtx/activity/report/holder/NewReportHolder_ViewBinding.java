/*
 * Assigns NewReportHolder's four view fields from a row view and clears them again on unbind;
 * ButterKnife.bind finds this class by its name. Every lookup is optional, so a field stays null
 * when the row's layout (title or item) lacks that id.
 */
package com.talvoria.qtx.activity.report.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class NewReportHolder_ViewBinding<T extends NewReportHolder> implements Unbinder {
  protected T target;

  public NewReportHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findOptionalViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.img = Utils.findOptionalViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    // The tv_name view goes into the field called name.
    target.name = Utils.findOptionalViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.img_new= Utils.findOptionalViewAsType(source, R.id.img_new, "field 'img_new'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.img = null;
    target.name = null;
    target.img_new = null;

    this.target = null;
  }
}
