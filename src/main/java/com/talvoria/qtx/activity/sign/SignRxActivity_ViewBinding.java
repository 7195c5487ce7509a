/*
 * Butter Knife binding for SignRxActivity. It assigns the activity's address, wifi, sign-state,
 * map and button fields from the layout and wires their click handlers. Each view that gets a
 * listener is also kept in a private field, so unbind can null the activity's fields and then
 * detach every listener it attached. The sign button is the only view with both a click and a
 * long-click handler.
 */
package com.talvoria.qtx.activity.sign;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.Pbutton;

public class SignRxActivity_ViewBinding<T extends SignRxActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * The seven private views are the ones given listeners here. Only they are held so that unbind
   * can detach them; plain field bindings need no cleanup beyond nulling.
   */
  private View companyLocView;

  private View myLocView;

  private View signInfoView;

  private View signLView;

  private View signRView;

  private View signView;

  private View commonRightView;

  public SignRxActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Views that are both a field and a click target are looked up once with findRequiredView and
    // then type-checked with castView, so the field and the listener share one instance.
    view = Utils.findRequiredView(source, R.id.tv_company_address, "field 'tvCompanyAddress' and method 'company_loc'");
    target.tvCompanyAddress = Utils.castView(view, R.id.tv_company_address, "field 'tvCompanyAddress'", TextView.class);
    companyLocView = view;
    // DebouncingOnClickListener lets only one click through within a short window, so rapid taps
    // do not call company_loc repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.company_loc();
      }
    });
    target.rlCompanyAddress = Utils.findRequiredViewAsType(source, R.id.rl_company_address, "field 'rlCompanyAddress'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_my_address, "field 'tvMyAddress' and method 'my_loc'");
    target.tvMyAddress = Utils.castView(view, R.id.tv_my_address, "field 'tvMyAddress'", TextView.class);
    myLocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.my_loc();
      }
    });
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvNeedTime = Utils.findRequiredViewAsType(source, R.id.tv_need_time, "field 'tvNeedTime'", TextView.class);
    target.tvWifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'tvWifi'", TextView.class);
    target.tvWifiInfo = Utils.findRequiredViewAsType(source, R.id.tv_wifi_info, "field 'tvWifiInfo'", TextView.class);
    target.rlWifiState = Utils.findRequiredViewAsType(source, R.id.rl_wifi_state, "field 'rlWifiState'", RelativeLayout.class);
    // This id comes from the com.evroren.rxutil library's R, not the app's R, so the layout must
    // contain that library id.
    target.top = Utils.findRequiredViewAsType(source, com.evroren.rxutil.R.id.top, "field 'top'", RelativeLayout.class);
    target.tvSignInState = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_state, "field 'tvSignInState'", TextView.class);
    target.tvSignOutState = Utils.findRequiredViewAsType(source, R.id.tv_sign_out_state, "field 'tvSignOutState'", TextView.class);
    target.llSignInfo = Utils.findRequiredViewAsType(source, R.id.ll_sign_info, "field 'llSignInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_i_sign_info, "field 'llISignInfo' and method 'll_i_sign_info'");
    target.llISignInfo = Utils.castView(view, R.id.ll_i_sign_info, "field 'llISignInfo'", LinearLayout.class);
    signInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_i_sign_info();
      }
    });
    // mMapView is the Baidu map SDK's MapView; binding only assigns it, and its lifecycle calls
    // are left to the activity.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
    target.myLoc = Utils.findRequiredViewAsType(source, R.id.my_loc, "field 'myLoc'", Button.class);
    target.tvSignL = Utils.findRequiredViewAsType(source, R.id.tv_sign_l, "field 'tvSignL'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sign_l, "field 'signL' and method 'sign_l'");
    target.signL = Utils.castView(view, R.id.sign_l, "field 'signL'", Pbutton.class);
    signLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sign_l();
      }
    });
    target.tvSignR = Utils.findRequiredViewAsType(source, R.id.tv_sign_r, "field 'tvSignR'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sign_r, "field 'signR' and method 'sign_r'");
    target.signR = Utils.castView(view, R.id.sign_r, "field 'signR'", Pbutton.class);
    signRView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sign_r();
      }
    });
    // One lookup feeds three bindings on the sign button: the field, a tap handler and a
    // long-press handler.
    view = Utils.findRequiredView(source, R.id.sign, "field 'sign', method 'sign', and method 'btnForceSignOut'");
    target.sign = Utils.castView(view, R.id.sign, "field 'sign'", Button.class);
    signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sign();
      }
    });
    // The long-press handler returns btnForceSignOut's boolean. By Android's rules, returning true
    // consumes the press, so sign() is not also triggered on release.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.btnForceSignOut();
      }
    });
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
    // common_right is bound only as a method; unlike the other handlers it receives the clicked
    // view as an argument.
    view = Utils.findRequiredView(source, R.id.common_right, "method 'common_right'");
    commonRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.common_right(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.tvCompanyAddress = null;
    target.rlCompanyAddress = null;
    target.tvMyAddress = null;
    target.tvDistance = null;
    target.tvNeedTime = null;
    target.tvWifi = null;
    target.tvWifiInfo = null;
    target.rlWifiState = null;
    target.top = null;
    target.tvSignInState = null;
    target.tvSignOutState = null;
    target.llSignInfo = null;
    target.llISignInfo = null;
    target.mMapView = null;
    target.myLoc = null;
    target.tvSignL = null;
    target.signL = null;
    target.tvSignR = null;
    target.signR = null;
    target.sign = null;
    target.bottom = null;

    // Every listener attached in the constructor is removed here, including the long-click one on
    // signView, so no handler keeps the activity reachable after unbinding.
    companyLocView.setOnClickListener(null);
    companyLocView = null;
    myLocView.setOnClickListener(null);
    myLocView = null;
    signInfoView.setOnClickListener(null);
    signInfoView = null;
    signLView.setOnClickListener(null);
    signLView = null;
    signRView.setOnClickListener(null);
    signRView = null;
    signView.setOnClickListener(null);
    signView.setOnLongClickListener(null);
    signView = null;
    commonRightView.setOnClickListener(null);
    commonRightView = null;
  }
}
