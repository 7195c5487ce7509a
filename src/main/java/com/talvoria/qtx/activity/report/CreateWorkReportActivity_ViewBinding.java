/*
 * Attaches the report-creation screen's list widget and help mask to the activity after the base
 * binding runs, and routes taps on the mask to the activity's maskView method. unbind clears both
 * fields and removes the click listener.
 */
package com.talvoria.qtx.activity.report;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

public class CreateWorkReportActivity_ViewBinding<T extends CreateWorkReportActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Holds the mask view so unbind can remove the click listener it attached.
   */
  private View maskClickTarget;

  public CreateWorkReportActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.clv_report = Utils.findRequiredViewAsType(source, R.id.clv_report, "field 'clv_report'", CusRecyclerViewData.class);
    View view;
    // One lookup serves both the field and the click handler, so the cast and the listener act on
    // the same view.
    view = Utils.findRequiredView(source, R.id.mask_view, "field 'maskView' and method 'maskView'");
    target.maskView = Utils.castView(view, R.id.mask_view, "field 'maskView'", RelativeLayout.class);
    maskClickTarget = view;
    // The debouncing listener delivers rapid repeated taps as one call to maskView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.maskView();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is copied to a local first because the base unbind clears the stored reference.
    super.unbind();

    target.clv_report = null;
    target.maskView = null;

    // The listener is removed before the reference is dropped, so the view no longer points back
    // at the activity.
    maskClickTarget.setOnClickListener(null);
    maskClickTarget = null;
  }
}
