/*
 * Butter Knife binding for NoticeListHolder: the constructor assigns the five row views found by
 * id to the holder's fields, and unbind clears them along with its own target reference.
 */
package com.talvoria.qtx.activity.notice.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class NoticeListHolder_ViewBinding<T extends NoticeListHolder> implements Unbinder {
  /**
   * target stays non-null from construction until unbind, and its null value serves as the
   * already-cleared marker.
   */
  protected T target;

  public NoticeListHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.notice_title, "field 'title'", TextView.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.notice_summary, "field 'summary'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.notice_tag, "field 'tag'", TextView.class);
    target.file = Utils.findRequiredViewAsType(source, R.id.notice_file, "field 'file'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.notice_time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because unbind sets target to null at its end, a second call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.summary = null;
    target.tag = null;
    target.file = null;
    target.time = null;
    this.target = null;
  }
}
