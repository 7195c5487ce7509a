/*
 * Binds CusWebView's view fields: the constructor looks up each required view by id in source and
 * assigns it, with its type checked, into the target's package-visible fields. ButterKnife's
 * findRequiredViewAsType throws if a view is missing or of the wrong type. unbind clears them all.
 */
package com.talvoria.qtx.custom.webview;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class CusWebView_ViewBinding<T extends CusWebView> implements Unbinder {
  protected T target;

  public CusWebView_ViewBinding(T target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.copyright_webview, "field 'mWebView'", OverScrollWebView.class);
    target.rl_error = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rl_error'", RelativeLayout.class);
    target.tv_retry = Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'tv_retry'", TextView.class);
    target.tv_web_error = Utils.findRequiredViewAsType(source, R.id.tv_web_error, "field 'tv_web_error'", TextView.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target at the end makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.rl_error = null;
    target.tv_retry = null;
    target.tv_web_error = null;
    target.tv_error = null;

    this.target = null;
  }
}
