/*
 * Finds the title bar's common_left view and routes its clicks to RecordVideoActivity.common_left
 * through a DebouncingOnClickListener. The view is kept in a field so that unbind can remove the
 * listener and drop the reference after the base binding's cleanup.
 */
package com.talvoria.qtx.activity.colleague;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class RecordVideoActivity_ViewBinding<T extends RecordVideoActivity> extends BaseActivity_ViewBinding<T> {
  private View commonLeftView;

  public RecordVideoActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.common_left, "method 'common_left'");
    commonLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.common_left();
      }
    });
  }

  @Override
  public void unbind() {
    super.unbind();

    commonLeftView.setOnClickListener(null);
    commonLeftView = null;
  }
}
