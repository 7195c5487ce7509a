/*
 * Binds ChangePhoneNumberActivity's fields to views in the layout and forwards taps on tv_rest and
 * btn_change to the activity's rest and change methods. unbind undoes every one of these links.
 */
package com.talvoria.qtx.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

/**
 * 更换手机号
 */
public class ChangePhoneNumberActivity_ViewBinding<T extends ChangePhoneNumberActivity> extends BaseActivity_ViewBinding<T> {
    private View restView, changeView;
    public ChangePhoneNumberActivity_ViewBinding(final T target, View view) {
        super(target, view);
        target.tv_phone = Utils.findRequiredViewAsType(view, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.et_psw = Utils.findRequiredViewAsType(view, R.id.et_psw, "field 'et_psw'", EditText.class);
        // tv_rest is looked up once and then cast, so the same view serves both as the field and
        // as the source of the rest() click.
        restView = Utils.findRequiredView(view, R.id.tv_rest, "field 'tv_rest' and method 'rest'");
        target.tv_rest = Utils.castView(restView, R.id.tv_rest, "field 'tv_rest'", TextView.class);
        // The debouncing listener forwards a tap to target.rest, dropping taps that come too close
        // to the previous one.
        restView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rest(p0);
            }
        });

        // btn_change has no field and is kept only for its click handler, so it is found without a
        // type cast.
        changeView = Utils.findRequiredView(view, R.id.btn_change, "method 'change'");
        changeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.change(p0);
            }
        });

    }

    @Override
    public void unbind() {
        // Reads the target into a local before calling super.unbind(). It then nulls all three
        // view fields and detaches both click listeners, so the views no longer reference the
        // activity.
        ChangePhoneNumberActivity target = (ChangePhoneNumberActivity) this.target;
        super.unbind();
        target.tv_phone = null;
        target.et_psw = null;
        target.tv_rest = null;
        restView.setOnClickListener(null);
        restView = null;

        changeView.setOnClickListener(null);
        changeView = null;

    }
}
