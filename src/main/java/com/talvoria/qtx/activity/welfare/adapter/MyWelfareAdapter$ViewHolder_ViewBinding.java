/*
 * Binds the row views of MyWelfareAdapter.ViewHolder by id and clears them on unbind. defaultHead
 * is not bound here; getView sets it after binding.
 */
package com.talvoria.qtx.activity.welfare.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class MyWelfareAdapter$ViewHolder_ViewBinding<T extends MyWelfareAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public MyWelfareAdapter$ViewHolder_ViewBinding(T target, View view) {
        this.target = target;

        // These seven fields use the same row ids as the leave choice binding, and a missing id
        // makes findRequiredView throw.
        target.head = Utils.findRequiredViewAsType(view, R.id.iv_welfare_my_head, "field 'head'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(view, R.id.tv_welfare_name, "field 'name'", TextView.class);
        target.time = Utils.findRequiredViewAsType(view, R.id.tv_welfare_time, "field 'time'", TextView.class);
        target.use = Utils.findRequiredViewAsType(view, R.id.use, "field 'use'", TextView.class);
        target.useTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'useTime'", TextView.class);
        target.ll = Utils.findRequiredViewAsType(view, R.id.ll, "field 'll'", LinearLayout.class);
        target.tv_welfare_details = Utils.findRequiredViewAsType(view, R.id.tv_welfare_details, "field 'tv_welfare_details'",
                TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        // Unbinding twice throws IllegalStateException, because the first call sets target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.head = null;
        target.name = null;
        target.time = null;
        target.use = null;
        target.useTime = null;
        target.ll = null;
        target.tv_welfare_details = null;

        this.target = null;
    }
}
