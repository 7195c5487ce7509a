/*
 * Binds MainSearchActivity's two view fields to the layout. The constructor looks up
 * R.id.clv_report as a CusRecyclerViewData and R.id.search_topbar as a CusSearchBar, and fails if
 * either view is missing or of another type. unbind first lets the base class release its
 * bindings, then nulls both fields so the activity no longer holds the views.
 */
package com.talvoria.qtx.activity.main;

import android.view.View;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.common.CusSearchBar;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

public class MainSearchActivity_ViewBinding<T extends MainSearchActivity> extends BaseActivity_ViewBinding<T> {

    public MainSearchActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.clv_report = Utils.findRequiredViewAsType(source, R.id.clv_report, "field 'clv_report'", CusRecyclerViewData.class);
        target.cusSearchBar = Utils.findRequiredViewAsType(source, R.id.search_topbar, "field 'cusSearchBar'", CusSearchBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();
        target.clv_report = null;
        target.cusSearchBar = null;
    }

}
