/*
 * Copies the list activity's views out of the inflated layout into its fields, and routes clicks
 * on the search row to target.toSearch. The constructor looks up every id with a required-view
 * helper, so a layout missing any of them fails here, at bind time. unbind then clears those
 * fields and detaches the click listener.
 */
package com.telbelix.view.apply.approval;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evroren.rxutil.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.common.CusTabView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

public class ApprovalListActivity_ViewBinding<T extends ApprovalListActivity>
        extends BaseActivity_ViewBinding<T> {
    /**
     * Each lookup names the field it fills, and that name shows up in the error raised when the
     * view is absent or has the wrong type.
     */
    public ApprovalListActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.cusTopBar = Utils.findRequiredViewAsType(source, com.talvoria.qtx.activity.R.id.cus_top_bar, "field 'cusTopBar'", CusTopBar.class);
        target.cusRv = Utils.findRequiredViewAsType(source, com.talvoria.qtx.activity.R.id.cus_rv, "field 'cusRv'", CusRecyclerViewData.class);
        target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", CusTabView.class);
        target.topView = Utils.findRequiredViewAsType(source, 2131297555, "field 'topView'", RelativeLayout.class);
        target.redPoint = Utils.findRequiredView(source, com.talvoria.qtx.activity.R.id.red_point, "field 'redPoint'");
        target.red_point_right = Utils.findRequiredView(source, com.talvoria.qtx.activity.R.id.red_point_right, "field 'red_point_right'");
        target.tvSearchFake = Utils.findRequiredViewAsType(source, com.talvoria.qtx.activity.R.id.tv_search_fake, "field 'tvSearchFake'",TextView.class);

        // The search row is kept in searchView so unbind can detach its listener; the debouncing
        // listener drops repeat clicks that come in quick succession.
        View view = Utils.findRequiredView(source, com.talvoria.qtx.activity.R.id.ll_search_fake, "method 'toSearch'");
        this.searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toSearch(v);
            }
        });

    }

    @Override
    public void unbind() {
        // Clearing goes through this local copy, so it does not depend on this.target after
        // super.unbind() has run.
        ApprovalListActivity target = this.target;

        super.unbind();
        target.cusTopBar = null;
        target.cusRv = null;
        target.top = null;
        target.topView = null;
        target.redPoint = null;
        target.red_point_right = null;
        target.tvSearchFake = null;

        // The listener is removed before the reference is dropped, so the row no longer holds a
        // callback into the activity.
        this.searchView.setOnClickListener(null);
        this.searchView = null;
    }

    private View searchView;
}
