/*
 * Connects the search bar and list widget from the layout to SearchCompanyActivity's fields on
 * construction, and sets both fields back to null in unbind. findRequiredViewAsType fails, quoting
 * the field description, if either view is missing or of another type.
 */
package com.talvoria.qtx.activity.user;

import android.view.View;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.common.CusSearchBar;

public class SearchCompanyActivity_ViewBinding<T extends SearchCompanyActivity> extends BaseActivity_ViewBinding<T> {

    public SearchCompanyActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.topSearchBar = Utils.findRequiredViewAsType(source, R.id.search_top_bar, "field 'topSearchBar'", CusSearchBar.class);
        target.cusListviewData = Utils.findRequiredViewAsType(source, R.id.search_listview, "field 'cusListviewData'", CusListviewData.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.topSearchBar = null;
        target.cusListviewData = null;
    }
}
