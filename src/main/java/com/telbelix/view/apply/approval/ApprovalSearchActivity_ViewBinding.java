/*
 * Copies six views from the search layout into the search activity's fields and clears them again
 * on unbind. Each lookup is required, so a layout without one of these ids fails at bind time
 * instead of later when the activity uses the field. No listeners are attached here, so unbind
 * only has fields to clear. The ids must stay in step with the activity's @BindView annotations.
 */
package com.telbelix.view.apply.approval;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusApprovalTagLayout;
import com.talvoria.qtx.custom.widget.MoveTextView;
import com.talvoria.qtx.custom.widget.common.CusSearchBar;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

public class ApprovalSearchActivity_ViewBinding<T extends ApprovalSearchActivity>
        extends BaseActivity_ViewBinding<T> {
    public ApprovalSearchActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.topSearchBar = Utils.findRequiredViewAsType(source, R.id.top_search_bar, "field 'topSearchBar'", CusSearchBar.class);
        target.cusLv = Utils.findRequiredViewAsType(source, R.id.cus_lv, "field 'cusLv'", CusRecyclerViewData.class);
        target.tv_filter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tv_filter'",  MoveTextView.class);
        target.tag_layout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tag_layout'",  CusApprovalTagLayout.class);
        target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);

    }

    @Override
    public void unbind() {
        // The local copy lets the fields be cleared after super.unbind() without going through
        // this.target.
        ApprovalSearchActivity target = this.target;

        super.unbind();
        target.topSearchBar = null;
        target.cusLv = null;
        target.tv_filter = null;
        target.tag_layout = null;
        target.edit_search = null;
        target.drawerLayout = null;

    }
}
