/*
 * Binds CommonPeopleChoiceForManager's text fields and bottom bar to views in the given source,
 * and routes clicks on the company, group and role rows and on the confirm button to the matching
 * target methods. Each clicked view is kept in a field so unbind can remove its listener; unbind
 * also nulls the target's bound fields, after which the activity must not use them.
 */
package com.talvoria.qtx.activity.sys.peoplechoice;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class CommonPeopleChoiceForManager_ViewBinding<T extends CommonPeopleChoiceForManager> extends BaseActivity_ViewBinding<T>  {
    private View companyRowView;

    private View sureButtonView;

    private View roleRowView;

    private View groupRowView;

    public CommonPeopleChoiceForManager_ViewBinding(final T target,View source){
        super(target,source);
        // Each lookup fails with the quoted description if the id is missing or has the wrong
        // type, so the layout must declare all six views.
        target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
        target.tv_num_group = Utils.findRequiredViewAsType(source, R.id.tv_num_group, "field 'tv_num_group'", TextView.class);
        target.tv_num_role = Utils.findRequiredViewAsType(source, R.id.tv_num_role, "field 'tv_num_role'", TextView.class);
        target.tv_group = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tv_group'", TextView.class);
        target.tv_role = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tv_role'",TextView.class);
        target.cus_common_peoplechoice_bottom = Utils.findRequiredViewAsType(source,R.id.cus_common_peoplechoice_bottom, "field 'cus_common_peoplechoice_bottom'", CommonPeopleChoiceBottom.class);


        View view = Utils.findRequiredView(source, R.id.rl_company, "method 'rl_company'");
        companyRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rl_company();
            }
        });
        // btn_sure is looked up only for its click handler and is not assigned to a field.
        view = Utils.findRequiredView(source, R.id.btn_sure, "method 'btnSure'");
        sureButtonView = view;
        // Debounced listeners drop a click that follows another too closely, so a double tap
        // starts a picker or confirms only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnSure();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_cusgroup, "method 'rl_cusgroup'");
        groupRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rl_cusgroup();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_cusrole, "method 'rl_cusrole'");
        roleRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rl_cusrole();
            }
        });

    }
    @Override
    public void unbind() {
        T target = this.target;

        // The base unbind runs first, then this class's fields and listeners are cleared.
        super.unbind();
        target.tv_company_name = null;
        target.tv_num_group = null;
        target.tv_num_role = null;
        target.tv_group = null;
        target.tv_role = null;
        target.cus_common_peoplechoice_bottom = null;
        companyRowView.setOnClickListener(null);
        companyRowView = null;
        sureButtonView.setOnClickListener(null);
        sureButtonView = null;
        groupRowView.setOnClickListener(null);
        groupRowView = null;
        roleRowView.setOnClickListener(null);
        roleRowView = null;


    }


}
