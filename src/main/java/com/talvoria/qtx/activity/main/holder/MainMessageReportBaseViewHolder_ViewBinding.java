/*
 * Binds MainMessageReportBaseViewHolder's list field to the view with id clv_report in a given
 * root, using ButterKnife's required lookup, which fails if the view is absent. unbind clears that
 * field and the target; a second unbind throws IllegalStateException.
 */
package com.talvoria.qtx.activity.main.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

public class MainMessageReportBaseViewHolder_ViewBinding<T extends MainMessageReportBaseViewHolder> implements Unbinder {

    protected T target;

    public MainMessageReportBaseViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.cusRecyclerViewData = Utils.findRequiredViewAsType(source, R.id.clv_report, "field 'cusRecyclerViewData'", CusRecyclerViewData.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.cusRecyclerViewData = null;

        this.target = null;
    }
}
