/*
 * Looks up the six views of a news list row by id and stores them on the holder, and unbind sets
 * each back to null. Each lookup throws if its id is missing or the view has a different type, so
 * the row layout must contain all six.
 */
package com.talvoria.qtx.activity.news.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class HeadlinesAdapter$ViewHolder_ViewBinding<T extends HeadlinesAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public HeadlinesAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.img_new = Utils.findRequiredViewAsType(source, R.id.img_new, "field 'img_new'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'tv_title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_news_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_news_time, "field 'tv_time'", TextView.class);
    target.tv_read = Utils.findRequiredViewAsType(source, R.id.tv_read_num, "field 'tv_read'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared binding cannot be unbound again; this check throws on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_new = null;
    target.tv_title = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_read = null;
    target.tv_comment = null;

    this.target = null;
  }
}
