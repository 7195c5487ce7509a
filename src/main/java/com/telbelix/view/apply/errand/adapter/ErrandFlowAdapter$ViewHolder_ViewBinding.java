/*
 * Connects the flow view holder's widget fields to the views inside one inflated row, and later
 * clears them. The constructor looks up each field by id in the row's view tree and assigns it
 * directly onto the target. unbind nulls the same fields and then drops the target, so a binding
 * can be cleared only once. The flow rows come from several layouts, and each layout contains only
 * some of these ids, so every lookup accepts a missing view and leaves that field null.
 */
package com.telbelix.view.apply.errand.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.widget.ODRelativeLayout;

/**
 * The type bound lets the binding write the holder's package-private fields directly. target is
 * kept only so unbind can reach them.
 */
public class ErrandFlowAdapter$ViewHolder_ViewBinding<T extends ErrandFlowAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ErrandFlowAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null instead of throwing when the id is absent from source,
    // and casts the view it finds to the given class. The quoted field name only appears in the
    // error text if that cast fails.
    target.odrlBg = Utils.findOptionalViewAsType(source, R.id.odrl_bg, "field 'odrlBg'", ODRelativeLayout.class);
    target.headIcon = Utils.findOptionalViewAsType(source, R.id.head_icon, "field 'headIcon'", RoundedImageView.class);
    target.tvName = Utils.findOptionalViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStatus = Utils.findOptionalViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTime = Utils.findOptionalViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llContent = Utils.findOptionalViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // vStatus is a plain View, so no cast is needed, and findViewById simply yields null when the
    // layout has no status dot.
    target.vStatus = source.findViewById(R.id.v_status);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findOptionalViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.headIcon1 = Utils.findOptionalViewAsType(source, R.id.head_icon_1, "field 'headIcon1'", RoundedImageView.class);
    target.tvName1 = Utils.findOptionalViewAsType(source, R.id.tv_name_1, "field 'tvName1'", TextView.class);
    target.llMem1 = Utils.findOptionalViewAsType(source, R.id.ll_mem_1, "field 'llMem1'", LinearLayout.class);
    target.headIcon2 = Utils.findOptionalViewAsType(source, R.id.head_icon_2, "field 'headIcon2'", RoundedImageView.class);
    target.tvName2 = Utils.findOptionalViewAsType(source, R.id.tv_name_2, "field 'tvName2'", TextView.class);
    target.llMem2 = Utils.findOptionalViewAsType(source, R.id.ll_mem_2, "field 'llMem2'", LinearLayout.class);
    target.headIcon3 = Utils.findOptionalViewAsType(source, R.id.head_icon_3, "field 'headIcon3'", RoundedImageView.class);
    target.tvName3 = Utils.findOptionalViewAsType(source, R.id.tv_name_3, "field 'tvName3'", TextView.class);
    target.llMem3 = Utils.findOptionalViewAsType(source, R.id.ll_mem_3, "field 'llMem3'", LinearLayout.class);
    target.headIcon4 = Utils.findOptionalViewAsType(source, R.id.head_icon_4, "field 'headIcon4'", RoundedImageView.class);
    target.tvName4 = Utils.findOptionalViewAsType(source, R.id.tv_name_4, "field 'tvName4'", TextView.class);
    target.llMem4 = Utils.findOptionalViewAsType(source, R.id.ll_mem_4, "field 'llMem4'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the last step below sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.odrlBg = null;
    target.headIcon = null;
    target.tvName = null;
    target.tvStatus = null;
    target.tvTime = null;
    target.llContent = null;
    target.vStatus = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.headIcon1 = null;
    target.tvName1 = null;
    target.llMem1 = null;
    target.headIcon2 = null;
    target.tvName2 = null;
    target.llMem2 = null;
    target.headIcon3 = null;
    target.tvName3 = null;
    target.llMem3 = null;
    target.headIcon4 = null;
    target.tvName4 = null;
    target.llMem4 = null;

    this.target = null;
  }
}
