/*
 * Connects the activity's fields to views in the inflated layout and wires five clickable views to
 * the activity's handler methods. Each lookup is required, so a missing or wrongly typed id fails
 * with a message that names the field or method. Each click goes through a debouncing listener,
 * which drops rapid repeat taps, before reaching the handler. The constructor keeps references to
 * the five clickable views so that unbind can detach their listeners. unbind then nulls every
 * field it had set, so the activity keeps no view references after unbinding.
 */
package com.talvoria.qtx.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusScrollViewWithoutFixScroll;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.common.table.CusEditText;
import com.talvoria.qtx.custom.widget.common.table.CusTableRow;

public class RegistCompanyActivity_ViewBinding<T extends RegistCompanyActivity> extends BaseActivity_ViewBinding<T> {
    private View cityView;
    private View businessView;
    private View logoView;
    private View chooseMapView;
    private View setUpCompanyView;

    /**
     * The base constructor runs first. The plain fields are filled with typed lookups, while the
     * city, industry and logo views are looked up once and cast, because the same view is both a
     * field and a click source.
     */
    public RegistCompanyActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.cusTopBar, "field 'cusTopBar'", CusTopBar.class);
        target.company_name_short = Utils.findRequiredViewAsType(source, R.id.company_name_short, "field 'company_name_short'", CusEditText.class);
        target.et_company_name = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'et_company_name'", CusEditText.class);
        // The description names both the field and the method, so a failed lookup points at both
        // uses of this id.
        View view = Utils.findRequiredView(source, R.id.city, "field 'tv_city' and method 'selectCity'");
        target.tv_city = Utils.castView(view, R.id.city, "field 'tv_city'", TextView.class);
        // Kept only so unbind can remove the listener set below.
        cityView = view;
        // Forwards the clicked view to the activity's city handler, which opens the city dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectCity(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.business, "field 'tv_business' and method 'selectBusiness'");
        target.tv_business = Utils.castView(view, R.id.business, "field 'tv_business'", TextView.class);
        businessView = view;
        // The industry view gets the same treatment as the city view: typed field, saved reference
        // and debounced handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectBusiness(p0);
            }
        });
        target.et_inviteCode = Utils.findRequiredViewAsType(source, R.id.et_inviteCode, "field 'et_inviteCode'", CusEditText.class);
        target.cus_et_addr = Utils.findRequiredViewAsType(source, R.id.cus_et_addr, "field 'cus_et_addr'", CusEditText.class);
        view = Utils.findRequiredView(source, R.id.company_logo, "field 'logo' and method 'selectLogo'");
        target.logo = Utils.castView(view, R.id.company_logo, "field 'logo'", ImageView.class);
        logoView = view;
        // A logo tap lazily creates the image picker in the activity and starts picking.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectLogo(p0);
            }
        });
        target.select_logo_rl = Utils.findRequiredViewAsType(source, R.id.select_logo_rl, "field 'select_logo_rl'", RelativeLayout.class);
        target.tv_uploadlogo_tip = Utils.findRequiredViewAsType(source, R.id.tv_uploadlogo_tip, "field 'tv_uploadlogo_tip'", TextView.class);
        target.cus_row_companyname = Utils.findRequiredViewAsType(source, R.id.cus_row_companyname, "field 'cus_row_companyname'", CusTableRow.class);
        target.cus_row_companyname_short = Utils.findRequiredViewAsType(source, R.id.cus_row_companyname_short, "field 'cus_row_companyname_short'", CusTableRow.class);
        target.cus_row_business = Utils.findRequiredViewAsType(source, R.id.cus_row_business, "field 'cus_row_business'", CusTableRow.class);
        target.cus_row_city = Utils.findRequiredViewAsType(source, R.id.cus_row_city, "field 'cus_row_city'", CusTableRow.class);
        target.cus_row_address = Utils.findRequiredViewAsType(source, R.id.cus_row_address, "field 'cus_row_address'", CusTableRow.class);
        target.cus_row_invite = Utils.findRequiredViewAsType(source, R.id.cus_row_invite, "field 'cus_row_invite'", CusTableRow.class);
        target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", CusScrollViewWithoutFixScroll.class);
        // The overlay uses an untyped lookup because the activity stores it as a plain View.
        target.scrollFloatWhite = Utils.findRequiredView(source, R.id.scroll_float_white, "field 'scrollFloatWhite'");
        // The map link and the submit button are not stored on the activity. They are kept here
        // only so that their listeners can be cleared later.
        view = Utils.findRequiredView(source, R.id.tv_choose_map, "method 'tv_choose_map'");
        chooseMapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_choose_map();
            }
        });
        view = Utils.findRequiredView(source, R.id.set_up_company, "method 'setUpCompany'");
        setUpCompanyView = view;
        // A quick double tap on submit reaches setUpCompany only once because of the debouncing
        // listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setUpCompany();
            }
        });
    }

    /**
     * Must run after the constructor has finished, since it assumes all five saved views are
     * non-null.
     */
    @Override
    public void unbind() {
        // Captured before super.unbind so the same instance is the one cleared below, whatever the
        // base unbind does with its own target reference.
        T target = this.target;
        super.unbind();

        target.cusTopBar = null;
        target.company_name_short = null;
        target.et_company_name = null;
        target.tv_city = null;
        target.tv_business = null;
        target.et_inviteCode = null;
        target.cus_et_addr = null;
        target.logo = null;
        target.select_logo_rl = null;
        target.tv_uploadlogo_tip = null;
        target.cus_row_companyname = null;
        target.cus_row_companyname_short = null;
        target.cus_row_business = null;
        target.cus_row_city = null;
        target.cus_row_address = null;
        target.cus_row_invite = null;
        target.svContent = null;
        target.scrollFloatWhite = null;

        // Removing each listener before dropping the reference stops these views from calling into
        // the activity after unbinding.
        cityView.setOnClickListener(null);
        cityView = null;
        businessView.setOnClickListener(null);
        businessView = null;
        logoView.setOnClickListener(null);
        logoView = null;
        chooseMapView.setOnClickListener(null);
        chooseMapView = null;
        setUpCompanyView.setOnClickListener(null);
        setUpCompanyView = null;
    }
}
