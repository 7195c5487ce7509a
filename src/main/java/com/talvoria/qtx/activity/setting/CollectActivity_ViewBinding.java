/*
 * Binds CollectActivity's single list widget to its view and clears that field on unbind,
 * alongside whatever the base binding handles.
 */
package com.talvoria.qtx.activity.setting;

import android.view.View;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusListviewData;

public class CollectActivity_ViewBinding<T extends CollectActivity> extends BaseActivity_ViewBinding<T>{

    public CollectActivity_ViewBinding(final T target, View view) {
        super(target, view);
        target.collect_list = Utils.findRequiredViewAsType(view, R.id.collect_list, "field 'collect_list'", CusListviewData.class);
    }

    @Override
    public void unbind() {
        CollectActivity target = (CollectActivity) this.target;
        super.unbind();
        // Only the list field is cleared here; CollectActivity sets up its own item click
        // listeners in code.
        target.collect_list = null;
    }
}
