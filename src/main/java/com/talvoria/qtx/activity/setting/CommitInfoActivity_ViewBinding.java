/*
 * Connects CommitInfoActivity to its layout: the constructor finds the required EditText and the
 * right-hand title text, and sends taps on the latter to save() through a debouncing listener;
 * unbind() calls the base unbind, then clears the field and the listener.
 */
package com.talvoria.qtx.activity.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class CommitInfoActivity_ViewBinding<T extends CommitInfoActivity> extends BaseActivity_ViewBinding<T> {
  private View saveView;

  public CommitInfoActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.et = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'et'", EditText.class);
    View view;
    // A required lookup fails with the quoted description if the layout has no view with this id.
    saveView = Utils.findRequiredView(source, R.id.tv_common_right_text, "method 'save'");
    view = saveView;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.et = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
