/*
 * Fills the title and time fields of one list-row holder from its item view, and clears them on
 * unbind.
 */
package com.telbelix.view.affiche.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class AfficheListAdapter$AfficheListHolder_ViewBinding<T extends AfficheListAdapter.AfficheListHolder> implements Unbinder {
    protected T target;

    public AfficheListAdapter$AfficheListHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, because the last step below sets
        // it to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.time = null;

        this.target = null;
    }
}
