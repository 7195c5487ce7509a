/*
 * Binds the five text views of a notice row into a NoticesAdapter.ViewHolder and clears them
 * again; ButterKnife.bind finds this class by name when the adapter binds a holder. The
 * constructor looks up each required view in the row by id and casts it to TextView, and unbind
 * nulls those fields and the stored target.
 */
package com.talvoria.qtx.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class NoticesAdapter$ViewHolder_ViewBinding<T extends NoticesAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public NoticesAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description is used in the error that ButterKnife raises when the id is
    // missing.
    target.title = Utils.findRequiredViewAsType(source, R.id.notice_title, "field 'title'", TextView.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.notice_summary, "field 'summary'", TextView.class);
    target.file = Utils.findRequiredViewAsType(source, R.id.notice_file, "field 'file'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.notice_tag, "field 'tag'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.notice_time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.summary = null;
    target.file = null;
    target.tag = null;
    target.time = null;

    this.target = null;
  }
}
