/*
 * Attaches the history screen's list, top bar and top container to HistoryNewsActivity's fields
 * after the base binding has run, and nulls those fields on unbind so the activity no longer holds
 * the views.
 */
package com.telbelix.view.news;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

public class HistoryNewsActivity_ViewBinding<T extends HistoryNewsActivity> extends BaseActivity_ViewBinding<T> {
    public HistoryNewsActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Each lookup throws if the layout lacks the id or the view has another type, so the
        // layout must supply all three views.
        target.cusRecyclerViewData = Utils.findRequiredViewAsType(source, R.id.cusRecyclerViewData, "field 'cusRecyclerViewData'", CusRecyclerViewData.class);
        target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.cusTopBar, "field 'cusTopBar'", CusTopBar.class);
        target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.cusRecyclerViewData = null;
        target.cusTopBar = null;
        target.topView = null;
    }
}
