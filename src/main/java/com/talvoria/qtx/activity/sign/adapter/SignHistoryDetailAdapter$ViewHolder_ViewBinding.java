/*
 * Wires the views of one sign-history row into the adapter's ViewHolder fields, and later clears
 * them again. The constructor resolves each field from the row view by its resource id. unbind
 * then drops every reference, and it can run only once per instance.
 */
package com.talvoria.qtx.activity.sign.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.widget.ODRelativeLayout;

public class SignHistoryDetailAdapter$ViewHolder_ViewBinding<T extends SignHistoryDetailAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * Each lookup fails with the quoted field description if source lacks that id, so any row view
     * bound here must contain all twelve ids.
     */
    public SignHistoryDetailAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        target.llState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'llState'", LinearLayout.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.vSmallPoint = Utils.findRequiredView(source, R.id.v_small_point, "field 'vSmallPoint'");
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.tv_sign_time = Utils.findRequiredViewAsType(source, R.id.tv_sign_time, "field 'tv_sign_time'", TextView.class);
        target.line_tip = Utils.findRequiredView(source, R.id.line_tip, "field 'line_tip'");
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", ODRelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvDate = null;
        target.rlContent = null;
        target.llState = null;
        target.tvState = null;
        target.vSmallPoint = null;
        target.tvAddress = null;
        target.llTip = null;
        target.tvTip = null;
        target.tv_sign_time = null;
        target.line_tip = null;
        target.ll_content = null;
        target.rl_item = null;

        // Clearing target releases the holder and marks this binding as spent, which is what the
        // check above relies on.
        this.target = null;
    }
}
