/*
 * Connects ScanLoginActivity to its layout. It fills the message text field and routes clicks: the
 * agree control goes to btn_agree, and both the close and cancel controls go to tv_close. The
 * listeners ignore rapid repeat clicks. unbind drops the field and detaches all three listeners.
 */
package com.talvoria.qtx.activity.scanlogin;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class ScanLoginActivity_ViewBinding<T extends ScanLoginActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * These views are kept so that unbind can detach the listeners from exactly the views they were
   * set on.
   */
  private View btnAgreeView;
  private View tvCloseView;
  private View cancelLoginView;

  public ScanLoginActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.tv_confirm_login_msg = Utils.findRequiredViewAsType(source, R.id.tv_confirm_login_msg, "field 'tv_confirm_login_msg'", TextView.class);
    btnAgreeView = Utils.findRequiredView(source, R.id.btn_agree, "method 'btn_agree'");
    btnAgreeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_agree();
      }
    });
    tvCloseView = Utils.findRequiredView(source, R.id.tv_close, "method 'tv_close'");
    tvCloseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_close();
      }
    });
    cancelLoginView = Utils.findRequiredView(source, R.id.cancel_login, "method 'tv_close'");
    cancelLoginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_close();
      }
    });
  }

  @Override public void unbind() {
    // Captured before the parent unbind runs, so this method still has the target when it clears
    // its own field.
    T target = this.target;
    super.unbind();

    target.tv_confirm_login_msg = null;

    btnAgreeView.setOnClickListener(null);
    btnAgreeView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
    cancelLoginView.setOnClickListener(null);
    cancelLoginView = null;
  }
}
