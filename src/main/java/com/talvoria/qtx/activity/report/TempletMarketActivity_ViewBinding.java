/*
 * Attaches the template market's list widget to the activity after the base binding, and clears it
 * again on unbind.
 */
package com.talvoria.qtx.activity.report;

import android.view.View;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

public class TempletMarketActivity_ViewBinding<T extends TempletMarketActivity> extends BaseActivity_ViewBinding<T> {
  public TempletMarketActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.cusRecyclerViewData = Utils.findRequiredViewAsType(source, R.id.cusRecyclerViewData, "field 'cusRecyclerViewData'", CusRecyclerViewData.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is saved to a local before the base unbind clears the stored reference.
    super.unbind();

    target.cusRecyclerViewData = null;
  }
}
