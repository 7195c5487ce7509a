/*
 * Finds each view that RealHolder's annotated fields name, casts it to the field's type and
 * assigns it into the holder, then clears those fields again on unbind. The ButterKnife.bind call
 * in the RealHolder constructor reaches this class by its name. A missing id or a view of the
 * wrong type fails at lookup, with an error that quotes the field description.
 */
package com.telbelix.view.apply.errand.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.widget.common.RoundedCornersImgMap;

public class RealHolder_ViewBinding<T extends RealHolder> implements Unbinder {
    /**
     * Holder being bound; set to null by unbind, which marks the bindings as cleared.
     */
    protected T target;

    public RealHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.pageReal = Utils.findRequiredViewAsType(source, R.id.page_real, "field 'pageReal'", RelativeLayout.class);
        target.tvRealTitle = Utils.findRequiredViewAsType(source, R.id.tv_real_title, "field 'tvRealTitle'", TextView.class);
        target.tvRealCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_real_create_time, "field 'tvRealCreateTime'", TextView.class);
        target.rcmRealMap = Utils.findRequiredViewAsType(source, R.id.rcm_real_map, "field 'rcmRealMap'", RoundedCornersImgMap.class);
        target.tvRealAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_real_address_title, "field 'tvRealAddressTitle'", TextView.class);
        target.tvRealTraceTitle = Utils.findRequiredViewAsType(source, R.id.tv_real_trace_title, "field 'tvRealTraceTitle'", TextView.class);
        target.rvRealAddress = Utils.findRequiredViewAsType(source, R.id.rv_real_address, "field 'rvRealAddress'", RecyclerView.class);
        target.tvRealReportTitle = Utils.findRequiredViewAsType(source, R.id.tv_real_report_title, "field 'tvRealReportTitle'", TextView.class);
        target.tvRealReportContent = Utils.findRequiredViewAsType(source, R.id.tv_real_report_content, "field 'tvRealReportContent'", TextView.class);
        target.gvRealReportImgs = Utils.findRequiredViewAsType(source, R.id.gv_real_report_imgs, "field 'gvRealReportImgs'", RecyclerView.class);
        target.llRealBottom = Utils.findRequiredViewAsType(source, R.id.ll_real_bottom, "field 'llRealBottom'", LinearLayout.class);
        // vRealBg is declared as a plain View, so the lookup needs no type cast.
        target.vRealBg = Utils.findRequiredView(source, R.id.v_real_bg, "field 'vRealBg'");
    }

    /**
     * Nulls every bound field so the holder no longer holds the views; a second call throws
     * IllegalStateException because target is already null.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pageReal = null;
        target.tvRealTitle = null;
        target.tvRealCreateTime = null;
        target.rcmRealMap = null;
        target.tvRealAddressTitle = null;
        target.tvRealTraceTitle = null;
        target.rvRealAddress = null;
        target.tvRealReportTitle = null;
        target.tvRealReportContent = null;
        target.gvRealReportImgs = null;
        target.llRealBottom = null;
        target.vRealBg = null;

        this.target = null;
    }
}
