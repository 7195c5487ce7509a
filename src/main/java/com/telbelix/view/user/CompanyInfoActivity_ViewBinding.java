/*
 * Binds the company-information screen. The constructor finds each view by id in source, stores it
 * in a field of the target activity, attaches debounced click listeners that call target methods,
 * and loads two arrow drawables. The company icon and seven info rows all call
 * target.modifyInfo(v), and every other clickable view has its own handler. A missing id or wrong
 * view type throws during construction, so the layout must contain every id used here. unbind()
 * later nulls the target's view fields and detaches each listener that was attached.
 */
package com.telbelix.view.user;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusScrollView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;

public class CompanyInfoActivity_ViewBinding<T extends CompanyInfoActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Each of these sixteen fields keeps the raw view whose click listener this binding set, because
   * unbind() clears the target's fields before detaching listeners and needs its own handle on
   * those views.
   */
  private View imgCompanyIconView;

  private View llFullNameView;

  private View llShortNameView;

  private View llLinkManView;

  private View llPhoneView;

  private View llCompanyTypeView;

  private View llCityView;

  private View llAddressView;

  private View llBillInfoView;

  private View rlMoreView;

  private View llSelfSettingView;

  private View llRemoveCompanyView;

  private View rlInviteTitleView;

  private View tvInviteCodeView;

  private View llAccountInfoView;

  private View llQuiteCompanyView;

  /**
   * target is final because each anonymous listener captures it, so every click handler below
   * calls into this same activity instance.
   */
  public CompanyInfoActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.cus_top_bar, "field 'cusTopBar'", CusTopBar.class);
    View view;
    // findRequiredView returns the view untyped, so the same reference can be cast into the field
    // and also receive the listener; castView then throws if the view is not a RoundedImageView.
    view = Utils.findRequiredView(source, R.id.img_company_icon, "field 'imgCompanyIcon' and method 'modifyInfo'");
    target.imgCompanyIcon = Utils.castView(view, R.id.img_company_icon, "field 'imgCompanyIcon'", RoundedImageView.class);
    imgCompanyIconView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap on the
    // icon reaches modifyInfo only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through, and it is the only thing that differs between the
        // eight sources sharing modifyInfo.
        target.modifyInfo(v);
      }
    });
    // Each info row repeats the icon's pattern: look up, cast to LinearLayout, keep the handle,
    // and forward clicks to modifyInfo(v).
    view = Utils.findRequiredView(source, R.id.ll_full_name, "field 'llFullName' and method 'modifyInfo'");
    target.llFullName = Utils.castView(view, R.id.ll_full_name, "field 'llFullName'", LinearLayout.class);
    llFullNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyInfo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_short_name, "field 'llShortName' and method 'modifyInfo'");
    target.llShortName = Utils.castView(view, R.id.ll_short_name, "field 'llShortName'", LinearLayout.class);
    llShortNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyInfo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_link_man, "field 'llLinkMan' and method 'modifyInfo'");
    target.llLinkMan = Utils.castView(view, R.id.ll_link_man, "field 'llLinkMan'", LinearLayout.class);
    llLinkManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyInfo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'modifyInfo'");
    target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    llPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyInfo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_company_type, "field 'llCompanyType' and method 'modifyInfo'");
    target.llCompanyType = Utils.castView(view, R.id.ll_company_type, "field 'llCompanyType'", LinearLayout.class);
    llCompanyTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyInfo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_city, "field 'llCity' and method 'modifyInfo'");
    target.llCity = Utils.castView(view, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    llCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyInfo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'modifyInfo'");
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyInfo(v);
      }
    });
    // Billing info leaves the shared modifyInfo path but still hands the clicked view to its own
    // handler.
    view = Utils.findRequiredView(source, R.id.ll_bill_info, "field 'llBillInfo' and method 'll_bill_info'");
    target.llBillInfo = Utils.castView(view, R.id.ll_bill_info, "field 'llBillInfo'", LinearLayout.class);
    llBillInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_bill_info(v);
      }
    });
    // onViewClicked takes no argument, so v is dropped here; private_setting and ll_quite_company
    // below are bound the same way.
    view = Utils.findRequiredView(source, R.id.rl_more, "field 'rlMore' and method 'onViewClicked'");
    target.rlMore = Utils.castView(view, R.id.rl_more, "field 'rlMore'", RelativeLayout.class);
    rlMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The group containers are only stored, with no listener, so they have no handle field and no
    // cleanup beyond nulling.
    target.llInfoGroup = Utils.findRequiredViewAsType(source, R.id.ll_info_group, "field 'llInfoGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_self_setting, "field 'llSelfSetting' and method 'private_setting'");
    target.llSelfSetting = Utils.castView(view, R.id.ll_self_setting, "field 'llSelfSetting'", LinearLayout.class);
    llSelfSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.private_setting();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_remove_company, "field 'llRemoveCompany' and method 'll_remove_company'");
    target.llRemoveCompany = Utils.castView(view, R.id.ll_remove_company, "field 'llRemoveCompany'", LinearLayout.class);
    llRemoveCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_remove_company(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_invite_title, "field 'rlInviteTitle' and method 'rl_invite_title'");
    target.rlInviteTitle = Utils.castView(view, R.id.rl_invite_title, "field 'rlInviteTitle'", RelativeLayout.class);
    rlInviteTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rl_invite_title(v);
      }
    });
    // Bound as a plain View with no cast, so llInviteCode may be any view type in the layout;
    // fakeRoundTop and scrollFloatWhite below are bound the same way.
    target.llInviteCode = Utils.findRequiredView(source, R.id.ll_invite_code, "field 'llInviteCode'");
    // tvInviteCode is both a text field on the target and its own click source, separate from the
    // rlInviteTitle handler above.
    view = Utils.findRequiredView(source, R.id.tv_invite_code, "field 'tvInviteCode' and method 'tv_invite_code'");
    target.tvInviteCode = Utils.castView(view, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
    tvInviteCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_invite_code(v);
      }
    });
    target.llSettingGroup = Utils.findRequiredViewAsType(source, R.id.ll_setting_group, "field 'llSettingGroup'", LinearLayout.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.fakeRoundTop = Utils.findRequiredView(source, R.id.fake_round_top, "field 'fakeRoundTop'");
    // The type check requires the app's CusScrollView, so a plain ScrollView in the layout would
    // throw here.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", CusScrollView.class);
    target.scrollFloatWhite = Utils.findRequiredView(source, R.id.scroll_float_white, "field 'scrollFloatWhite'");
    // Lookup order does not matter for correctness, but every listener attached here must be
    // matched by a detach in unbind().
    view = Utils.findRequiredView(source, R.id.ll_account_info, "field 'llAccountInfo' and method 'll_account_info'");
    target.llAccountInfo = Utils.castView(view, R.id.ll_account_info, "field 'llAccountInfo'", LinearLayout.class);
    llAccountInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_account_info(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_quite_company, "field 'llQuiteCompany' and method 'll_quite_company'");
    target.llQuiteCompany = Utils.castView(view, R.id.ll_quite_company, "field 'llQuiteCompany'", LinearLayout.class);
    llQuiteCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_quite_company();
      }
    });
    // The seven value text views and the seven title text views after them are checked for type
    // only; with no listener attached, none of them appears in the listener cleanup.
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tvFullName'", TextView.class);
    target.tvShortName = Utils.findRequiredViewAsType(source, R.id.tv_short_name, "field 'tvShortName'", TextView.class);
    target.tvLinkMan = Utils.findRequiredViewAsType(source, R.id.tv_link_man, "field 'tvLinkMan'", TextView.class);
    target.tvCompanyType = Utils.findRequiredViewAsType(source, R.id.tv_company_type, "field 'tvCompanyType'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvFullNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_full_name_title, "field 'tvFullNameTitle'", TextView.class);
    target.tvShortNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_short_name_title, "field 'tvShortNameTitle'", TextView.class);
    target.tvLinkManTitle = Utils.findRequiredViewAsType(source, R.id.tv_link_man_title, "field 'tvLinkManTitle'", TextView.class);
    target.tvPhoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone_title, "field 'tvPhoneTitle'", TextView.class);
    target.tvCompanyTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_company_type_title, "field 'tvCompanyTypeTitle'", TextView.class);
    target.tvCityTitle = Utils.findRequiredViewAsType(source, R.id.tv_city_title, "field 'tvCityTitle'", TextView.class);
    target.tvAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_address_title, "field 'tvAddressTitle'", TextView.class);
    target.imgIcLoc = Utils.findRequiredViewAsType(source, R.id.img_ic_loc, "field 'imgIcLoc'", ImageView.class);
    // The context comes from the source view, so the drawables resolve against whatever context
    // inflated this layout.
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // ContextCompat.getDrawable resolves the drawable in a way that works across API levels, and
    // both arrows are loaded once at bind time.
    target.arrowDown = ContextCompat.getDrawable(context, R.drawable.arrow_company_small_down);
    target.arrowUp = ContextCompat.getDrawable(context, R.drawable.arrow_company_small_up);
  }

  @Override
  public void unbind() {
    // Read before super.unbind() because the base class may clear this.target, and the nulling
    // below still needs the activity.
    T target = this.target;
    super.unbind();

    // Nulling these fields drops the activity's references to the layout's views, so they can be
    // collected once the layout is gone.
    target.cusTopBar = null;
    target.imgCompanyIcon = null;
    target.llFullName = null;
    target.llShortName = null;
    target.llLinkMan = null;
    target.llPhone = null;
    target.llCompanyType = null;
    target.llCity = null;
    target.llAddress = null;
    target.llBillInfo = null;
    target.rlMore = null;
    target.llInfoGroup = null;
    target.llSelfSetting = null;
    target.llRemoveCompany = null;
    target.rlInviteTitle = null;
    target.llInviteCode = null;
    target.tvInviteCode = null;
    target.llSettingGroup = null;
    target.tvMore = null;
    target.fakeRoundTop = null;
    target.scrollView = null;
    target.scrollFloatWhite = null;
    target.llAccountInfo = null;
    target.llQuiteCompany = null;
    target.tvFullName = null;
    target.tvShortName = null;
    target.tvLinkMan = null;
    target.tvCompanyType = null;
    target.tvCity = null;
    target.tvAddress = null;
    target.tvPhone = null;
    target.tvFullNameTitle = null;
    target.tvShortNameTitle = null;
    target.tvLinkManTitle = null;
    target.tvPhoneTitle = null;
    target.tvCompanyTypeTitle = null;
    target.tvCityTitle = null;
    target.tvAddressTitle = null;
    target.imgIcLoc = null;

    // Each listener holds target through its captured variable, so clearing it breaks the link
    // from the view to the activity. This relies on the handles kept by the binding and assumes
    // unbind() has not already run, because the handles are null afterwards.
    imgCompanyIconView.setOnClickListener(null);
    imgCompanyIconView = null;
    llFullNameView.setOnClickListener(null);
    llFullNameView = null;
    llShortNameView.setOnClickListener(null);
    llShortNameView = null;
    llLinkManView.setOnClickListener(null);
    llLinkManView = null;
    llPhoneView.setOnClickListener(null);
    llPhoneView = null;
    llCompanyTypeView.setOnClickListener(null);
    llCompanyTypeView = null;
    llCityView.setOnClickListener(null);
    llCityView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    llBillInfoView.setOnClickListener(null);
    llBillInfoView = null;
    rlMoreView.setOnClickListener(null);
    rlMoreView = null;
    llSelfSettingView.setOnClickListener(null);
    llSelfSettingView = null;
    llRemoveCompanyView.setOnClickListener(null);
    llRemoveCompanyView = null;
    rlInviteTitleView.setOnClickListener(null);
    rlInviteTitleView = null;
    tvInviteCodeView.setOnClickListener(null);
    tvInviteCodeView = null;
    llAccountInfoView.setOnClickListener(null);
    llAccountInfoView = null;
    // Quit company is the last listener set in the constructor and the last removed here, which
    // keeps both lists in the same order for checking that each attach has a detach.
    llQuiteCompanyView.setOnClickListener(null);
    llQuiteCompanyView = null;
  }
}
