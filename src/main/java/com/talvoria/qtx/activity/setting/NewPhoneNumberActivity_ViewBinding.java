/*
 * Connects NewPhoneNumberActivity to its layout. Both edit fields get a TextWatcher whose
 * onTextChanged forwards to the matching activity method. The code and change buttons get
 * debounced click listeners calling getCode and change. Each view and watcher is kept in a field
 * so unbind can remove exactly those instances and null the activity's fields.
 */
package com.talvoria.qtx.activity.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class NewPhoneNumberActivity_ViewBinding<T extends NewPhoneNumberActivity> extends BaseActivity_ViewBinding<T> {
  private View etPhoneView;
  /**
   * The watcher is kept because removeTextChangedListener needs the very instance that was added,
   * not an equal one.
   */
  private TextWatcher etPhoneTextWatcher;
  private View vcodeView;
  private TextWatcher vcodeTextWatcher;
  private View getVcodeView;
  private View btnChangeView;

  public NewPhoneNumberActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The failure text names both the field and the handler, since this single lookup serves both
    // of them.
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'et_phone' and method 'etLoginPhoneTextChanged'");
    target.et_phone = Utils.castView(view, R.id.et_phone, "field 'et_phone'", EditText.class);
    etPhoneView = view;
    // Only onTextChanged forwards to the activity; the before and after callbacks are left empty,
    // so each edit triggers exactly one button-state update.
    etPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.etLoginPhoneTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.vcode, "field 'vcode' and method 'etLoginPassTextChanged'");
    target.vcode = Utils.castView(view, R.id.vcode, "field 'vcode'", EditText.class);
    vcodeView = view;
    vcodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.etLoginPassTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(vcodeTextWatcher);
    // get_vcode is both a field and a click target, which lets the activity change its text and
    // enabled state during the countdown.
    view = Utils.findRequiredView(source, R.id.get_vcode, "field 'get_vcode' and method 'getCode'");
    target.get_vcode = Utils.castView(view, R.id.get_vcode, "field 'get_vcode'", Button.class);
    getVcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change, "field 'btn_change' and method 'change'");
    target.btn_change = Utils.castView(view, R.id.btn_change, "field 'btn_change'", Button.class);
    btnChangeView = view;
    // The debounced listener passes the clicked view v on, because change takes a View argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.change(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is captured locally before the base unbind, so the resets below use the reference
    // captured here whatever the base does with its own field.
    T target = this.target;
    super.unbind();

    // Fields are nulled first; the watchers are then removed from the stored views, and after that
    // the click listeners are detached, dropping every link from the views back to target.
    target.et_phone = null;
    target.vcode = null;
    target.get_vcode = null;
    target.btn_change = null;

    ((TextView) etPhoneView).removeTextChangedListener(etPhoneTextWatcher);
    etPhoneTextWatcher = null;
    etPhoneView = null;
    ((TextView) vcodeView).removeTextChangedListener(vcodeTextWatcher);
    vcodeTextWatcher = null;
    vcodeView = null;
    getVcodeView.setOnClickListener(null);
    getVcodeView = null;
    btnChangeView.setOnClickListener(null);
    btnChangeView = null;
  }
}
