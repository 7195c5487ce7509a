/*
 * Binds the flow history screen's four views from the source view to the FlowHistoryActivity
 * fields, and unbind() clears them again. No listeners are attached, so unbinding only needs to
 * null the fields.
 */
package com.telbelix.view.apply.errand;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.common.CusTopBar;

public class FlowHistoryActivity_ViewBinding<T extends FlowHistoryActivity> extends BaseActivity_ViewBinding<T> {
  public FlowHistoryActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.cus_top_bar, "field 'cusTopBar'", CusTopBar.class);
    // vFlowBg is a plain View, so the untyped lookup needs no cast check.
    target.vFlowBg = Utils.findRequiredView(source, R.id.v_flow_bg, "field 'vFlowBg'");
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind(), so its fields can still be cleared
    // through it.
    FlowHistoryActivity target = (FlowHistoryActivity) this.target;

    super.unbind();

    target.cusTopBar = null;
    target.vFlowBg = null;
    target.rv = null;
    target.tvTitle = null;
  }
}
