/*
 * Connects each view field of a sign-history row holder to the matching view in the row layout,
 * found by id, and clears those fields again on unbind. The constructor fills every field. unbind
 * then nulls them and drops the holder reference, so it can run only once for each binding.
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

public class SignHistoryNewAdapter$ViewHolder_ViewBinding<T extends SignHistoryNewAdapter.ViewHolder> implements Unbinder {
    protected T viewHolder;

    /**
     * Each lookup is required: a missing id fails with an error that names the field through the
     * description string, and typed lookups cast the view to the declared widget class.
     * vSmallPoint and line_tip are fetched as plain View because only view-level calls are made on
     * them.
     */
    public SignHistoryNewAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.viewHolder = target;
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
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
        T target = this.viewHolder;
        // A second unbind finds viewHolder already null and throws rather than quietly succeeding.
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

        // Clearing the holder reference marks this binding as spent and stops it from keeping the
        // holder and its views reachable.
        this.viewHolder = null;
    }
}
