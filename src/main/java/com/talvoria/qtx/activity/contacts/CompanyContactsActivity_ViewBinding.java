/*
 * Binds the department list and the top background view from the inflated layout, and connects the
 * close button to closeCurrentAct through a debouncing click listener. unbind undoes this by
 * clearing both fields and removing the listener.
 */
package com.talvoria.qtx.activity.contacts;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

public class CompanyContactsActivity_ViewBinding<T extends CompanyContactsActivity> extends BaseActivity_ViewBinding<T> {
    private View closeView;

    public CompanyContactsActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.lv_data = Utils.findRequiredViewAsType(source, R.id.lv_data, "field 'lv_data'", CusRecyclerViewData.class);
        target.v_bg_top = Utils.findRequiredView(source, R.id.v_bg_top, "field 'v_bg_top'");
        // The view is kept in a field so that unbind can detach its click listener.
        closeView = Utils.findRequiredView(source, R.id.closeCurrentAct, "method 'closeCurrentAct'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeCurrentAct();
            }
        });
    }

    @Override
    public void unbind() {
        // target is kept in a local before super.unbind() so the fields can still be cleared
        // afterwards.
        T target = this.target;
        super.unbind();
        target.lv_data = null;
        target.v_bg_top = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
