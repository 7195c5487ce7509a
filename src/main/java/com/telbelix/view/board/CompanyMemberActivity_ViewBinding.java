/*
 * ButterKnife binding for CompanyMemberActivity that extends the base activity binding. The
 * constructor lets the base bind its views first, then finds the four views declared here, and
 * unbind clears them.
 */
package com.telbelix.view.board;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.common.CusTabView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

public class CompanyMemberActivity_ViewBinding<T extends CompanyMemberActivity> extends BaseActivity_ViewBinding<T> {
  public CompanyMemberActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.cusRecyclerViewData = Utils.findRequiredViewAsType(source, R.id.cusRecyclerViewData, "field 'cusRecyclerViewData'", CusRecyclerViewData.class);
    target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.cusTopBar, "field 'cusTopBar'", CusTopBar.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", CusTabView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before super.unbind, so the assignments below do not depend on this.target
    // afterwards.
    T target = this.target;

    super.unbind();

    target.cusRecyclerViewData = null;
    target.cusTopBar = null;
    target.top = null;
    target.topView = null;
  }
}
