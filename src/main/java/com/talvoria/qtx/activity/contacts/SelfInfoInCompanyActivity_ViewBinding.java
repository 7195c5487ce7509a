/*
 * Binds each view in the activity's layout to its field on the target activity, and routes clicks
 * on five rows and on tv_private to the activity's handler methods. Every lookup is required, so a
 * layout that lacks any listed ID fails during construction with an error naming the field or
 * method in the quoted description. Each clickable view is also kept in a private field here, and
 * unbind uses it to detach its listener. unbind then clears all target fields so the activity no
 * longer holds its views.
 */
package com.talvoria.qtx.activity.contacts;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class SelfInfoInCompanyActivity_ViewBinding<T extends SelfInfoInCompanyActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can remove the listener; the same object is also stored in target.rlSign.
   */
  private View signView;

  private View telView;

  private View memPhoneView;

  private View qqView;

  private View emailView;

  /**
   * tv_private has no field on the activity, so this is the only reference kept to it.
   */
  private View privateSettingView;

  public SelfInfoInCompanyActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // One scratch variable is reused for each view that both fills a field and takes a click
    // listener.
    View view;
    target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'tvOrgName'", TextView.class);
    target.rlOrgName = Utils.findRequiredViewAsType(source, R.id.rl_org_name, "field 'rlOrgName'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    // Lookup and cast are split so the uncast View can take the listener and be saved in signView;
    // castView fails with the field description if the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_sign, "field 'rlSign' and method 'rl_sign'");
    target.rlSign = Utils.castView(view, R.id.rl_sign, "field 'rlSign'", RelativeLayout.class);
    signView = view;
    // DebouncingOnClickListener ignores a second tap that arrives before the first is handled, so
    // a quick double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_sign();
      }
    });
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.rlPosition = Utils.findRequiredViewAsType(source, R.id.rl_position, "field 'rlPosition'", RelativeLayout.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_tel, "field 'rlTel' and method 'rl_tel'");
    target.rlTel = Utils.castView(view, R.id.rl_tel, "field 'rlTel'", RelativeLayout.class);
    telView = view;
    // A debounced tap here means a double tap opens only one CommitInfoActivity for tel_.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_tel();
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    target.tvMemPhone = Utils.findRequiredViewAsType(source, R.id.tv_mem_phone, "field 'tvMemPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_mem_phone, "field 'rlMemPhone' and method 'rl_mem_phone'");
    target.rlMemPhone = Utils.castView(view, R.id.rl_mem_phone, "field 'rlMemPhone'", RelativeLayout.class);
    memPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_mem_phone();
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.rlSex = Utils.findRequiredViewAsType(source, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_qq, "field 'rlQq' and method 'rl_qq'");
    target.rlQq = Utils.castView(view, R.id.rl_qq, "field 'rlQq'", RelativeLayout.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_qq();
      }
    });
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_email, "field 'rlEmail' and method 'rl_email'");
    target.rlEmail = Utils.castView(view, R.id.rl_email, "field 'rlEmail'", RelativeLayout.class);
    emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_email();
      }
    });
    target.slOrg = Utils.findRequiredViewAsType(source, R.id.sl_org, "field 'slOrg'", ScrollView.class);
    target.cbSelfContant = Utils.findRequiredViewAsType(source, R.id.cb_self_contant, "field 'cbSelfContant'", CheckBox.class);
    // Looked up only for its click, so no cast is needed and no target field receives it.
    view = Utils.findRequiredView(source, R.id.tv_private, "method 'private_setting'");
    privateSettingView = view;
    // The debounce also keeps a double tap from sending two is_open_contact_ requests, each of
    // which would flip the checkbox.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.private_setting();
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind(), so the clearing below does not rely on
    // this.target afterwards.
    T target = this.target;
    super.unbind();

    // Clearing these references lets the views be released even while the activity object itself
    // lives on.
    target.tvOrgName = null;
    target.rlOrgName = null;
    target.tvName = null;
    target.rlName = null;
    target.tvSign = null;
    target.rlSign = null;
    target.tvPosition = null;
    target.rlPosition = null;
    target.tvTel = null;
    target.rlTel = null;
    target.tvPhone = null;
    target.rlPhone = null;
    target.tvMemPhone = null;
    target.rlMemPhone = null;
    target.tvSex = null;
    target.rlSex = null;
    target.tvQq = null;
    target.rlQq = null;
    target.tvEmail = null;
    target.rlEmail = null;
    target.slOrg = null;
    target.cbSelfContant = null;

    // Removing the listeners drops the anonymous classes' hold on target, so a view that outlives
    // the binding cannot call back into the activity.
    signView.setOnClickListener(null);
    signView = null;
    telView.setOnClickListener(null);
    telView = null;
    memPhoneView.setOnClickListener(null);
    memPhoneView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    privateSettingView.setOnClickListener(null);
    privateSettingView = null;
  }
}
