/*
 * Binds the views of LoginActivity. The constructor binds the top bar, the password and phone
 * fields, the login button, the top image, and the experience and forgot-password text views. Both
 * text fields get a TextWatcher whose onTextChanged calls the activity's matching change handler
 * on every edit. The login, experience and forgot views get debounced click listeners that call
 * login, enterExperience and forget. The views and watchers are stored so that unbind can remove
 * exactly those listeners after clearing the activity's fields.
 */
package com.talvoria.qtx.activity.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.common.CusTopBar;

public class LoginActivity_ViewBinding<T extends LoginActivity> extends BaseActivity_ViewBinding<T> {

    /**
     * Each view that has a listener is stored here, and each watcher instance too, for removal in
     * unbind.
     */
    private View passwordView;
    private TextWatcher passwordWatcher;
    private View phoneView;
    private TextWatcher phoneWatcher;
    private View loginButtonView;
    private View experienceView;
    private View forgetView;

    public LoginActivity_ViewBinding(final T target, View source) {
        super(target, source);
        target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.logincustopbar, "field 'cusTopBar'", CusTopBar.class);

        // A single lookup serves both the field and the listener. castView then checks that the
        // found view is an EditText before it is assigned.
        View passwordRaw = Utils.findRequiredView(source, R.id.et_login_pass, "field 'et_login_pass' and method 'etLoginPassTextChanged'");
        target.et_login_pass = Utils.castView(passwordRaw, R.id.et_login_pass, "field 'et_login_pass'", EditText.class);
        passwordView = passwordRaw;
        // Only onTextChanged forwards to the activity, and the other two callbacks are left empty.
        passwordWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.etLoginPassTextChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) passwordRaw).addTextChangedListener(passwordWatcher);

        // The phone field is bound the same way as the password field, with its own watcher.
        View phoneRaw = Utils.findRequiredView(source, R.id.et_login_phone, "field 'et_login_phone' and method 'etLoginPhoneTextChanged'");
        target.et_login_phone = Utils.castView(phoneRaw, R.id.et_login_phone, "field 'et_login_phone'", EditText.class);
        phoneView = phoneRaw;
        phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.etLoginPhoneTextChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) phoneRaw).addTextChangedListener(phoneWatcher);
        // The login button is both a bound field and a debounced click target that calls login.
        View loginRaw = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'login'");
        target.btn_login = Utils.castView(loginRaw, R.id.btn_login, "field 'btn_login'", Button.class);
        loginButtonView = loginRaw;
        loginButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        target.img_topimg = Utils.findRequiredViewAsType(source, R.id.img_topimg, "field 'img_topimg'", ImageView.class);

        // The view with id tv_enter_experience is bound to the field tv_experience, and a click on
        // it calls enterExperience.
        View experienceRaw = Utils.findRequiredView(source, R.id.tv_enter_experience, "field 'tv_experience' and method 'enterExperience'");
        target.tv_experience = Utils.castView(experienceRaw, R.id.tv_enter_experience, "field 'tv_experience'", TextView.class);
        experienceView = experienceRaw;
        experienceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.enterExperience();
            }
        });


        // The view with id tv_forget_psw is bound to the field tv_forget, and a click on it calls
        // forget.
        View forgetRaw = Utils.findRequiredView(source, R.id.tv_forget_psw, "field 'tv_forget' and method 'forget'");
        target.tv_forget = Utils.castView(forgetRaw, R.id.tv_forget_psw, "field 'tv_forget'", TextView.class);
        forgetView = forgetRaw;
        forgetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forget();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is captured before super.unbind, so the field clears below can still reach
        // the activity.
        LoginActivity target = (LoginActivity) this.target;
        super.unbind();

        target.cusTopBar = null;
        target.et_login_pass = null;
        target.et_login_phone = null;
        target.btn_login = null;
        target.img_topimg = null;
        target.tv_experience = null;
        target.tv_forget = null;

        ((TextView) passwordView).removeTextChangedListener(passwordWatcher);
        // removeTextChangedListener needs the same watcher instance that was added, which is why
        // both watchers were kept in fields.
        passwordWatcher = null;
        passwordView = null;

        ((TextView) phoneView).removeTextChangedListener(phoneWatcher);
        phoneWatcher = null;
        phoneView = null;

        // Click listeners are removed from the stored views before those references are dropped.
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;

        experienceView.setOnClickListener(null);
        experienceView = null;

        forgetView.setOnClickListener(null);
        forgetView = null;
    }
}
