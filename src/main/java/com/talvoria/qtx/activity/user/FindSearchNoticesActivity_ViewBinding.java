/*
 * Binds the views of FindSearchNoticesActivity. The constructor looks up each required view in
 * source by id, casts it to its declared type and assigns it to the matching field of the
 * activity. Each quoted field description is used in the error raised when a view is missing.
 * unbind runs the base unbind first and then sets every bound field back to null.
 */
package com.talvoria.qtx.activity.user;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.CusTagLayout;
import com.talvoria.qtx.custom.widget.MoveTextView;
import com.talvoria.qtx.custom.widget.common.CusSearchBar;

/**
 * 通知搜索
 */
public class FindSearchNoticesActivity_ViewBinding<T extends FindSearchNoticesActivity> extends BaseActivity_ViewBinding<T> {

    public FindSearchNoticesActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.cusListviewData = Utils.findRequiredViewAsType(source, R.id.search_listview, "field 'cusListviewData'",
                CusListviewData.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'",
                DrawerLayout.class);
        target.filter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'filter'",
                MoveTextView.class);
        target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tagLayout'",
                CusTagLayout.class);
        target.cusSearchBar = Utils.findRequiredViewAsType(source, R.id.common_search_bar, "field 'cusSearchBar'",
                CusSearchBar.class);
        target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'",
                EditText.class);
    }

    @Override
    public void unbind() {
        // The target is captured in a local before super.unbind runs, so the field clears below
        // still have the activity to work on.
        FindSearchNoticesActivity target = (FindSearchNoticesActivity) this.target;
        super.unbind();
        target.cusListviewData = null;
        target.drawerLayout = null;
        target.filter = null;
        target.tagLayout = null;
        target.cusSearchBar = null;
        target.edit_search = null;
    }
}
