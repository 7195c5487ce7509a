/*
 * Binds ExportSignFormActivity's view fields to views found in the source view and routes clicks
 * on two date fields, the department field and four export buttons to the activity's handlers. The
 * constructor does all lookups and wiring, and unbind reverses it by nulling the activity's fields
 * and removing every listener it set.
 */
package com.telbelix.view.sign;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusScrollView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.common.table.CusTableRow;

public class ExportSignFormActivity_ViewBinding<T extends ExportSignFormActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * The clicked views are kept only so unbind can detach their listeners later.
     */
    private View timeStView;
    private View timeEtView;
    private View departView;
    private View collectFormView;
    private View detailFormView;
    private View errandView;
    private View leaveView;

    public ExportSignFormActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // findRequiredViewAsType fails when the id is absent or of another type, and the quoted
        // text names the field in that error.
        target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'cusTopBar'", CusTopBar.class);
        target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'", CusScrollView.class);
        target.cus_row_time = Utils.findRequiredViewAsType(source, R.id.cus_row_time, "field 'cus_row_time'", CusTableRow.class);
        target.rl_time = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rl_time'", RelativeLayout.class);
        View view;
        // This view is both a bound field and a click target, so it is looked up once and then
        // cast for the field.
        view = Utils.findRequiredView(source, R.id.tv_time_st, "field 'time_st' and method 'setTime_st'");
        target.time_st = Utils.castView(view, R.id.tv_time_st, "field 'time_st'", TextView.class);
        timeStView = view;
        // DebouncingOnClickListener collapses rapid repeated taps into one doClick, so one tap
        // starts one dialog or one download.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setTime_st(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_time_et, "field 'time_et' and method 'setTime_et'");
        target.time_et = Utils.castView(view, R.id.tv_time_et, "field 'time_et'", TextView.class);
        timeEtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setTime_et(v);
            }
        });
        target.cus_row_depart = Utils.findRequiredViewAsType(source, R.id.cus_row_depart, "field 'cus_row_depart'", CusTableRow.class);
        view = Utils.findRequiredView(source, R.id.tv_depart, "field 'depart' and method 'depart'");
        target.depart = Utils.castView(view, R.id.tv_depart, "field 'depart'", TextView.class);
        departView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.depart(v);
            }
        });
        // The export buttons have click handlers but no fields, so only the listener and the kept
        // reference are set.
        view = Utils.findRequiredView(source, R.id.btn_collect_form, "method 'collect_form'");
        collectFormView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.collect_form(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_detail_form, "method 'detail_form'");
        detailFormView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.detail_form(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_leave, "method 'leave'");
        leaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.leave(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_errand, "method 'errand'");
        errandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.errand(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind runs, and this local copy is used for the
        // clearing below.
        T target = this.target;
        super.unbind();

        target.cusTopBar = null;
        target.sv_content = null;
        target.cus_row_time = null;
        target.rl_time = null;
        target.time_st = null;
        target.time_et = null;
        target.cus_row_depart = null;
        target.depart = null;

        // Call unbind only once: it nulls these references, so a second call would dereference
        // null.
        timeStView.setOnClickListener(null);
        timeStView = null;
        timeEtView.setOnClickListener(null);
        timeEtView = null;
        departView.setOnClickListener(null);
        departView = null;
        collectFormView.setOnClickListener(null);
        collectFormView = null;
        detailFormView.setOnClickListener(null);
        detailFormView = null;
        errandView.setOnClickListener(null);
        errandView = null;
        leaveView.setOnClickListener(null);
        leaveView = null;
    }
}
