/*
 * Extends the base activity binding with the top bar, news pager and tab strip of
 * HeadlinesActivity, found by id after the base bindings are done, and clears them after the base
 * unbind.
 */
package com.talvoria.qtx.activity.news;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.common.CusPagerSlidingTabStrip;
import com.talvoria.qtx.custom.widget.common.CusTopBar;

public class HeadlinesActivity_ViewBinding<T extends HeadlinesActivity> extends BaseActivity_ViewBinding<T> {
    public HeadlinesActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.common_top, "field 'cusTopBar'", CusTopBar.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_news, "field 'viewPager'", ViewPager.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", CusPagerSlidingTabStrip.class);
    }

    @Override
    public void unbind() {
        // Read into a local before super.unbind, so these fields can still be cleared after the
        // base class finishes its own teardown.
        T target = this.target;
        super.unbind();

        target.cusTopBar = null;
        target.viewPager = null;
        target.tabs = null;
    }
}
