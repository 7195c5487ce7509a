/*
 * Binds BatterySettingActivity's views for ButterKnife and wires two debounced click handlers. The
 * battery click goes on the setting_battery text view, while the MIUI click goes on the
 * relative_miui_god row. The two clicked views are kept in fields so unbind can detach their
 * listeners after clearing the target's fields.
 */
package com.talvoria.qtx.activity.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.common.CusTopBar;

public class BatterySettingActivity_ViewBinding<T extends BatterySettingActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can remove the click listeners it installed.
   */
  private View batteryClickView;
  private View miuiClickView;

  public BatterySettingActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.cus_top_bar, "field 'cusTopBar'", CusTopBar.class);
    View view;
    // One lookup serves as both the field value and the click target. The description names the
    // field and the method so a missing view reports both in the error.
    view = Utils.findRequiredView(source, R.id.setting_battery, "field 'settingBattery' and method 'relative_battery'");
    target.settingBattery = Utils.castView(view, R.id.setting_battery, "field 'settingBattery'", TextView.class);
    batteryClickView = view;
    // DebouncingOnClickListener drops a second click arriving before the first has been processed,
    // so a double tap calls relative_battery once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relative_battery();
      }
    });
    target.relativeBattery = Utils.findRequiredViewAsType(source, R.id.relative_battery, "field 'relativeBattery'", LinearLayout.class);
    target.settingMiuiGod = Utils.findRequiredViewAsType(source, R.id.setting_miui_god, "field 'settingMiuiGod'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_miui_god, "field 'relativeMiuiGod' and method 'relative_miui_god'");
    target.relativeMiuiGod = Utils.castView(view, R.id.relative_miui_god, "field 'relativeMiuiGod'", LinearLayout.class);
    miuiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relative_miui_god();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.cusTopBar = null;
    target.settingBattery = null;
    target.relativeBattery = null;
    target.settingMiuiGod = null;
    target.relativeMiuiGod = null;

    // Clearing the listeners stops the views from keeping the target reachable through the
    // anonymous handlers after unbind.
    batteryClickView.setOnClickListener(null);
    batteryClickView = null;
    miuiClickView.setOnClickListener(null);
    miuiClickView = null;
  }
}
