/*
 * Copies the image, title, time and status views of a history row onto HistoryViewHolder's fields
 * when the holder is built; unbind() nulls them and forgets the holder.
 */
package com.telbelix.view.news.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talvoria.qtx.activity.R;

public class HistoryNewsAdapter$HistoryViewHolder_ViewBinding<T extends HistoryNewsAdapter.HistoryViewHolder> implements Unbinder {
    protected T target;

    public HistoryNewsAdapter$HistoryViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.img_new = Utils.findRequiredViewAsType(source, R.id.img_new, "field 'img_new'", RoundedImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'title'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.tv_news_time, "field 'time'", TextView.class);
        target.state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'state'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind() may run only once per binding; a repeat call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.img_new = null;
        target.title = null;
        target.time = null;
        target.state = null;

        // Nulling the reference is what arms the repeat-call check above.
        this.target = null;
    }
}
