/*
 * Connects the five view fields of a rank row holder to the views in the row layout by id, and
 * nulls them again on unbind. A second unbind throws because the holder reference is cleared at
 * the end of the first.
 */
package com.talvoria.qtx.activity.sign.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class SignInRankListAdapter$ViewHolder_ViewBinding<T extends SignInRankListAdapter.ViewHolder> implements Unbinder {
    protected T viewHolder;

    public SignInRankListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.viewHolder = target;
        target.rank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'rank'", TextView.class);
        // Field names differ from their ids here (head uses head_icon, name uses rank_name, time
        // uses rank_time), so renaming an id in the layout must be mirrored in these lookups.
        target.head = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'head'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.rank_name, "field 'name'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.rank_time, "field 'time'", TextView.class);
        target.isMe = Utils.findRequiredViewAsType(source, R.id.isMe, "field 'isMe'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.viewHolder;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.rank = null;
        target.head = null;
        target.name = null;
        target.time = null;
        target.isMe = null;

        this.viewHolder = null;
    }
}
