/*
 * Binds FieldTipActivity's image grid and note box from a source view, and sends clicks on the
 * sure view to its sure method through a debouncing listener. unbind clears both fields and
 * detaches that listener, so it relies on the constructor having run.
 */
package com.talvoria.qtx.activity.field;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.NoScrollGridView;

public class FieldTipActivity_ViewBinding<T extends FieldTipActivity> extends BaseActivity_ViewBinding<T> {
  private View sureView;

  public FieldTipActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", NoScrollGridView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.content, "field 'et_content'", EditText.class);
    // The sure view has no field on the target; sureView keeps it only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.sure, "method 'sure'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sure();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();
    target.gv = null;
    target.et_content = null;

    sureView.setOnClickListener(null);
    sureView = null;
  }
}
