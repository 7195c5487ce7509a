/*
 * Connects PermissionDescDialog to its inflated layout for ButterKnife. The constructor assigns
 * tvTitle and btnSure and routes debounced confirm clicks to onClick. unbind clears the fields and
 * the listener.
 */
package com.talvoria.qtx.custom.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class PermissionDescDialog_ViewBinding<T extends PermissionDescDialog> implements Unbinder {
    protected T target;

    private View btnSureView;

    public PermissionDescDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // One lookup serves both the btnSure field and the onClick handler.
        view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
        target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
        btnSureView = view;
        // The clicked view is forwarded so onClick can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Throws if the bindings were already cleared.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tvTitle = null;
        target.btnSure = null;

        btnSureView.setOnClickListener(null);
        btnSureView = null;

        this.target = null;
    }
}
