/*
 * Connects the export sign form screen's layout to its activity. The constructor first runs the
 * base binding, then finds each view by id, stores the ones the activity has fields for, and
 * attaches debounced click listeners that call the matching activity methods. It keeps its own
 * references to the seven clickable views so that unbind() can detach their listeners as well as
 * clear the activity's fields.
 */
package com.telbelix.view.board;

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
     * These references exist only so unbind() can remove the click listeners. The four buttons
     * bound further down have no field in the activity, so this binding is the only place that
     * holds them.
     */
    private View time_stView;
    private View time_etView;
    private View departView;
    private View collectFormView;
    private View detailFormView;
    private View leaveView;
    private View errandView;

    /**
     * The base constructor runs first so that its bindings are in place before this class's. The
     * target parameter is final because each anonymous listener below captures it.
     */
    public ExportSignFormActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.cusTopBar, "field 'cusTopBar'", CusTopBar.class);
        target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'", CusScrollView.class);
        target.cus_row_time = Utils.findRequiredViewAsType(source, R.id.cus_row_time, "field 'cus_row_time'", CusTableRow.class);
        target.rl_time = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rl_time'", RelativeLayout.class);
        // A single lookup serves both the field and the click method, and castView then checks
        // that the view is a TextView. The description string is passed to Butterknife for use in
        // its error messages.
        View view = Utils.findRequiredView(source, R.id.tv_time_st, "field 'time_st' and method 'setTime_st'");
        target.time_st = Utils.castView(view, R.id.tv_time_st, "field 'time_st'", TextView.class);
        time_stView = view;
        // Butterknife's DebouncingOnClickListener ignores rapid repeat taps, so a double tap calls
        // setTime_st only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setTime_st(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_time_et, "field 'time_et' and method 'setTime_et'");
        target.time_et = Utils.castView(view, R.id.tv_time_et, "field 'time_et'", TextView.class);
        time_etView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setTime_et(p0);
            }
        });

        target.cus_row_depart = Utils.findRequiredViewAsType(source, R.id.cus_row_depart, "field 'cus_row_depart'", CusTableRow.class);
        view = Utils.findRequiredView(source, R.id.tv_depart, "field 'depart' and method 'depart'");
        target.depart = Utils.castView(view, R.id.tv_depart, "field 'depart'", TextView.class);
        departView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.depart(p0);
            }
        });

        // This button is only wired to a method and is never stored on the target. The
        // collectFormView field is therefore the only way to reach it again.
        view = Utils.findRequiredView(source, R.id.btn_collect_form, "method 'collect_form'");
        collectFormView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.collect_form(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_detail_form, "method 'detail_form'");
        detailFormView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.detail_form(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_leave, "method 'leave'");
        leaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.leave(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_errand, "method 'errand'");
        errandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.errand(p0);
            }
        });
    }

    /**
     * Clears every field the constructor assigned and detaches all seven listeners. It reads
     * target into a local before calling super.unbind(), so the nulling below does not depend on
     * the field after the base class has run.
     */
    @Override
    public void unbind() {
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

        // The listener is removed before the reference is dropped, so the view no longer holds a
        // listener that captures the activity.
        time_stView.setOnClickListener(null);
        time_stView = null;

        time_etView.setOnClickListener(null);
        time_etView = null;

        departView.setOnClickListener(null);
        departView = null;

        collectFormView.setOnClickListener(null);
        collectFormView = null;

        detailFormView.setOnClickListener(null);
        detailFormView = null;

        leaveView.setOnClickListener(null);
        leaveView = null;

        errandView.setOnClickListener(null);
        errandView = null;
    }
}
