/*
 * Butter Knife binding for NoticeActivity: the constructor assigns the top bar, pager and tab
 * strip found by id, and unbind clears them.
 */
package com.talvoria.qtx.activity.notice;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.common.CusPagerSlidingTabStrip;
import com.talvoria.qtx.custom.widget.common.CusTopBar;

public class NoticeActivity_ViewBinding<T extends NoticeActivity> extends
																										   BaseActivity_ViewBinding<T> {

  public NoticeActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or has
    // another view type.
    target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.cusTopBar, "field 'cusTopBar'", CusTopBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_notice, "field 'viewPager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", CusPagerSlidingTabStrip.class);
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind, so the fields below are cleared on the
    // activity this binding was made for.
    T target = this.target;
    super.unbind();

    target.cusTopBar = null;
    target.viewPager = null;
    target.tabs = null;
  }
}
