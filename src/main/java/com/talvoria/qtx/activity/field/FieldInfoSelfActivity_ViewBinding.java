/*
 * Binds the activity's views and click handler on top of the base binding. It finds the content
 * container and the right title label, sends label clicks to tv_common_right_text, and undoes both
 * in unbind.
 */
package com.talvoria.qtx.activity.field;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class FieldInfoSelfActivity_ViewBinding<T extends FieldInfoSelfActivity> extends BaseActivity_ViewBinding<T> {
  private View rightTextView;

  public FieldInfoSelfActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws if the id is absent from the layout, naming the field in its
    // message.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_common_right_text, "method 'tv_common_right_text'");
    rightTextView = view;
    // The debouncing listener ignores further clicks until the current one is handled, so one tap
    // toggles once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tv_common_right_text();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.content = null;

    // The label is kept in rightTextView only so that its listener can be removed here.
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
