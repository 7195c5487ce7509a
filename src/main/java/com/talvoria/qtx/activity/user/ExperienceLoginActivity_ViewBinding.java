/*
 * Binds ExperienceLoginActivity's two input fields, the code TextView and the trial button by id
 * into its fields. It wires their clicks through DebouncingOnClickListener to getCode and
 * experience, neither of which takes the clicked view. The two clickable views are kept in private
 * fields so unbind can detach their listeners after nulling the activity's fields.
 */
package com.talvoria.qtx.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.common.table.CusEditTextForLoginAndRegist;

public class ExperienceLoginActivity_ViewBinding<T extends ExperienceLoginActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View getVcodeView;
  private View experienceView;

  public ExperienceLoginActivity_ViewBinding(T target, View source) {
    super(target, source);

    View view;
    target.et_login_phone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'et_login_phone'", CusEditTextForLoginAndRegist.class);
    target.et_vcode = Utils.findRequiredViewAsType(source, R.id.vcode, "field 'et_vcode'", CusEditTextForLoginAndRegist.class);
    view = Utils.findRequiredView(source, R.id.get_vcode, "field 'get_vcode' and method 'getCode'");
    target.get_vcode = Utils.castView(view, R.id.get_vcode, "field 'get_vcode'", TextView.class);
    getVcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // getCode validates the phone number and starts the countdown.
        target.getCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.experience, "field 'experience' and method 'experience'");
    target.experience = Utils.castView(view, R.id.experience, "field 'experience'", Button.class);
    experienceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.experience();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken before super.unbind, so the activity's fields can still be cleared
    // through it.
    T target = this.target;
    super.unbind();

    target.et_login_phone = null;
    target.et_vcode = null;
    target.get_vcode = null;
    target.experience = null;

    // Detaching the listeners stops taps from reaching the activity after unbind.
    getVcodeView.setOnClickListener(null);
    getVcodeView = null;
    experienceView.setOnClickListener(null);
    experienceView = null;
  }

}
