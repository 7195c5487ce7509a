/*
 * ButterKnife binding for WorkReportListHolder: the constructor finds and assigns each of the five
 * views by id, and unbind clears them along with the target.
 */
package com.telbelix.view.apply.report.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class WorkReportListHolder_ViewBinding<T extends WorkReportListHolder> implements Unbinder {
  protected T target;

  public WorkReportListHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.icon = Utils.findRequiredViewAsType(source, R.id.report_icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.report_name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.report_summary, "field 'summary'", TextView.class);
    target.creator_name = Utils.findRequiredViewAsType(source, R.id.creator_name, "field 'creator_name'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.name = null;
    target.time = null;
    target.summary = null;
    target.creator_name = null;

    this.target = null;
  }
}
