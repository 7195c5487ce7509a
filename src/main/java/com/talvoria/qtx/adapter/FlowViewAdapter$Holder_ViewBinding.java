/*
 * Binds the four views of a flow-node row into a FlowViewAdapter.Holder and clears them again;
 * ButterKnife.bind finds this class by its name when the adapter binds a holder. The constructor
 * looks up each required view in the row by id and casts it to the field's type, and unbind nulls
 * those fields and the stored target.
 */
package com.talvoria.qtx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class FlowViewAdapter$Holder_ViewBinding<T extends FlowViewAdapter.Holder> implements Unbinder {
  protected T target;

  public FlowViewAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description is used in the error that ButterKnife raises when the id is
    // missing from the row.
    target.tv_nodeName = Utils.findRequiredViewAsType(source, R.id.tv_nodeName, "field 'tv_nodeName'", TextView.class);
    target.tv_nodeExecutorU = Utils.findRequiredViewAsType(source, R.id.tv_nodeExecutorU, "field 'tv_nodeExecutorU'", TextView.class);
    target.tv_nodeExecutorR = Utils.findRequiredViewAsType(source, R.id.tv_nodeExecutorR, "field 'tv_nodeExecutorR'", TextView.class);
    target.img_question = Utils.findRequiredViewAsType(source, R.id.img_question, "field 'img_question'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_nodeName = null;
    target.tv_nodeExecutorU = null;
    target.tv_nodeExecutorR = null;
    target.img_question = null;

    this.target = null;
  }
}
