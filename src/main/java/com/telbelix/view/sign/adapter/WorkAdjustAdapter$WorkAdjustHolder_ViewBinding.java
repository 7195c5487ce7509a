/*
 * Binds a WorkAdjustAdapter.WorkAdjustHolder's work TextView, cb_check CheckBox and ll_dates
 * LinearLayout from the tv_work, cb_check and ll_dates ids in a source view, and fails if any view
 * is missing or has the wrong type. unbind nulls all three fields and the target, so it can run
 * only once.
 */
package com.telbelix.view.sign.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class WorkAdjustAdapter$WorkAdjustHolder_ViewBinding<T extends WorkAdjustAdapter.WorkAdjustHolder> implements Unbinder {
  protected T target;

  public WorkAdjustAdapter$WorkAdjustHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.work = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'work'", TextView.class);
    target.cb_check = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cb_check'", CheckBox.class);
    target.ll_dates = Utils.findRequiredViewAsType(source, R.id.ll_dates, "field 'll_dates'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    

    target.work = null;
    target.cb_check = null;
    target.ll_dates = null;

    this.target = null;
  }
}
