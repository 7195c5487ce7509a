/*
 * Finds the list, top bar, tab view and header layout of the pending items screen and stores them
 * on the activity, after the base binding has run. unbind() clears the same four fields once the
 * base class has released its own bindings. The tab view's id comes from a different R class than
 * the other three.
 */
package com.telbelix.view.board;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.common.CusTabView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

public class WaitDealActivity_ViewBinding<T extends WaitDealActivity> extends BaseActivity_ViewBinding<T> {

    public WaitDealActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.cusRecyclerViewData = Utils.findRequiredViewAsType(source, R.id.cusRecyclerViewData, "field 'cusRecyclerViewData'", CusRecyclerViewData.class);
        target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.cusTopBar, "field 'cusTopBar'", CusTopBar.class);
        target.top = Utils.findRequiredViewAsType(source, com.evroren.rxutil.R.id.top, "field 'top'", CusTabView.class);
        target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind(), so clearing the fields afterwards does not
        // depend on the inherited field.
        T target = this.target;

        super.unbind();

        target.cusRecyclerViewData = null;
        target.cusTopBar = null;
        target.top = null;
        target.topView = null;

    }
}
