/*
 * Binds the invite code input to the activity's field and sends debounced taps on the bind view to
 * bindCode with the tapped view; unbind nulls the field and detaches the listener so the layout
 * stops calling into the activity.
 */
package com.talvoria.qtx.activity.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class InviteNumberActivity_ViewBinding<T extends InviteNumberActivity> extends BaseActivity_ViewBinding<T> {
  private View bindView;

  public InviteNumberActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.invite_number = Utils.findRequiredViewAsType(source, R.id.invite_number, "field 'invite_number'", EditText.class);
    bindView = Utils.findRequiredView(source, R.id.bind, "method 'bindCode'");
    bindView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindCode(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.invite_number = null;

    bindView.setOnClickListener(null);
    bindView = null;
  }
}
