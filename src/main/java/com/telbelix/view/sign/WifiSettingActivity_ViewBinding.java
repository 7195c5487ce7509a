/*
 * Binds the top bar, back label, save label and list of WifiSettingActivity, and routes taps on
 * the save label through a debouncing listener to its safe method.
 */
package com.telbelix.view.sign;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.common.CusTopBar;

public class WifiSettingActivity_ViewBinding<T extends WifiSettingActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * The save label is kept here so unbind can remove its click listener.
   */
  private View view;

  public WifiSettingActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.cusTopbar, "field 'cusTopBar'", CusTopBar.class);
    target.commonBack = Utils.findRequiredViewAsType(source, R.id.common_back, "field 'commonBack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_menu_tv2, "field 'commonMenuTv2' and method 'safe'");
    target.commonMenuTv2 = Utils.castView(view, R.id.common_menu_tv2, "field 'commonMenuTv2'", TextView.class);
    // The debouncing listener does not forward every rapid repeat tap, so quick double taps do not
    // each reach safe.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.safe(clicked);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.cusTopBar = null;
    target.commonBack = null;
    target.commonMenuTv2 = null;
    target.listView = null;

    // Clearing the listener drops the anonymous listener, which holds the target, from the save
    // label.
    view.setOnClickListener(null);
    view = null;
  }
}
