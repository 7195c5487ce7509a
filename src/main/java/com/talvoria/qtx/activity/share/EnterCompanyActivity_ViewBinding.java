/*
 * Binds EnterCompanyActivity's rl_colleague view to its colleague method through a click listener
 * that ignores rapid repeat taps. Unbind removes that listener.
 */
package com.talvoria.qtx.activity.share;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class EnterCompanyActivity_ViewBinding<T extends EnterCompanyActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * The view is kept so that unbind can detach the listener from the same view.
   */
  private View colleagueView;

  public EnterCompanyActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.rl_colleague, "method 'colleague'");
    colleagueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.colleague(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    super.unbind();

    colleagueView.setOnClickListener(null);
    colleagueView = null;
  }
}
