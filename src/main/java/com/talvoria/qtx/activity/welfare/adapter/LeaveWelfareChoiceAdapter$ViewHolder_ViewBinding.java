/*
 * Binds the row views of LeaveWelfareChoiceAdapter.ViewHolder by id from an inflated item view and
 * clears them on unbind. The constructor fills all nine fields at once. unbind sets them to null
 * and drops the target, so a binding can be unbound only once.
 */
package com.talvoria.qtx.activity.welfare.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class LeaveWelfareChoiceAdapter$ViewHolder_ViewBinding<T extends LeaveWelfareChoiceAdapter.ViewHolder> implements
        Unbinder {
    protected T target;

    public LeaveWelfareChoiceAdapter$ViewHolder_ViewBinding(T target, View view) {
        this.target = target;

        // Each findRequiredView call throws if its id is missing from the view, so the row layout
        // must contain all nine ids.
        target.ivWelfareMyHead = Utils.findRequiredViewAsType(view, R.id.iv_welfare_my_head, "field 'ivWelfareMyHead'", ImageView.class);
        target.tvWelfareName = Utils.findRequiredViewAsType(view, R.id.tv_welfare_name, "field 'tvWelfareName'", TextView.class);
        target.tvWelfareTime = Utils.findRequiredViewAsType(view, R.id.tv_welfare_time, "field 'tvWelfareTime'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.use = Utils.findRequiredViewAsType(view, R.id.use, "field 'use'", TextView.class);
        target.line = Utils.findRequiredView(view, R.id.line, "field 'line'");
        target.relative = Utils.findRequiredViewAsType(view, R.id.relative, "field 'relative'", RelativeLayout.class);
        target.tvWelfareDetails = Utils.findRequiredViewAsType(view, R.id.tv_welfare_details, "field 'tvWelfareDetails'", TextView
                .class);
        target.ll = Utils.findRequiredViewAsType(view, R.id.ll, "field 'll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        // A second unbind finds target null and throws IllegalStateException instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivWelfareMyHead = null;
        target.tvWelfareName = null;
        target.tvWelfareTime = null;
        target.tvTime = null;
        target.use = null;
        target.line = null;
        target.relative = null;
        target.tvWelfareDetails = null;
        target.ll = null;

        // Dropping the target is what makes any later unbind call fail.
        this.target = null;
    }
}
