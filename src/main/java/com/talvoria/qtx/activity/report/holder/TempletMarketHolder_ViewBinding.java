/*
 * Assigns TempletMarketHolder's six view fields from a row view and clears them on unbind. Lookups
 * are optional, so header rows and template rows each leave null the fields that their layout
 * lacks. initView uses only title and empty for headers and only name, img, img_new and img_other
 * for templates.
 */
package com.talvoria.qtx.activity.report.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class TempletMarketHolder_ViewBinding<T extends TempletMarketHolder> implements Unbinder {
  protected T target;

  public TempletMarketHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findOptionalViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.empty = Utils.findOptionalViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.img = Utils.findOptionalViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.img_other = Utils.findOptionalViewAsType(source, R.id.img_other, "field 'img_other'", ImageView.class);
    // The tv_name view goes into the field called name.
    target.name = Utils.findOptionalViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.img_new= Utils.findOptionalViewAsType(source, R.id.img_new, "field 'img_new'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null. After an unbind, every
    // view field on the holder is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.empty = null;
    target.img = null;
    target.img_other = null;
    target.name = null;
    target.img_new = null;

    this.target = null;
  }
}
