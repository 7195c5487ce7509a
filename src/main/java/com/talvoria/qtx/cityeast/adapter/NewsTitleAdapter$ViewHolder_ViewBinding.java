/*
 * Binds a NewsTitleAdapter.ViewHolder to its row: the constructor copies the news and time text
 * views from the row into the holder, and unbind nulls them and the target.
 */
package com.talvoria.qtx.cityeast.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class NewsTitleAdapter$ViewHolder_ViewBinding<T extends NewsTitleAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public NewsTitleAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_news = Utils.findRequiredViewAsType(source, R.id.tv_news, "field 'tv_news'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_news = null;
    target.tv_time = null;

    this.target = null;
  }
}
