/*
 * Looks up the views of one list row by id and stores each one in a field of the row's holder,
 * then clears those fields again on unbind. The constructor takes the holder and the row's root
 * view, and every field is filled through a Utils.findRequiredView or findRequiredViewAsType call.
 * The quoted field name is the label used when a required view cannot be found. unbind nulls all
 * sixteen fields and then the stored target, so unbind can run only once.
 */
package com.talvoria.qtx.activity.apply.errand.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.widget.ODRelativeLayout;

public class ErrandTraceListAdapter$ViewHolder_ViewBinding<T extends ErrandTraceListAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, and a later unbind call detects that and
   * throws.
   */
  protected T target;

  public ErrandTraceListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.llState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'llState'", LinearLayout.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    // This lookup has no type argument, so any View subclass under this id is accepted.
    target.vSmallPoint = Utils.findRequiredView(source, R.id.v_small_point, "field 'vSmallPoint'");
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // Despite its prefix, ll_tip is requested as a RelativeLayout, so the layout must declare it
    // with that type.
    target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", RelativeLayout.class);
    target.llErrand = Utils.findRequiredViewAsType(source, R.id.ll_errand, "field 'llErrand'", LinearLayout.class);
    target.tv_sign_time = Utils.findRequiredViewAsType(source, R.id.tv_sign_time, "field 'tv_sign_time'", TextView.class);
    target.line_tip = Utils.findRequiredView(source, R.id.line_tip, "field 'line_tip'");
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.line_errand = Utils.findRequiredView(source, R.id.line_errand, "field 'line_errand'");
    target.tvErrand = Utils.findRequiredViewAsType(source, R.id.tv_errand, "field 'tvErrand'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    // The row's root view uses the custom ODRelativeLayout type, which the adapter later asks to
    // add its line.
    target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", ODRelativeLayout.class);
    target.img_tip = Utils.findRequiredViewAsType(source, R.id.img_tip, "field 'img_tip'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reads the field into a local so the null check and all the clearing below use the same
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDate = null;
    target.rlContent = null;
    target.llState = null;
    target.tvState = null;
    target.vSmallPoint = null;
    target.tvAddress = null;
    target.llTip = null;
    target.llErrand = null;
    target.tv_sign_time = null;
    target.line_tip = null;
    target.tvTip = null;
    target.line_errand = null;
    target.tvErrand = null;
    target.ll_content = null;
    target.rl_item = null;
    target.img_tip = null;

    // Nulling the target last lets a repeated unbind reach the IllegalStateException above.
    this.target = null;
  }
}
