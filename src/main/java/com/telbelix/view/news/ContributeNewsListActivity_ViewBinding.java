/*
 * Binds the five view fields of ContributeNewsListActivity to views found by id in the source
 * view. The recycler wrapper, top bar, tab view and header layout are checked against their
 * classes, while red_point_right is looked up as a plain View. unbind lets the base binding
 * release first and then sets all five fields to null, so code that runs after unbind must not use
 * them.
 */
package com.telbelix.view.news;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.common.CusTabView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

public class ContributeNewsListActivity_ViewBinding<T extends ContributeNewsListActivity> extends BaseActivity_ViewBinding<T> {


    public ContributeNewsListActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.cusRecyclerViewData = Utils.findRequiredViewAsType(source, R.id.cusRecyclerViewData, "field 'cusRecyclerViewData'", CusRecyclerViewData.class);
        target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.cus_top_bar, "field 'cusTopBar'", CusTopBar.class);
        target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", CusTabView.class);
        target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
        // A plain View lookup is enough, since the activity only changes this view's visibility
        // and layout params.
        target.red_point_right = Utils.findRequiredView(source, R.id.red_point_right, "field 'red_point_right'");
    }

    @Override
    public void unbind() {
        ContributeNewsListActivity target = this.target;

        super.unbind();
        target.cusRecyclerViewData = null;
        target.cusTopBar = null;
        target.top = null;
        target.topView = null;
        target.red_point_right = null;
    }
}
