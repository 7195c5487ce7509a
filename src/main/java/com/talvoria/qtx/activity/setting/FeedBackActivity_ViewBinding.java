/*
 * Binds the feedback screen's grid and two text inputs to the activity's fields, and routes taps
 * on the submit view to its submit method through a debounced listener, so rapid repeat taps
 * become one call; unbind clears the fields and detaches that listener.
 */
package com.talvoria.qtx.activity.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.NoScrollGridView;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> extends BaseActivity_ViewBinding<T> {
  private View submitView;

  public FeedBackActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", NoScrollGridView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.content, "field 'et_content'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    submitView = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    submitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before the base unbind runs, so the fields below are cleared
    // whatever that call does to the stored reference.
    T target = this.target;
    super.unbind();

    target.gv = null;
    target.et_content = null;
    target.et_phone = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
