/*
 * Connects the privacy screen's layout to IntimacySettingActivity. Each of the three switches is
 * stored in its field, and its clicks go to the same-named method with the view cast to CheckBox.
 * The private-settings text goes to private_setting, and the left header view goes to back. Every
 * click passes through a debounced listener, so quick repeats reach the activity once. The views
 * are also kept here so unbind can detach their listeners.
 */
package com.talvoria.qtx.activity.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class IntimacySettingActivity_ViewBinding<T extends IntimacySettingActivity> extends BaseActivity_ViewBinding<T> {
  private View cbSelfWorkingView;

  private View cbSelfLocationView;

  private View cbSelfContantView;

  private View tvPrivateView;

  private View commonLeftView;

  public IntimacySettingActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The view is looked up once and used for both the field and the click listener. The lookup
    // fails if the layout lacks the id, and the message names the field and the method.
    view = Utils.findRequiredView(source, R.id.cb_self_working, "field 'cb_self_working' and method 'cb_self_working'");
    target.cb_self_working = Utils.castView(view, R.id.cb_self_working, "field 'cb_self_working'", CheckBox.class);
    cbSelfWorkingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam turns the clicked View into the CheckBox the handler takes, so the handler
        // reads the checked state of the exact box that was tapped.
        target.cb_self_working(Utils.castParam(v, "doClick", 0, "cb_self_working", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_self_location, "field 'cb_self_location' and method 'cb_self_location'");
    target.cb_self_location = Utils.castView(view, R.id.cb_self_location, "field 'cb_self_location'", CheckBox.class);
    cbSelfLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cb_self_location(Utils.castParam(v, "doClick", 0, "cb_self_location", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_self_contant, "field 'cb_self_contant' and method 'cb_self_contant'");
    target.cb_self_contant = Utils.castView(view, R.id.cb_self_contant, "field 'cb_self_contant'", CheckBox.class);
    cbSelfContantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cb_self_contant(Utils.castParam(v, "doClick", 0, "cb_self_contant", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_private, "field 'tv_private' and method 'private_setting'");
    target.tv_private = Utils.castView(view, R.id.tv_private, "field 'tv_private'", TextView.class);
    tvPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.private_setting();
      }
    });
    // common_left only needs a click handler, so no field is assigned for it.
    commonLeftView = Utils.findRequiredView(source, R.id.common_left, "method 'back'");
    commonLeftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // Fields are nulled and every stored listener is detached, so the released layout no longer
    // calls into the activity.
    T target = this.target;
    super.unbind();

    target.cb_self_working = null;
    target.cb_self_location = null;
    target.cb_self_contant = null;
    target.tv_private = null;

    cbSelfWorkingView.setOnClickListener(null);
    cbSelfWorkingView = null;
    cbSelfLocationView.setOnClickListener(null);
    cbSelfLocationView = null;
    cbSelfContantView.setOnClickListener(null);
    cbSelfContantView = null;
    tvPrivateView.setOnClickListener(null);
    tvPrivateView = null;
    commonLeftView.setOnClickListener(null);
    commonLeftView = null;
  }
}
