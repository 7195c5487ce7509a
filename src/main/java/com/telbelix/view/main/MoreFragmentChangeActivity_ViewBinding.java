/*
 * Binds the activity's more_cus_lv and cus_top_bar fields to the views with matching ids in the
 * source view, using lookups that require each view to exist with the given class. unbind lets the
 * base binding release its views first and then clears both fields, so they are null afterwards.
 */
package com.telbelix.view.main;

import android.view.View;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

public class MoreFragmentChangeActivity_ViewBinding<T extends MoreFragmentChangeActivity> extends BaseActivity_ViewBinding<T> {

    public MoreFragmentChangeActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.more_cus_lv = Utils.findRequiredViewAsType(source, R.id.more_cus_lv, "field 'more_cus_lv'", CusRecyclerViewData.class);
        target.cus_top_bar = Utils.findRequiredViewAsType(source, R.id.cus_top_bar, "field 'cus_top_bar'", CusTopBar.class);
    }

    @Override
    public void unbind() {
        MoreFragmentChangeActivity target = this.target;

        super.unbind();
        target.more_cus_lv = null;
        target.cus_top_bar = null;
    }
}
