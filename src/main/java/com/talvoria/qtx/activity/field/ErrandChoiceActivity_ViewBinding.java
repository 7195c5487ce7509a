/*
 * Binds ErrandChoiceActivity's list widget and routes clicks on the title-bar add button to add()
 * and on the confirm button to sure(). Base-class bindings are set up first through the
 * superclass. unbind reverses this by clearing the field and removing both click listeners.
 */
package com.talvoria.qtx.activity.field;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusListviewData;

public class ErrandChoiceActivity_ViewBinding<T extends ErrandChoiceActivity> extends BaseActivity_ViewBinding<T> {
  private View target0;
  private View target1;

  public ErrandChoiceActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // All three lookups are required, so the activity layout must contain lv_tasklist,
    // common_right and sure.
    target.cusListviewData = Utils.findRequiredViewAsType(source, R.id.lv_tasklist, "field 'cusListviewData'", CusListviewData.class);
    View view;
    view = Utils.findRequiredView(source, R.id.common_right, "method 'add'");
    target0 = view;
    // The debouncing listener passes through only the first of several clicks that arrive in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    view = Utils.findRequiredView(source, R.id.sure, "method 'sure'");
    target1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind runs and is then used to clear the
    // subclass's own field.
    T target = this.target;
    super.unbind();

    target.cusListviewData = null;

    // Removing the listeners drops their references to the activity held through the clicked
    // views.
    target0.setOnClickListener(null);
    target0 = null;
    target1.setOnClickListener(null);
    target1 = null;
  }
}
