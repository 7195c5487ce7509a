/*
 * Looks up ChangePhoneNumberForCardActivity's two EditTexts and the get_vcode TextView. Clicks on
 * get_vcode go to getCode and clicks on btn_change go to change, both through
 * DebouncingOnClickListener. Both clicked views are kept so unbind can detach their listeners
 * after clearing the fields.
 */
package com.talvoria.qtx.activity.cardcase;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class ChangePhoneNumberForCardActivity_ViewBinding<T extends ChangePhoneNumberForCardActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Held only so unbind can remove the listener that the constructor attached.
     */
    private View getCodeView;
    private View changeView;

    public ChangePhoneNumberForCardActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.vcode, "field 'code'", EditText.class);
        // get_vcode is both a field and a click target, so one lookup feeds both castView and the
        // listener.
        view = Utils.findRequiredView(source, R.id.get_vcode, "field 'get_vcode' and method 'getCode'");
        target.get_vcode = Utils.castView(view, R.id.get_vcode, "field 'get_vcode'", TextView.class);
        getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_change, "method 'change'");
        changeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.change(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.et_phone = null;
        target.code = null;
        target.get_vcode = null;

        // Listeners are removed before the references are dropped so the views can no longer call
        // into the target.
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        changeView.setOnClickListener(null);
        changeView = null;
    }
}
