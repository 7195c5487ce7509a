/*
 * Binds TaskListSearchActivity's search bar and result list to their layout ids, failing when
 * binding if either view is missing, and clears both fields on unbind after the base unbind has
 * run.
 */
package com.telbelix.view.task;

import android.view.View;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.common.CusSearchBar;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

@SuppressWarnings("unchecked")
public class TaskListSearchActivity_ViewBinding<T extends TaskListSearchActivity> extends BaseActivity_ViewBinding<T> {
    public TaskListSearchActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.topSearchBar = Utils.findRequiredViewAsType(source, R.id.topSearchBar, "field 'topSearchBar'", CusSearchBar.class);
        target.cusLv = Utils.findRequiredViewAsType(source, R.id.cus_lv, "field 'cusLv'", CusRecyclerViewData.class);
    }

    @Override
    public void unbind() {
        TaskListSearchActivity target = (TaskListSearchActivity) this.target;
        super.unbind();

        target.topSearchBar = null;
        target.cusLv = null;
    }
}
