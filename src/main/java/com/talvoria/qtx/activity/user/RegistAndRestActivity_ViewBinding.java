/*
 * Finds the activity's views by id and stores them in its fields. Debounced click listeners
 * forward taps on the code button, the login link and the agreement text to getVcode, toLogin and
 * tv_protocal. Each lookup is a required one and reports the field it was meant for when the view
 * is missing or of the wrong type. unbind nulls every field and removes the three listeners, so
 * the activity no longer holds its views.
 */
package com.talvoria.qtx.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.common.table.CusEditTextForLoginAndRegist;

public class RegistAndRestActivity_ViewBinding<T extends RegistAndRestActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept, with the two fields below, so unbind can detach the listener from the same view it was
   * set on.
   */
  private View viewGetVcode;

  private View viewToLogin;

  private View viewProtocal;

  /**
   * A view with both a field and a click method is looked up once. It is then cast into the field,
   * kept for unbind and given a debounced listener that drops rapid repeated taps. The other views
   * are only looked up and cast into their fields.
   */
  public RegistAndRestActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'cusTopBar'", CusTopBar.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'et_phone'", CusEditTextForLoginAndRegist.class);
    target.et_vcode = Utils.findRequiredViewAsType(source, R.id.vcode, "field 'et_vcode'", CusEditTextForLoginAndRegist.class);
    target.et_new_psw = Utils.findRequiredViewAsType(source, R.id.new_psw, "field 'et_new_psw'", CusEditTextForLoginAndRegist.class);
    target.et_realName = Utils.findRequiredViewAsType(source, R.id.realName, "field 'et_realName'", CusEditTextForLoginAndRegist.class);
    target.tv_real_name = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tv_real_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.get_vcode, "field 'tv_getVcode' and method 'getVcode'");
    target.tv_getVcode = Utils.castView(view, R.id.get_vcode, "field 'tv_getVcode'", TextView.class);
    viewGetVcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVcode(p0);
      }
    });
    // No click binding here; initPage attaches registClick to this button itself.
    target.btn_regist = Utils.findRequiredViewAsType(source, R.id.regist, "field 'btn_regist'", Button.class);
    view = Utils.findRequiredView(source, R.id.to_login, "field 'tv_tologin' and method 'toLogin'");
    target.tv_tologin = Utils.castView(view, R.id.to_login, "field 'tv_tologin'", TextView.class);
    viewToLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocal, "field 'tv_protocal' and method 'tv_protocal'");
    target.tv_protocal = Utils.castView(view, R.id.tv_protocal, "field 'tv_protocal'", TextView.class);
    viewProtocal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_protocal();
      }
    });
    target.tv_conceal = Utils.findRequiredViewAsType(source, R.id.tv_conceal, "field 'tv_conceal'", TextView.class);
    target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
    target.rl_agreeeprotocal = Utils.findRequiredViewAsType(source, R.id.rl_agreeeprotocal, "field 'rl_agreeeprotocal'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local before super.unbind runs, so the fields below can still be
    // cleared.
    RegistAndRestActivity target = (RegistAndRestActivity) this.target;

    super.unbind();

    target.cusTopBar = null;
    target.et_phone = null;
    target.et_vcode = null;
    target.et_new_psw = null;
    target.et_realName = null;
    target.tv_real_name = null;
    target.tv_getVcode = null;
    target.btn_regist = null;
    target.tv_tologin = null;
    target.tv_protocal = null;
    target.tv_conceal = null;
    target.cb_agree = null;
    target.rl_agreeeprotocal = null;

    // Removing the listeners stops the views from keeping references to the activity through them.
    viewGetVcode.setOnClickListener(null);
    viewGetVcode = null;
    viewToLogin.setOnClickListener(null);
    viewToLogin = null;
    viewProtocal.setOnClickListener(null);
    viewProtocal = null;
  }
}
