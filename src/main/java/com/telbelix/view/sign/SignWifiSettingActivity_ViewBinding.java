/*
 * Binds the top bar and swipe recycler view of SignWifiSettingActivity from the inflated layout
 * once the base binding has run. unbind nulls both fields after the base unbind.
 */
package com.telbelix.view.sign;

import android.view.View;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

public class SignWifiSettingActivity_ViewBinding<T extends SignWifiSettingActivity> extends BaseActivity_ViewBinding<T> {
  public SignWifiSettingActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.cusTopbar, "field 'cusTopBar'", CusTopBar.class);
    target.recyclerViewData = Utils.findRequiredViewAsType(source, R.id.cusrecyclerview, "field 'recyclerViewData'", CusRecyclerViewData.class);
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind, so its fields can still be cleared afterwards.
    T target = this.target;

    super.unbind();

    target.cusTopBar = null;
    target.recyclerViewData = null;
  }
}
