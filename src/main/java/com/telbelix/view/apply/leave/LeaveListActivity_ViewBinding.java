package com.telbelix.view.apply.leave;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.common.CusTabView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

public class LeaveListActivity_ViewBinding<T extends LeaveListActivity> extends BaseActivity_ViewBinding<T> {
  private View searchFakeView;

  public LeaveListActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.cusRecyclerViewData = Utils.findRequiredViewAsType(source, R.id.cusRecyclerViewData, "field 'cusRecyclerViewData'", CusRecyclerViewData.class);
    target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.cusTopBar, "field 'cusTopBar'", CusTopBar.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", CusTabView.class);
    target.red_point = Utils.findRequiredView(source, R.id.red_point, "field 'red_point'");
    target.red_point_right = Utils.findRequiredView(source, R.id.red_point_right, "field 'red_point_right'");
    View view;
    view = Utils.findRequiredView(source, R.id.ll_search_fake, "field 'llSearchFake' and method 'toSearch'");
    target.llSearchFake = Utils.castView(view, R.id.ll_search_fake, "field 'llSearchFake'", LinearLayout.class);
    searchFakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSearch();
      }
    });
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    target.tvSearchFake = Utils.findRequiredViewAsType(source, R.id.tv_search_fake, "field 'tvSearchFake'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.cusRecyclerViewData = null;
    target.cusTopBar = null;
    target.top = null;
    target.red_point = null;
    target.red_point_right = null;
    target.llSearchFake = null;
    target.topView = null;
    target.tvSearchFake = null;

    searchFakeView.setOnClickListener(null);
    searchFakeView = null;
  }
}
