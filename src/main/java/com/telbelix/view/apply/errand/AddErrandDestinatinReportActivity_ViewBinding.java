/*
 * Connects the destination-report screen's views to fields of its target activity by resource id,
 * then clears them again. The constructor looks up each required view, stores it in the matching
 * target field and, for the address, start-time, end-time and save views, attaches a click
 * listener that calls the matching target method. Those four views are also kept in this object so
 * that unbind can detach their listeners. After unbind the target's view fields are null, so the
 * activity must not touch them later.
 */
package com.telbelix.view.apply.errand;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusScrollView;
import com.talvoria.qtx.custom.widget.NoScrollGridView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.common.table.CusEditText;
import com.talvoria.qtx.custom.widget.common.table.CusTableRow;

public class AddErrandDestinatinReportActivity_ViewBinding<T extends AddErrandDestinatinReportActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Views that own a click listener are kept here, because the target has no field for the save
     * button and unbind needs every one of them.
     */
    private View tvAddressView;
    private View tvTimeStView;
    private View tvTimeEtView;
    private View btnSaveView;

    public AddErrandDestinatinReportActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // Each required lookup fails at bind time if the layout lacks the id or the view has
        // another type. The quoted text names the field in that error.
        target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.cus_top_bar, "field 'cusTopBar'", CusTopBar.class);
        View view;
        // The same view fills a field and handles clicks, so it is looked up once and then cast.
        // The message names both uses.
        view = Utils.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'tv_address'");
        target.tv_address = Utils.castView(view, R.id.tv_address, "field 'tv_address'", TextView.class);
        tvAddressView = view;
        // The debouncing listener drops rapid repeat taps, so tv_address() is not run twice for
        // one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_address();
            }
        });
        target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", NoScrollGridView.class);
        target.row_errand_summary = Utils.findRequiredViewAsType(source, R.id.row_errand_summary, "field 'row_errand_summary'", CusTableRow.class);
        target.errand_summary = Utils.findRequiredViewAsType(source, R.id.errand_summary, "field 'errand_summary'", CusEditText.class);
        target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", CusScrollView.class);
        view = Utils.findRequiredView(source, R.id.tv_time_st, "field 'tvTimeSt' and method 'startTime'");
        target.tvTimeSt = Utils.castView(view, R.id.tv_time_st, "field 'tvTimeSt'", TextView.class);
        tvTimeStView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_time_et, "field 'tvTimeEt' and method 'endTime'");
        target.tvTimeEt = Utils.castView(view, R.id.tv_time_et, "field 'tvTimeEt'", TextView.class);
        tvTimeEtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.endTime();
            }
        });
        target.tvTimeHour = Utils.findRequiredViewAsType(source, R.id.tv_time_hour, "field 'tvTimeHour'", TextView.class);
        target.cusRowTime = Utils.findRequiredViewAsType(source, R.id.cus_row_time, "field 'cusRowTime'", CusTableRow.class);
        // rlTime is bound as a plain View with no cast, so any view type in the layout is
        // accepted.
        target.rlTime = Utils.findRequiredView(source, R.id.rl_time, "field 'rlTime'");
        // The save button is bound only for its click and is stored in no target field.
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'btn_save'");
        btnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_save();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind runs, and the fields are cleared
        // through that local afterwards.
        T target = this.target;
        super.unbind();

        target.cusTopBar = null;
        target.tv_address = null;
        target.gv = null;
        target.row_errand_summary = null;
        target.errand_summary = null;
        target.svContent = null;
        target.tvTimeSt = null;
        target.tvTimeEt = null;
        target.tvTimeHour = null;
        target.cusRowTime = null;
        target.rlTime = null;

        // Detaching each listener stops a click that arrives after unbind from calling into an
        // activity whose views are already null.
        tvAddressView.setOnClickListener(null);
        tvAddressView = null;

        tvTimeStView.setOnClickListener(null);
        tvTimeStView = null;

        tvTimeEtView.setOnClickListener(null);
        tvTimeEtView = null;

        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
    }}
