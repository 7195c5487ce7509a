/*
 * Copies the four row views of a contribution list item onto the holder's fields when the holder
 * is created; unbind() nulls them and drops the holder reference.
 */
package com.telbelix.view.news.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talvoria.qtx.activity.R;

public class ContributeNewsListAdapter$ContributeViewHolder_ViewBinding<T extends ContributeNewsListAdapter.ContributeViewHolder> implements Unbinder {
    protected T target;

    public ContributeNewsListAdapter$ContributeViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.img_new = Utils.findRequiredViewAsType(source, R.id.img_new, "field 'img_new'", RoundedImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'title'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.tv_news_time, "field 'time'", TextView.class);
        target.state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'state'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind() already ran, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.img_new = null;
        target.title = null;
        target.time = null;
        target.state = null;

        // Clearing the reference is what lets the check above catch a repeated unbind.
        this.target = null;
    }
}
