/*
 * Connects a PlanHolder to its layout. The constructor looks up each view the holder needs inside
 * source by resource id and stores it in the matching field, and unbind later clears those same
 * fields. ButterKnife.bind in PlanHolder's constructor creates this object, so all lookups finish
 * before the holder can be used. The target reference is the only state: it is set once and nulled
 * by unbind, so the binding allows a single unbind call.
 */
package com.telbelix.view.apply.errand.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.widget.CusScrollView;
import com.talvoria.qtx.custom.widget.common.RoundedCornersImgMap;

/**
 * T is bounded by PlanHolder so its fields can be assigned directly; this works because those
 * fields have package access and both classes share a package.
 */
public class PlanHolder_ViewBinding<T extends PlanHolder> implements Unbinder {
  protected T target;

  public PlanHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is absent from source or the view
    // is not of the given class, and the quoted field text names the field in that error. Each
    // lookup is independent, so their order does not matter.
    target.imgPlanHeadIcon = Utils.findRequiredViewAsType(source, R.id.img_plan_head_icon, "field 'imgPlanHeadIcon'", RoundedImageView.class);
    target.tvPlanGroupName = Utils.findRequiredViewAsType(source, R.id.tv_plan_group_name, "field 'tvPlanGroupName'", TextView.class);
    target.tvPlanDepartment = Utils.findRequiredViewAsType(source, R.id.tv_plan_department, "field 'tvPlanDepartment'", TextView.class);
    target.imgPlanPhone = Utils.findRequiredViewAsType(source, R.id.img_plan_phone, "field 'imgPlanPhone'", ImageView.class);
    target.imgPlanMessage = Utils.findRequiredViewAsType(source, R.id.img_plan_message, "field 'imgPlanMessage'", ImageView.class);
    target.imgPlanChat = Utils.findRequiredViewAsType(source, R.id.img_plan_chat, "field 'imgPlanChat'", ImageView.class);
    target.llPlanContact = Utils.findRequiredViewAsType(source, R.id.ll_plan_contact, "field 'llPlanContact'", LinearLayout.class);
    target.rlPlanMemberInfo = Utils.findRequiredViewAsType(source, R.id.rl_plan_member_info, "field 'rlPlanMemberInfo'", RelativeLayout.class);
    target.tvPlanCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_plan_create_time, "field 'tvPlanCreateTime'", TextView.class);
    target.tvPlanPurposeTitle = Utils.findRequiredViewAsType(source, R.id.tv_plan_purpose_title, "field 'tvPlanPurposeTitle'", TextView.class);
    target.tvPlanPurposeContent = Utils.findRequiredViewAsType(source, R.id.tv_plan_purpose_content, "field 'tvPlanPurposeContent'", TextView.class);
    target.tvPlanTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_plan_time_title, "field 'tvPlanTimeTitle'", TextView.class);
    target.tvPlanTimeContent = Utils.findRequiredViewAsType(source, R.id.tv_plan_time_content, "field 'tvPlanTimeContent'", TextView.class);
    target.tvPlanAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_plan_address_title, "field 'tvPlanAddressTitle'", TextView.class);
    target.mapPlanRcm = Utils.findRequiredViewAsType(source, R.id.map_plan_rcm, "field 'mapPlanRcm'", RoundedCornersImgMap.class);
    target.tvPlanTipTitle = Utils.findRequiredViewAsType(source, R.id.tv_plan_tip_title, "field 'tvPlanTipTitle'", TextView.class);
    target.tvPlanTipContent = Utils.findRequiredViewAsType(source, R.id.tv_plan_tip_content, "field 'tvPlanTipContent'", TextView.class);
    target.llErrandPlanInfo = Utils.findRequiredViewAsType(source, R.id.ll_errand_plan_info, "field 'llErrandPlanInfo'", LinearLayout.class);
    target.svPagePlan = Utils.findRequiredViewAsType(source, R.id.sv_page_plan, "field 'svPagePlan'", CusScrollView.class);
    target.llPlanBottom = Utils.findRequiredViewAsType(source, R.id.ll_plan_bottom, "field 'llPlanBottom'", LinearLayout.class);
    target.pagePlan = Utils.findRequiredViewAsType(source, R.id.page_plan, "field 'pagePlan'", RelativeLayout.class);
    // vPlanBg is declared as a plain View, so only its presence is checked and no typed cast is
    // needed.
    target.vPlanBg = Utils.findRequiredView(source, R.id.v_plan_bg, "field 'vPlanBg'");
    target.copy_member = Utils.findRequiredViewAsType(source, R.id.tv_copy_member, "field 'copy_member'", TextView.class);
    target.copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'copy'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying target into a local lets the null check and the clearing work on one reference; a
    // second call finds null and throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field drops the holder's references into the view tree, so the views can be
    // collected once the layout is gone even if the holder object remains.
    target.imgPlanHeadIcon = null;
    target.tvPlanGroupName = null;
    target.tvPlanDepartment = null;
    target.imgPlanPhone = null;
    target.imgPlanMessage = null;
    target.imgPlanChat = null;
    target.llPlanContact = null;
    target.rlPlanMemberInfo = null;
    target.tvPlanCreateTime = null;
    target.tvPlanPurposeTitle = null;
    target.tvPlanPurposeContent = null;
    target.tvPlanTimeTitle = null;
    target.tvPlanTimeContent = null;
    target.tvPlanAddressTitle = null;
    target.mapPlanRcm = null;
    target.tvPlanTipTitle = null;
    target.tvPlanTipContent = null;
    target.llErrandPlanInfo = null;
    target.svPagePlan = null;
    target.llPlanBottom = null;
    target.pagePlan = null;
    target.vPlanBg = null;
    target.copy_member = null;
    target.copy = null;

    // Nulled last, after the fields, so the guard above rejects any later call.
    this.target = null;
  }
}
