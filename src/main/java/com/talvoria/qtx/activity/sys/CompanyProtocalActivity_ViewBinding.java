/*
 * Binds CompanyProtocalActivity's text view and top bar to views in its layout by id, failing if
 * either is missing, and clears both fields again on unbind. No click handlers are attached here,
 * so this binding holds no listener of its own.
 */
package com.talvoria.qtx.activity.sys;

import android.view.View;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.JustifyTextView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;

public class CompanyProtocalActivity_ViewBinding<T extends CompanyProtocalActivity> extends BaseActivity_ViewBinding<T> {
    public CompanyProtocalActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", JustifyTextView.class);
        target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.cusTopBar, "field 'cusTopBar'", CusTopBar.class);
    }

    @Override
    public void unbind() {
        // Target is copied to a local before the base unbind runs, and the fields are cleared
        // through it.
        T target = this.target;
        super.unbind();

        target.text = null;
        target.cusTopBar = null;
    }
}
