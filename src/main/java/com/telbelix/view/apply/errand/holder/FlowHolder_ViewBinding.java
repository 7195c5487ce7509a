/*
 * Looks up the five views of a FlowHolder by id in a source view, assigns them to the holder's
 * package-private fields, and sets them back to null on unbind.
 */
package com.telbelix.view.apply.errand.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class FlowHolder_ViewBinding<T extends FlowHolder> implements Unbinder {
  protected T target;

  public FlowHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.pageFlow = Utils.findRequiredViewAsType(source, R.id.page_flow, "field 'pageFlow'", RelativeLayout.class);
    // vFlowBg is a plain View, so the untyped lookup is used; it still throws when the id is
    // absent from the source.
    target.vFlowBg = Utils.findRequiredView(source, R.id.v_flow_bg, "field 'vFlowBg'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvFlow = Utils.findRequiredViewAsType(source, R.id.rv_flow, "field 'rvFlow'", RecyclerView.class);
    target.llFlowBottom = Utils.findRequiredViewAsType(source, R.id.ll_flow_bottom, "field 'llFlowBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pageFlow = null;
    target.vFlowBg = null;
    target.tvTitle = null;
    target.rvFlow = null;
    target.llFlowBottom = null;

    // Dropping target releases the holder and marks these bindings as cleared.
    this.target = null;
  }
}
