/*
 * Connects ShareToActivity's rl_create_im view to its create_im method through a click listener
 * that ignores rapid repeat taps. It detaches the listener after the base unbind.
 */
package com.talvoria.qtx.activity.share;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class ShareToActivity_ViewBinding<T extends ShareToActivity> extends BaseActivity_ViewBinding<T> {
  private View createImView;

  public ShareToActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.rl_create_im, "method 'create_im'");
    createImView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.create_im(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    super.unbind();

    // The saved view reference is needed here because this binding sets no field on the target.
    createImView.setOnClickListener(null);
    createImView = null;
  }
}
