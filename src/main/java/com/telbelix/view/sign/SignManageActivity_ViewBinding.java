/*
 * Connects SignManageActivity's annotated fields and click methods to views in the given source
 * view. The constructor finds each view by id, stores it in the target's field, and attaches a
 * debouncing click listener that forwards to admin, setting or adjust. Views that have listeners
 * are kept so unbind can remove those listeners. unbind then clears the target's fields.
 */
package com.telbelix.view.sign;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.common.CusTopBar;

public class SignManageActivity_ViewBinding<T extends SignManageActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can detach their listeners.
   */
  private View adminView;

  private View settingView;

  private View adjustView;

  public SignManageActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.cus_top_bar, "field 'cusTopBar'", CusTopBar.class);
    // The text names the field and method in the error raised when the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_admin, "field 'tv_admin' and method 'admin'");
    target.tv_admin = Utils.castView(view, R.id.tv_admin, "field 'tv_admin'", TextView.class);
    adminView = view;
    // ButterKnife's debouncing listener drops clicks arriving too soon after the previous one
    // before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.admin(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wifi_setting, "field 'rl_wifi_setting' and method 'setting'");
    target.rl_wifi_setting = Utils.castView(view, R.id.rl_wifi_setting, "field 'rl_wifi_setting'", RelativeLayout.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setting(clicked);
      }
    });
    // No field is stored for this row, only its click handler.
    view = Utils.findRequiredView(source, R.id.rl_work_adjust, "method 'adjust'");
    adjustView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.adjust(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Read before super.unbind so the fields can still be cleared whatever the base class does
    // with this.target.
    T target = this.target;
    super.unbind();

    target.cusTopBar = null;
    target.tv_admin = null;
    target.rl_wifi_setting = null;

    // Listeners are removed and references dropped, so the views no longer call back into the
    // activity.
    adminView.setOnClickListener(null);
    adminView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    adjustView.setOnClickListener(null);
    adjustView = null;
  }
}
