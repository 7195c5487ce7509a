/*
 * Fills the row views of a flow-detail item into the holder's fields by resource id, and clears
 * them again on unbind. The constructor goes through Butter Knife's Utils, which throws for any
 * required id that the source view lacks. The child_lv and img_flow_right lookups are optional and
 * may leave those fields null. unbind can run once: it nulls every field and the target, so a
 * second call throws.
 */
package com.talvoria.qtx.activity.apply.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.widget.FlowRelativeLayout;
import com.talvoria.qtx.custom.widget.NoScrollListView;

public class FlowDetialAdapter$ViewHolder_ViewBinding<T extends FlowDetialAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public FlowDetialAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // These views are needed only as plain View, so they are stored without a type check. The
    // later lookups also check the class.
    target.state = Utils.findRequiredView(source, R.id.state, "field 'state'");
    target.rl_all = Utils.findRequiredView(source, R.id.rl_all, "field 'rl_all'");
    target.line_bottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'line_bottom'");
    target.rl_content = Utils.findRequiredView(source, R.id.rl_content, "field 'rl_content'");
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // Optional lookups give null instead of throwing when the inflated layout has no such id.
    // Callers must check for null, as bindContent does before setting the arrow.
    target.child_lv = Utils.findOptionalViewAsType(source, R.id.child_lv, "field 'child_lv'", NoScrollListView.class);
    target.img_flow_right = Utils.findOptionalViewAsType(source, R.id.img_flow_right, "field 'img_flow_right'", ImageView.class);
    target.rl_top_itemflow = Utils.findRequiredViewAsType(source, R.id.rl_top_itemflow, "field 'rl_top_itemflow'", FlowRelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the fields were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.state = null;
    target.rl_all = null;
    target.line_bottom = null;
    target.rl_content = null;
    target.img = null;
    target.name = null;
    target.content = null;
    target.tv_time = null;
    target.child_lv = null;
    target.img_flow_right = null;
    target.rl_top_itemflow = null;

    // Dropping the target reference makes any repeated unbind hit the check above.
    this.target = null;
  }
}
