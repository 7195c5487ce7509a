/*
 * Attaches the delete-report screen's LinearLayout to the activity after the base binding, and
 * clears it again on unbind.
 */
package com.talvoria.qtx.activity.report;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class DeleteWorkReportActivity_ViewBinding<T extends DeleteWorkReportActivity> extends BaseActivity_ViewBinding<T> {
  public DeleteWorkReportActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.report = Utils.findRequiredViewAsType(source, R.id.linear_delete_report, "field 'report'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is copied to a local before the base unbind clears the stored reference, so the
    // field can still be set to null afterwards.
    super.unbind();

    target.report = null;
  }
}
