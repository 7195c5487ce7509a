/*
 * Connects a PagerFormHolder to its layout. The constructor looks up each view by id in source and
 * assigns it to the matching holder field; unbind clears those same fields and drops the target.
 * ButterKnife.bind, called in the holder's constructor, locates this class by the holder's class
 * name, and the Unbinder it returns is the handle for calling unbind.
 */
package com.telbelix.view.apply.leave.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talvoria.qtx.activity.R;

public class PagerFormHolder_ViewBinding<T extends PagerFormHolder> implements Unbinder {
  protected T target;

  public PagerFormHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // of the given class, and the quoted description names the field in that message. The lookups
    // run in order, so the first missing view stops the binding.
    target.rl_member_info = Utils.findRequiredViewAsType(source, R.id.rl_member_info, "field 'rl_member_info'", RelativeLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.img_head_icon, "field 'icon'", RoundedImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'name'", TextView.class);
    target.department = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'department'", TextView.class);
    target.create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'create_time'", TextView.class);
    target.reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'reason'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_time_content, "field 'time'", TextView.class);
    target.thirty = Utils.findRequiredViewAsType(source, R.id.tv_thirty, "field 'thirty'", TextView.class);
    target.hour = Utils.findRequiredViewAsType(source, R.id.tv_leave_hour, "field 'hour'", TextView.class);
    target.ll_welfare = Utils.findRequiredViewAsType(source, R.id.ll_welfare, "field 'll_welfare'", LinearLayout.class);
    target.welfare = Utils.findRequiredViewAsType(source, R.id.tv_leave_welfare, "field 'welfare'", TextView.class);
    target.ll_tip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'll_tip'", LinearLayout.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tv_tip_content, "field 'tip'", TextView.class);
    target.ll_form_bottom = Utils.findRequiredViewAsType(source, R.id.ll_form_bottom, "field 'll_form_bottom'", LinearLayout.class);
    // The field is declared as a plain View, so no cast is needed and only the view's presence is
    // checked.
    target.v_form_bg = Utils.findRequiredView(source, R.id.v_form_bg, "field 'v_form_bg'");
    target.phone = Utils.findRequiredViewAsType(source, R.id.img_phone, "field 'phone'", ImageView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.img_message, "field 'message'", ImageView.class);
    target.chat = Utils.findRequiredViewAsType(source, R.id.img_chat, "field 'chat'", ImageView.class);
    target.ll_cp = Utils.findRequiredViewAsType(source, R.id.ll_cp, "field 'll_cp'", LinearLayout.class);
    target.cp = Utils.findRequiredViewAsType(source, R.id.tv_cp_content, "field 'cp'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the last step below sets target to null. The local copy lets
    // the fields be cleared before that happens.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every view field means the holder no longer keeps the views reachable. Any later
    // show or bind call on the holder would then hit a null field.
    target.rl_member_info = null;
    target.icon = null;
    target.name = null;
    target.department = null;
    target.create_time = null;
    target.reason = null;
    target.time = null;
    target.thirty = null;
    target.hour = null;
    target.ll_welfare = null;
    target.welfare = null;
    target.ll_tip = null;
    target.tip = null;
    target.ll_form_bottom = null;
    target.v_form_bg = null;
    target.phone = null;
    target.message = null;
    target.chat = null;
    target.ll_cp = null;
    target.cp = null;

    this.target = null;
  }
}
