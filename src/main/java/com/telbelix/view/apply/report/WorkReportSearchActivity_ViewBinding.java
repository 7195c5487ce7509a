/*
 * Binds the five views of the report search screen into the activity's fields by id after the base
 * binding runs, and clears those fields again on unbind. Each lookup is required, so a layout that
 * lacks one of these ids, or holds a view of another type there, fails at binding time instead of
 * leaving a null field.
 */
package com.telbelix.view.apply.report;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusReportTagLayout;
import com.talvoria.qtx.custom.widget.MoveTextView;
import com.talvoria.qtx.custom.widget.common.CusSearchBar;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

/**
 * 汇报搜索
 */
public class WorkReportSearchActivity_ViewBinding<T extends WorkReportSearchActivity> extends BaseActivity_ViewBinding<T> {
  public WorkReportSearchActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.topSearchBar = Utils.findRequiredViewAsType(source, R.id.topSearchBar, "field 'topSearchBar'", CusSearchBar.class);
    target.cusLv = Utils.findRequiredViewAsType(source, R.id.cus_lv, "field 'cusLv'", CusRecyclerViewData.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tagLayout'", CusReportTagLayout.class);
    target.filter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'filter'", MoveTextView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    // Fields are cleared after the base unbind, so the activity holds none of these view
    // references once unbound.
    target.topSearchBar = null;
    target.cusLv = null;
    target.tagLayout = null;
    target.filter = null;
    target.drawerLayout = null;
  }


}
