/*
 * Looks up the CusTopBar's child views by id, stores them in its fields, and routes clicks on the
 * back and close views to common_back() and common_close(). unbind() reverses this once, clearing
 * the fields and the two listeners.
 */
package com.talvoria.qtx.custom.widget.common;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class CusTopBar_ViewBinding<T extends CusTopBar> implements Unbinder {
    protected T target;

    private View commonBackView;

    private View commonCloseView;

    /**
     * Every id must be present under source. ButterKnife's Utils throws if a view is missing or
     * has the wrong type, so the layout needs all seven ids.
     */
    public CusTopBar_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.common_back, "field 'commonBack' and method 'common_back'");
        target.commonBack = Utils.castView(view, R.id.common_back, "field 'commonBack'", TextView.class);
        // Kept so unbind() can detach the click listener after the target's field has been
        // cleared.
        commonBackView = view;
        // DebouncingOnClickListener ignores a click that arrives right after one it has just
        // handled, then calls the target's method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.common_back();
            }
        });
        view = Utils.findRequiredView(source, R.id.common_close, "field 'commonClose' and method 'common_close'");
        target.commonClose = Utils.castView(view, R.id.common_close, "field 'commonClose'", ImageView.class);
        commonCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.common_close();
            }
        });
        target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
        target.commonMenuTv1 = Utils.findRequiredViewAsType(source, R.id.common_menu_tv1, "field 'commonMenuTv1'", TextView.class);
        target.commonMenuTv2 = Utils.findRequiredViewAsType(source, R.id.common_menu_tv2, "field 'commonMenuTv2'", TextView.class);
        target.commonMenu = Utils.findRequiredViewAsType(source, R.id.common_menu, "field 'commonMenu'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.commonBack = null;
        target.commonClose = null;
        target.commonTitle = null;
        target.commonMenuTv1 = null;
        target.commonMenuTv2 = null;
        target.commonMenu = null;
        target.toolbar = null;

        // Removes whatever listener the back view holds at this point, including one installed by
        // setBackEvent.
        commonBackView.setOnClickListener(null);
        commonBackView = null;
        commonCloseView.setOnClickListener(null);
        commonCloseView = null;

        this.target = null;
    }
}
