package com.telbelix.view.apply.leave;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusLeaveTagLayout;
import com.talvoria.qtx.custom.widget.MoveTextView;
import com.talvoria.qtx.custom.widget.common.CusSearchBar;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

public class LeaveSearchActivity_ViewBinding<T extends LeaveSearchActivity> extends BaseActivity_ViewBinding<T> {
  public LeaveSearchActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.topSearchBar = Utils.findRequiredViewAsType(source, R.id.cus_search_bar, "field 'topSearchBar'", CusSearchBar.class);
    target.cusLv = Utils.findRequiredViewAsType(source, R.id.cus_lv, "field 'cusLv'", CusRecyclerViewData.class);
    target.filter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'filter'", MoveTextView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tagLayout'", CusLeaveTagLayout.class);
  }

  @Override
  public void unbind() {
    LeaveSearchActivity target = (LeaveSearchActivity) this.target;

    super.unbind();

    target.topSearchBar = null;
    target.cusLv = null;
    target.filter = null;
    target.drawerLayout = null;
    target.tagLayout = null;
  }
}
