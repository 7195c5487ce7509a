/*
 * Binds ChangeCompanyFragment's view fields and click methods without reflection. The constructor
 * finds each view by id in the inflated layout, casts it, stores it on the target and attaches a
 * DebouncingOnClickListener that forwards clicks to the matching method. Views with a click
 * handler are also kept here so unbind can detach their listeners. unbind clears every target
 * field, every listener and then the target itself, so it may run only once.
 */
package com.talvoria.qtx.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

/**
 * T is bounded by ChangeCompanyFragment so the constructor can write its package-private fields
 * and call its handlers.
 */
public class ChangeCompanyFragment_ViewBinding<T extends ChangeCompanyFragment>
        implements Unbinder {
    protected T target;
    private View tvSetDefaultView;
    private View rlBarcodeBgView;
    private View commonLeftView;
    private View rlNewCompanyView;
    private View rlAddCompanyView;
    private View rlCompanyInfoView;
    private View imgBarcodeView;
    private View rlMyCompanyView;
    private View imgMessageView;
    private View imgHelpView;

    /**
     * findRequiredView and findRequiredViewAsType throw with the given description when an id is
     * missing from source or the view has the wrong type, so a layout change fails at bind time
     * rather than as a later null.
     */
    public ChangeCompanyFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.ll_companylist = (LinearLayout)Utils.findRequiredViewAsType(source, R.id.ll_companylist, "field 'll_companylist'", LinearLayout.class);
        target.tv_current_company_name = (TextView)Utils.findRequiredViewAsType(source, R.id.tv_current_company_name, "field 'tv_current_company_name'", TextView.class);
        target.img_company = (ImageView)Utils.findRequiredViewAsType(source, R.id.img_company, "field 'img_company'", ImageView.class);
        // tv_setdefault is both a field and a click target, so it is looked up once, cast for the
        // field and kept in tvSetDefaultView for unbind.
        View view = Utils.findRequiredView(source, R.id.tv_setdefault, "field 'tv_setdefault' and method 'tv_setdefault'");
        target.tv_setdefault = ((TextView)Utils.castView(view, R.id.tv_setdefault, "field 'tv_setdefault'", TextView.class));
        this.tvSetDefaultView = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the
        // main thread after a previous click, so a fast double tap calls tv_setdefault once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.tv_setdefault();
            }
        });
        target.common_title = ((TextView)Utils.findRequiredViewAsType(source, R.id.common_title, "field 'common_title'", TextView.class));
        target.rl_others_company = ((RelativeLayout)Utils.findRequiredViewAsType(source, R.id.rl_others_company, "field 'rl_others_company'", RelativeLayout.class));
        target.img_right_redpoint = ((ImageView)Utils.findRequiredViewAsType(source, R.id.img_right_redpoint, "field 'img_right_redpoint'", ImageView.class));
        target.tv_barcode_shorname = ((TextView)Utils.findRequiredViewAsType(source, R.id.tv_barcode_shorname, "field 'tv_barcode_shorname'", TextView.class));
        target.img_barcode_big = ((ImageView)Utils.findRequiredViewAsType(source, R.id.img_barcode_big, "field 'img_barcode_big'", ImageView.class));
        view = Utils.findRequiredView(source, R.id.rl_barcode_bg, "field 'rl_barcode_bg' and method 'rl_barcode_bg'");
        target.rl_barcode_bg = ((RelativeLayout)Utils.castView(view, R.id.rl_barcode_bg, "field 'rl_barcode_bg'", RelativeLayout.class));
        this.rlBarcodeBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.rl_barcode_bg();
            }
        });
        // v_01 is declared as a plain View, so no cast is needed.
        target.v_01 = Utils.findRequiredView(source, R.id.v_01, "field 'v_01'");
        // common_left has no field on the target; only its listener is bound, and the view is kept
        // for unbind.
        view = Utils.findRequiredView(source, R.id.common_left, "method 'closeDialog'");
        this.commonLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.closeDialog();
            }
        });
        // The local view variable is reused for each click-only view; its value goes into a
        // dedicated field before the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.rl_new_company, "method 'rl_new_company'");
        this.rlNewCompanyView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.rl_new_company();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_add_company, "method 'rl_add_company'");
        this.rlAddCompanyView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.rl_add_company();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_company_info, "method 'rl_company_info'");
        this.rlCompanyInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.rl_company_info();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_barcode, "method 'img_barcode'");
        this.imgBarcodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.img_barcode();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_my_company, "method 'rl_my_company'");
        this.rlMyCompanyView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.rl_my_company();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_message, "method 'img_message'");
        this.imgMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.img_message();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_help, "method 'img_help'");
        this.imgHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.img_help();
            }
        });
    }

    public void unbind() {
        Object target = this.target;
        // Because target is nulled at the end, a second call reaches this check and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        ((ChangeCompanyFragment)target).ll_companylist = null;
        ((ChangeCompanyFragment)target).tv_current_company_name = null;
        ((ChangeCompanyFragment)target).img_company = null;
        ((ChangeCompanyFragment)target).tv_setdefault = null;
        ((ChangeCompanyFragment)target).common_title = null;
        ((ChangeCompanyFragment)target).rl_others_company = null;
        ((ChangeCompanyFragment)target).img_right_redpoint = null;
        ((ChangeCompanyFragment)target).tv_barcode_shorname = null;
        ((ChangeCompanyFragment)target).img_barcode_big = null;
        ((ChangeCompanyFragment)target).rl_barcode_bg = null;
        ((ChangeCompanyFragment)target).v_01 = null;
        // Each listener is removed before its reference is dropped, so the views no longer hold
        // listeners that point back to the target.
        this.tvSetDefaultView.setOnClickListener(null);
        this.tvSetDefaultView = null;
        this.rlBarcodeBgView.setOnClickListener(null);
        this.rlBarcodeBgView = null;
        this.commonLeftView.setOnClickListener(null);
        this.commonLeftView = null;
        this.rlNewCompanyView.setOnClickListener(null);
        this.rlNewCompanyView = null;
        this.rlAddCompanyView.setOnClickListener(null);
        this.rlAddCompanyView = null;
        this.rlCompanyInfoView.setOnClickListener(null);
        this.rlCompanyInfoView = null;
        this.imgBarcodeView.setOnClickListener(null);
        this.imgBarcodeView = null;
        this.rlMyCompanyView.setOnClickListener(null);
        this.rlMyCompanyView = null;
        this.imgMessageView.setOnClickListener(null);
        this.imgMessageView = null;
        this.imgHelpView.setOnClickListener(null);
        this.imgHelpView = null;
        this.target = null;
    }
}
