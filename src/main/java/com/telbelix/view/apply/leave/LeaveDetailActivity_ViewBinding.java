/*
 * Binds the top bar and the untyped hasMore view of LeaveDetailActivity, and nulls both on unbind.
 */
package com.telbelix.view.apply.leave;

import android.view.View;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.common.CusTopBar;

public class LeaveDetailActivity_ViewBinding<T extends LeaveDetailActivity> extends BaseActivity_ViewBinding<T> {
  public LeaveDetailActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.cus_top_bar, "field 'cusTopBar'", CusTopBar.class);
    // No cast is needed, because the activity changes only the alpha and visibility of hasMore.
    target.hasMore = Utils.findRequiredView(source, R.id.has_more, "field 'hasMore'");
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.cusTopBar = null;
    target.hasMore = null;
  }
}
