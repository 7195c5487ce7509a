/*
 * Wires CommonSettingActivity to its layout for Butter Knife. The constructor looks up the two
 * checkboxes and the back view in the inflated source, assigns the checkboxes to the activity's
 * fields, and attaches click listeners that call autoSign, ergomaniaMode and back. Each clicked
 * view is kept in a private field so that unbind can later detach its listener and drop the
 * reference.
 */
package com.talvoria.qtx.activity.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class CommonSettingActivity_ViewBinding<T extends CommonSettingActivity> extends BaseActivity_ViewBinding<T> {
  private View viewErgomaniaMode;

  private View viewAutoSign;

  private View viewCommonLeft;

  public CommonSettingActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView fails with an error quoting this description string when the id is not in
    // the layout.
    view = Utils.findRequiredView(source, R.id.cb_ergomania_mode, "field 'cb_ergomania_mode' and method 'ergomaniaMode'");
    target.cb_ergomania_mode = Utils.castView(view, R.id.cb_ergomania_mode, "field 'cb_ergomania_mode'", CheckBox.class);
    viewErgomaniaMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        // The clicked view is cast to CompoundButton because ergomaniaMode takes one, and the
        // checkbox is one.
        target.ergomaniaMode(Utils.<CompoundButton>castParam(p0, "doClick", 0, "ergomaniaMode", 0, CompoundButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_auto_sign, "field 'cb_auto_sign' and method 'autoSign'");
    target.cb_auto_sign = Utils.castView(view, R.id.cb_auto_sign, "field 'cb_auto_sign'", CheckBox.class);
    viewAutoSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.autoSign(Utils.<CompoundButton>castParam(p0, "doClick", 0, "autoSign", 0, CompoundButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.common_left, "method 'back'");
    viewCommonLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling the fields and listeners releases the views and stops clicks from reaching the
    // activity after unbinding.
    CommonSettingActivity target = (CommonSettingActivity) this.target;
    super.unbind();
    target.cb_ergomania_mode = null;
    target.cb_auto_sign = null;

    viewErgomaniaMode.setOnClickListener(null);
    viewErgomaniaMode = null;
    viewAutoSign.setOnClickListener(null);
    viewAutoSign = null;
    viewCommonLeft.setOnClickListener(null);
    viewCommonLeft = null;
  }
}
