/*
 * ButterKnife binder that assigns the TextView tv_name to the holder's name field and sets it back
 * to null on unbind.
 */
package com.telbelix.view.task.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class TaskListSearchAdapter$ViewHolder_ViewBinding<T extends TaskListSearchAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public TaskListSearchAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.name = null;

        this.target = null;
    }
}
