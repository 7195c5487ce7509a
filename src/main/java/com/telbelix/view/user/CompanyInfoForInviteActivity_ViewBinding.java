/*
 * Binds each view in the invite company-info layout to its field on the activity, and routes
 * clicks on the address row and the join button to ll_address() and btn_join(). The constructor
 * fills the fields from the source view and stores the two clickable views. unbind() later nulls
 * every field and removes both click listeners through those stored views.
 */
package com.telbelix.view.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusScrollView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;

public class CompanyInfoForInviteActivity_ViewBinding<T extends CompanyInfoForInviteActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind() can detach the click listener set in the constructor.
   */
  private View llAddressView;

  private View btnJoinView;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here with the quoted
   * field description, not later with a null field.
   */
  public CompanyInfoForInviteActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'cusTopBar'", CusTopBar.class);
    target.fakeRoundTop = Utils.findRequiredView(source, R.id.fake_round_top, "field 'fakeRoundTop'");
    target.imgCompanyIcon = Utils.findRequiredViewAsType(source, R.id.img_company_icon, "field 'imgCompanyIcon'", RoundedImageView.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tvFullName'", TextView.class);
    target.llFullName = Utils.findRequiredViewAsType(source, R.id.ll_full_name, "field 'llFullName'", LinearLayout.class);
    target.tvShortName = Utils.findRequiredViewAsType(source, R.id.tv_short_name, "field 'tvShortName'", TextView.class);
    target.llShortName = Utils.findRequiredViewAsType(source, R.id.ll_short_name, "field 'llShortName'", LinearLayout.class);
    target.tvCompanyType = Utils.findRequiredViewAsType(source, R.id.tv_company_type, "field 'tvCompanyType'", TextView.class);
    target.llCompanyType = Utils.findRequiredViewAsType(source, R.id.ll_company_type, "field 'llCompanyType'", LinearLayout.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.llCity = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // One lookup serves both the field and the click handler, so the description names both.
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'll_address'");
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    llAddressView = view;
    // The debouncing listener filters rapid repeat taps before the activity's ll_address() is
    // called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_address();
      }
    });
    target.llInfoGroup = Utils.findRequiredViewAsType(source, R.id.ll_info_group, "field 'llInfoGroup'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", CusScrollView.class);
    target.scrollFloatWhite = Utils.findRequiredView(source, R.id.scroll_float_white, "field 'scrollFloatWhite'");
    view = Utils.findRequiredView(source, R.id.btn_join, "field 'btnJoin' and method 'btn_join'");
    target.btnJoin = Utils.castView(view, R.id.btn_join, "field 'btnJoin'", Button.class);
    btnJoinView = view;
    // Same pattern as the address row. Filtering quick double taps keeps btn_join() from starting
    // the join flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_join();
      }
    });
    target.imgIcLoc = Utils.findRequiredViewAsType(source, R.id.img_ic_loc, "field 'imgIcLoc'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is held in a local so the field clearing below does not depend on the binding's
    // own reference after super.unbind() runs.
    T target = this.target;
    super.unbind();

    target.cusTopBar = null;
    target.fakeRoundTop = null;
    target.imgCompanyIcon = null;
    target.tvFullName = null;
    target.llFullName = null;
    target.tvShortName = null;
    target.llShortName = null;
    target.tvCompanyType = null;
    target.llCompanyType = null;
    target.tvCity = null;
    target.llCity = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.llInfoGroup = null;
    target.scrollView = null;
    target.scrollFloatWhite = null;
    target.btnJoin = null;
    target.imgIcLoc = null;

    // The listeners are cleared before the stored views are dropped, so the views no longer hold
    // callbacks into the activity.
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    btnJoinView.setOnClickListener(null);
    btnJoinView = null;
  }
}
