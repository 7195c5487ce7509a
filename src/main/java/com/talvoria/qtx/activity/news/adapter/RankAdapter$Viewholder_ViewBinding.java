/*
 * Looks up the nine views of a ranking row by id, namely a section header container, a divider
 * view and the news fields, and stores them on the holder; unbind nulls them all. A missing id or
 * a mismatched type makes the lookup throw, so the item layout must provide every one of them.
 */
package com.talvoria.qtx.activity.news.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class RankAdapter$Viewholder_ViewBinding<T extends RankAdapter.Viewholder> implements Unbinder {
  protected T target;

  public RankAdapter$Viewholder_ViewBinding(T target, View source) {
    this.target = target;

    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", RelativeLayout.class);
    target.tv_rp = Utils.findRequiredViewAsType(source, R.id.tv_rp, "field 'tv_rp'", TextView.class);
    target.imb_new = Utils.findRequiredViewAsType(source, R.id.img_new, "field 'imb_new'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'tv_title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_news_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_news_time, "field 'tv_time'", TextView.class);
    target.tv_read = Utils.findRequiredViewAsType(source, R.id.tv_read_num, "field 'tv_read'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment'", TextView.class);
    // The divider is bound as a plain View, so no type check applies to it.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind nulls target at its end, so calling it a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linear = null;
    target.tv_rp = null;
    target.imb_new = null;
    target.tv_title = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_read = null;
    target.tv_comment = null;
    target.line = null;

    this.target = null;
  }
}
