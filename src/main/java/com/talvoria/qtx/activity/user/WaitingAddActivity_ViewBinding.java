/*
 * Binds WaitingAddActivity's top bar, department text and logo image to its fields, and routes
 * clicks on the cancel button to btn_waitingAdd_cancel through a debouncing listener. unbind
 * clears the three fields after the base unbind, then detaches the listener and drops the stored
 * button, which releases the listener's reference to target.
 */
package com.talvoria.qtx.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.common.CusTopBar;

public class WaitingAddActivity_ViewBinding<T extends WaitingAddActivity> extends BaseActivity_ViewBinding<T> {

    private  View cancelView;

    public WaitingAddActivity_ViewBinding(final T target, View source) {
        super(target, source);
        target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'cusTopBar'", CusTopBar.class);
        target.tv_waitingAdd_department = Utils.findRequiredViewAsType(source, R.id.tv_waitingAdd_department, "field 'tv_waitingAdd_department'", TextView.class);
        target.img_waitingAdd = Utils.findRequiredViewAsType(source, R.id.img_waitingAdd, "field 'img_waitingAdd'", ImageView.class);

        // Fails at bind time if the layout lacks the cancel button; the quoted text names the
        // method in that error.
        View view = Utils.findRequiredView(source, R.id.btn_waitingAdd_cancel, "method 'btn_waitingAdd_cancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_waitingAdd_cancel();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.cusTopBar = null;
        target.tv_waitingAdd_department = null;
        target.img_waitingAdd = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
