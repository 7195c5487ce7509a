/*
 * Binds WelfareDetailsActivity's annotated fields to views in the inflated layout and wires clicks
 * on the check view to target.check(); unbind() later clears those references and the listener.
 * The base binding handles the fields declared in BaseActivity.
 */
package com.talvoria.qtx.activity.welfare;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class WelfareDetailsActivity_ViewBinding<T extends WelfareDetailsActivity> extends BaseActivity_ViewBinding<T> {

    private View checkView;

    public WelfareDetailsActivity_ViewBinding(final T target, View source) {
        super(target, source);
        target.details = Utils.findRequiredViewAsType(source, R.id.tv_welfare_details, "field 'details'", TextView.class);
        target.success = Utils.findRequiredViewAsType(source, R.id.tv_welfare_success, "field 'success'", TextView.class);
        // tv_check backs both a field and a click method, so the view is found once, then cast for
        // the field and kept in checkView for unbind.
        View checkText = Utils.findRequiredView(source, R.id.tv_check, "field 'check' and method 'check'");
        target.check = Utils.castView(checkText, R.id.tv_check, "field 'check'", TextView.class);
        checkView = checkText;
        // The debouncing listener drops a click that arrives right after another, so a double tap
        // does not run check() twice.
        checkText.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.check();
            }
        });
        target.welfare = Utils.findRequiredViewAsType(source, R.id.tv_welfare, "field 'welfare'", TextView.class);
        target.fail = Utils.findRequiredViewAsType(source, R.id.tv_welfare_fail, "field 'fail'", TextView.class);
        target.count = Utils.findRequiredViewAsType(source, R.id.tv_welfare_count, "field 'count'", TextView.class);
        target.lv_welfare = Utils.findRequiredViewAsType(source, R.id.lv_welfare_details, "field 'lv_welfare'", ListView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local because super.unbind() runs first and the fields are cleared after it.
        T target = this.target;
        super.unbind();

        target.details = null;
        target.success = null;
        target.check = null;
        target.welfare = null;
        target.fail = null;
        target.count = null;
        target.lv_welfare = null;

        checkView.setOnClickListener(null);
        checkView = null;
    }
}
