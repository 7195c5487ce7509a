/*
 * Connects the report screen's views to fields of its target activity by resource id, then clears
 * them again. The constructor fills each target field with its required view and attaches click
 * listeners to the add-address image and the save button. Those listeners call img_add_address and
 * btn_save on the target. Only those two views are kept here, so that unbind can detach their
 * listeners after clearing every target field.
 */
package com.telbelix.view.apply.errand;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusScrollView;
import com.talvoria.qtx.custom.widget.NoScrollGridView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.common.RoundedCornersImgMap;
import com.talvoria.qtx.custom.widget.common.table.CusEditText;
import com.talvoria.qtx.custom.widget.common.table.CusTableRow;

public class AddErrandReportActivity_ViewBinding<T extends AddErrandReportActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Only the views that own listeners are kept. The save button has no target field, so this is
     * its only reference.
     */
    private View imgAddAddressView;
    private View btnSaveView;

    public AddErrandReportActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // A required lookup stops binding with an error if the id is missing or the view has
        // another type. The quoted text names the field in that error.
        target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.cus_top_bar, "field 'cusTopBar'", CusTopBar.class);
        target.et_errand_other_destination = Utils.findRequiredViewAsType(source, R.id.et_errand_other_destination, "field 'et_errand_other_destination'", CusEditText.class);
        target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", NoScrollGridView.class);
        View view;
        // One lookup serves both the imgAddAddress field and its click handler. The message names
        // both so a failure shows which use needed it.
        view = Utils.findRequiredView(source, R.id.img_add_address, "field 'imgAddAddress' and method 'img_add_address'");
        target.imgAddAddress = Utils.castView(view, R.id.img_add_address, "field 'imgAddAddress'", ImageView.class);
        imgAddAddressView = view;
        // The debouncing wrapper suppresses rapid repeated taps, so one quick double tap does not
        // open the location picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.img_add_address();
            }
        });
        target.lvLoc = Utils.findRequiredViewAsType(source, R.id.lv_loc, "field 'lvLoc'", RecyclerView.class);
        target.lv_loc_added = Utils.findRequiredViewAsType(source, R.id.lv_loc_added, "field 'lv_loc_added'", RecyclerView.class);
        target.et_errand_title = Utils.findRequiredViewAsType(source, R.id.et_errand_title, "field 'et_errand_title'", CusEditText.class);
        target.cusRowPurpose = Utils.findRequiredViewAsType(source, R.id.cus_row_purpose, "field 'cusRowPurpose'", CusTableRow.class);
        target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", CusScrollView.class);
        target.row_errand_summary = Utils.findRequiredViewAsType(source, R.id.row_errand_summary, "field 'row_errand_summary'", CusTableRow.class);
        target.errand_summary = Utils.findRequiredViewAsType(source, R.id.errand_summary, "field 'errand_summary'", CusEditText.class);
        target.rcmRealMap = Utils.findRequiredViewAsType(source, R.id.rcm_real_map, "field 'rcmRealMap'", RoundedCornersImgMap.class);
        target.cus_row_real = Utils.findRequiredViewAsType(source, R.id.cus_row_real, "field 'cus_row_real'", CusTableRow.class);
        // The save button is looked up only to attach its click handler, and no target field
        // receives it.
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
        // The target is read into a local before super.unbind, and the fields below are cleared
        // through that local.
        T target = this.target;
        super.unbind();

        target.cusTopBar = null;
        target.et_errand_other_destination = null;
        target.gv = null;
        target.imgAddAddress = null;
        target.lvLoc = null;
        target.lv_loc_added = null;
        target.et_errand_title = null;
        target.cusRowPurpose = null;
        target.svContent = null;
        target.row_errand_summary = null;
        target.errand_summary = null;
        target.rcmRealMap = null;
        target.cus_row_real = null;

        // Removing the listeners means a late click can no longer reach the activity's handlers
        // once its fields are null.
        imgAddAddressView.setOnClickListener(null);
        imgAddAddressView = null;

        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
    }}
