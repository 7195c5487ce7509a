/*
 * Binds the group-list activity's breadcrumb, list and bottom bar by id, and wires the sure and
 * close buttons to btnSure and closeAll through debouncing click listeners. Every lookup is
 * required, so a layout missing any of these ids fails at bind time instead of leaving a null
 * field. unbind undoes the same steps: it clears the three fields and detaches both listeners.
 */
package com.talvoria.qtx.activity.sys.peoplechoice;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusBreadcrumbView;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

public class CommonPeopleChoiceGroupRoleActivity_ViewBinding<T extends CommonPeopleChoiceGroupRoleActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * These button references are kept only so unbind can remove their listeners.
     */
    private View btnSureView;
    private View closeCurrentActView;

    public CommonPeopleChoiceGroupRoleActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.cus_breadview = Utils.findRequiredViewAsType(source, R.id.cus_breadview, "field 'cus_breadview'", CusBreadcrumbView.class);
        target.lv_data = Utils.findRequiredViewAsType(source, R.id.lv_data, "field 'lv_data'", CusRecyclerViewData.class);
        target.cus_common_peoplechoice_bottom = Utils.findRequiredViewAsType(source, R.id.cus_common_peoplechoice_bottom, "field 'cus_common_peoplechoice_bottom'", CommonPeopleChoiceBottom.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_sure, "method 'btnSure'");
        btnSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnSure();
            }
        });
        view = Utils.findRequiredView(source, R.id.closeCurrentAct, "method 'closeAll'");
        closeCurrentActView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeAll();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied into a local before super.unbind runs, and the fields below are
        // cleared through that local.
        T target = this.target;
        super.unbind();

        target.cus_breadview = null;
        target.lv_data = null;
        target.cus_common_peoplechoice_bottom = null;

        // Each listener is removed before its reference is dropped, so the view can no longer call
        // back into the activity.
        btnSureView.setOnClickListener(null);
        btnSureView = null;
        closeCurrentActView.setOnClickListener(null);
        closeCurrentActView = null;
    }
}
