/*
 * Connects CommitInfoForCompanyActivity to its layout: the constructor finds the EditText and two
 * clickable views, sending taps on the location link to tv_loc() and on the right-hand title text
 * to save(), each through a debouncing listener. unbind() calls the base unbind, then nulls the
 * field and detaches both listeners.
 */
package com.talvoria.qtx.activity.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class CommitInfoForCompanyActivity_ViewBinding<T extends CommitInfoForCompanyActivity> extends BaseActivity_ViewBinding<T> {
  private View locView;

  private View saveView;

  public CommitInfoForCompanyActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.et = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'et'", EditText.class);
    View view;
    locView = Utils.findRequiredView(source, R.id.tv_loc, "method 'tv_loc'");
    view = locView;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_loc();
      }
    });
    saveView = Utils.findRequiredView(source, R.id.tv_common_right_text, "method 'save'");
    view = saveView;
    // save() applies its own 500 ms interval check on top of this listener's debouncing.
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

    locView.setOnClickListener(null);
    locView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
