/*
 * Butter Knife binding for DissolveTeamActivity. It finds the phone label, code field and
 * send-code button in the layout, stores them on the activity, and hooks the send-code and
 * dissolve buttons to getCode and dissolve_team. The two clickable views are kept so unbind can
 * detach their listeners and clear every bound field.
 */
package com.talvoria.qtx.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class DissolveTeamActivity_ViewBinding<T extends DissolveTeamActivity> extends BaseActivity_ViewBinding<T> {
  private View viewGetVcode;

  private View viewDissolveTeam;

  public DissolveTeamActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredViewAsType both finds and casts, failing with the given description when the id
    // is missing or the view has another type.
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'tv_phone'", TextView.class);
    target.et_vcode = Utils.findRequiredViewAsType(source, R.id.vcode, "field 'et_vcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_vcode, "field 'get_vcode' and method 'getCode'");
    target.get_vcode = Utils.castView(view, R.id.get_vcode, "field 'get_vcode'", Button.class);
    viewGetVcode = view;
    // The debouncing listener ignores further clicks until the main thread has run again after the
    // first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.getCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dissolve_team, "method 'dissolve_team'");
    viewDissolveTeam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.dissolve_team();
      }
    });
  }

  @Override
  public void unbind() {
    DissolveTeamActivity target = (DissolveTeamActivity) this.target;
    super.unbind();
    target.tv_phone = null;
    target.et_vcode = null;
    target.get_vcode = null;

    viewGetVcode.setOnClickListener(null);
    viewGetVcode = null;
    viewDissolveTeam.setOnClickListener(null);
    viewDissolveTeam = null;
  }
}
