/*
 * Binds ChoiceDeptActivity's views: five views are stored into the target's fields, and four get
 * debounced click listeners that forward to the target's tv_choice_count, btn_sure, back and
 * closeCurrentAct methods. The clickable views are also kept here so unbind can remove their
 * listeners after clearing the target's fields.
 */
package com.telbelix.view.sys;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusBreadcrumbView;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

public class ChoiceDeptActivity_ViewBinding<T extends ChoiceDeptActivity> extends BaseActivity_ViewBinding<T> {
    private View closeView;

    private View sureView;

    private View tvChoiceCountView;

    private View backView2;

    public ChoiceDeptActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // Each lookup is required, so a missing id makes binding fail with the quoted field or
        // method name in the message.
        target.cusBreadcrumbView = Utils.findRequiredViewAsType(source, R.id.cus_breadview, "field 'cusBreadcrumbView'", CusBreadcrumbView.class);
        target.cusRv = Utils.findRequiredViewAsType(source, R.id.cus_rv, "field 'cusRv'", CusRecyclerViewData.class);
        target.common_title = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'common_title'", TextView.class);
        // This view is both a field and a click target, so it is found once, cast into the field
        // and reused for the listener.
        view = Utils.findRequiredView(source, R.id.tv_choice_count, "field 'tv_choice_count' and method 'tv_choice_count'");
        target.tv_choice_count = Utils.castView(view, R.id.tv_choice_count, "field 'tv_choice_count'", TextView.class);
      tvChoiceCountView  = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_choice_count(  );
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btn_sure' and method 'btn_sure'");
        target.btn_sure = Utils.castView(view, R.id.btn_sure, "field 'btn_sure'", Button.class);
    sureView  = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_sure(  );
            }
        });
        // common_left and closeCurrentAct only carry listeners; their views are held here solely
        // so unbind can detach them.
        view = Utils.findRequiredView(source, R.id.common_left, "method 'back'");
    backView2  = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back(  );
            }
        });
        view = Utils.findRequiredView(source, R.id.closeCurrentAct, "method 'closeCurrentAct'");
    closeView  = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeCurrentAct(  );
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before the base unbind runs, and the field clearing
        // below goes through that local.
        T target = this.target;

        super.unbind();
        target.cusBreadcrumbView = null;
        target.cusRv = null;
        target.common_title = null;
        target.tv_choice_count = null;
        target.btn_sure = null;
        // Detaching the listeners drops the references from these views back to the target.
        tvChoiceCountView.setOnClickListener(null  );
        tvChoiceCountView = null;
        sureView.setOnClickListener(null  );
        sureView = null;
        backView2.setOnClickListener(null  );
        backView2 = null;
        closeView.setOnClickListener(null  );
        closeView = null;

    }
}
