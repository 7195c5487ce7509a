/*
 * Binds FieldInfoDistribtionActivity's content frame and routes clicks on the title-bar text
 * button to tv_common_right_text(). Both lookups are required, so the layout must contain both
 * ids. A debounced listener lets only the first of quick repeated taps through, and unbind removes
 * that listener and clears the field.
 */
package com.talvoria.qtx.activity.field;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class FieldInfoDistribtionActivity_ViewBinding<T extends FieldInfoDistribtionActivity> extends BaseActivity_ViewBinding<T> {
  private View target0;

  public FieldInfoDistribtionActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_common_right_text, "method 'tv_common_right_text'");
    target0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_common_right_text();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is captured before super.unbind so the subclass field can still be cleared
    // afterwards.
    T target = this.target;
    super.unbind();

    target.content = null;

    target0.setOnClickListener(null);
    target0 = null;
  }
}
