/*
 * Connects ChooseAssessorActivity's annotated fields to views in the inflated layout, and sends
 * clicks on the sure button to target.sure() through a debouncing listener. unbind runs the base
 * unbinding first, then clears the three fields and removes the click listener.
 */
package com.talvoria.qtx.activity.apply;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.common.CusTopBar;

public class ChooseAssessorActivity_ViewBinding<T extends ChooseAssessorActivity> extends BaseActivity_ViewBinding<T> {
  private View sureView;

  public ChooseAssessorActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    // One view serves both the sure field and the click handler; the description text appears in
    // the error if the id is missing.
    View sureView = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'sure'");
    target.sure = Utils.castView(sureView, R.id.sure, "field 'sure'", Button.class);
    this.sureView = sureView;
    // Rapid repeat taps are ignored, so a quick double tap does not call sure() twice in a row.
    sureView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.sure();
      }
    });
    target.cus_top_bar = Utils.findRequiredViewAsType(source, R.id.cus_top_bar, "field 'cus_top_bar'", CusTopBar.class);
  }

  @Override
  public void unbind() {
    // The target is kept locally because super.unbind may clear the inherited reference.
    T target = this.target;
    super.unbind();

    target.lv = null;
    target.sure = null;
    target.cus_top_bar = null;

    sureView.setOnClickListener(null);
    sureView = null;
  }
}
