/*
 * ButterKnife binder for TaskListViewHolder. Its constructor finds the view for each of the
 * holder's nine annotated fields in source and assigns it, and unbind sets those fields to null
 * again. A binding can be unbound only once.
 */
package com.telbelix.view.task.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class TaskListAdapter$TaskListViewHolder_ViewBinding<T extends TaskListAdapter.TaskListViewHolder> implements Unbinder {
    /**
     * Null after unbind, which lets a second unbind be detected.
     */
    protected T target;

    /**
     * findRequiredViewAsType throws if an id is missing from source or the view is not the stated
     * type, so a row layout lacking any of these ids fails at bind time.
     */
    public TaskListAdapter$TaskListViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.rl_task = Utils.findRequiredViewAsType(source, R.id.rl_task, "field 'rl_task'", RelativeLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
        target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
        target.tv_new_message = Utils.findRequiredViewAsType(source, R.id.tv_new_message, "field 'tv_new_message'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.rl_finish_task = Utils.findRequiredViewAsType(source, R.id.rl_finish_task, "field 'rl_finish_task'", RelativeLayout.class);
        target.tv_finish_title = Utils.findRequiredViewAsType(source, R.id.tv_finish_title, "field 'tv_finish_title'", TextView.class);
        target.tv_finish_time = Utils.findRequiredViewAsType(source, R.id.tv_finish_time, "field 'tv_finish_time'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rl_task = null;
        target.tv_title = null;
        target.tv_author = null;
        target.tv_message = null;
        target.tv_new_message = null;
        target.tv_time = null;
        target.rl_finish_task = null;
        target.tv_finish_title = null;
        target.tv_finish_time = null;

        // Dropping the reference marks this binding as cleared and lets the holder be collected.
        this.target = null;
    }
}
