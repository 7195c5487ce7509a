/*
 * Binds the list field and sends clicks on the sure view to target.sure() through a debouncing
 * listener; unbind clears the field and removes the listener. The sure view is kept only here, not
 * in a field of the activity.
 */
package com.talvoria.qtx.activity.apply;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class ChooseDefaultFlowActivity_ViewBinding<T extends ChooseDefaultFlowActivity> extends BaseActivity_ViewBinding<T> {
  private View sureView;

  public ChooseDefaultFlowActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    // The view is only a click target, so the description names just the method.
    View sureView = Utils.findRequiredView(source, R.id.sure, "method 'sure'");
    this.sureView = sureView;
    sureView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.sure();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.lv = null;

    sureView.setOnClickListener(null);
    sureView = null;
  }
}
