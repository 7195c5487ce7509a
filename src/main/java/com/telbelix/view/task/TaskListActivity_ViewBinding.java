/*
 * Binds TaskListActivity's view fields to their layout ids and wires its two clickable views, so
 * that ll_search_fake calls toSearch and tv_task_search calls search with the tapped view. Each
 * lookup is required, so a layout that lacks one of these ids fails when binding. unbind clears
 * every bound field and detaches both click listeners.
 */
package com.telbelix.view.task;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.common.CusTabView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

@SuppressWarnings("unchecked")
public class TaskListActivity_ViewBinding<T extends TaskListActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept so that unbind can detach the click listeners from the same view objects.
     */
    private View llSearchFakeView;
    private View tvTaskSearchView;

    public TaskListActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.cusRecyclerViewData = Utils.findRequiredViewAsType(source, R.id.cusRecyclerViewData, "field 'cusRecyclerViewData'", CusRecyclerViewData.class);
        target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.cusTopBar, "field 'cusTopBar'", CusTopBar.class);
        // The tab view's id comes from the com.evroren.rxutil R class, not the app's own.
        target.top = Utils.findRequiredViewAsType(source, com.evroren.rxutil.R.id.top, "field 'top'", CusTabView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_search_fake, "field 'llSearchFake' and method 'toSearch'");
        target.llSearchFake = Utils.castView(view, R.id.ll_search_fake, "field 'llSearchFake'", LinearLayout.class);
        llSearchFakeView = view;
        // DebouncingOnClickListener ignores a click that comes right after another one, so a
        // double tap calls toSearch once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSearch();
            }
        });
        target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
        target.tvSearchFake = Utils.findRequiredViewAsType(source, R.id.tv_search_fake, "field 'tvSearchFake'", TextView.class);
        target.tv_task_type = Utils.findRequiredViewAsType(source, R.id.tv_task_type, "field 'tv_task_type'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_task_search, "field 'tv_task_search' and method 'search'");
        target.tv_task_search = Utils.castView(view, R.id.tv_task_search, "field 'tv_task_search'", TextView.class);
        tvTaskSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied into a local before super.unbind() runs, and all the clearing below
        // goes through that local.
        TaskListActivity target = (TaskListActivity) this.target;
        super.unbind();

        target.cusRecyclerViewData = null;
        target.cusTopBar = null;
        target.top = null;
        target.llSearchFake = null;
        target.topView = null;
        target.tvSearchFake = null;
        target.tv_task_type = null;
        target.tv_task_search = null;

        // Removing the listeners drops their references to the target activity.
        llSearchFakeView.setOnClickListener(null);
        llSearchFakeView = null;
        tvTaskSearchView.setOnClickListener(null);
        tvTaskSearchView = null;
    }
}
