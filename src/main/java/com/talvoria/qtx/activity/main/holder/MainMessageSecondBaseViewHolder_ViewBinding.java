/*
 * Binds MainMessageSecondBaseViewHolder's clv_second field to the matching view in a given root
 * through ButterKnife's required lookup, which fails if the view is absent. unbind clears that
 * field and the target; calling it again throws IllegalStateException.
 */
package com.talvoria.qtx.activity.main.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

public class MainMessageSecondBaseViewHolder_ViewBinding<T extends MainMessageSecondBaseViewHolder> implements Unbinder {

    protected T target;

    public MainMessageSecondBaseViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.clv_second = Utils.findRequiredViewAsType(source, R.id.clv_second, "field 'clv_second'", CusRecyclerViewData.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.clv_second = null;

        this.target = null;
    }
}
