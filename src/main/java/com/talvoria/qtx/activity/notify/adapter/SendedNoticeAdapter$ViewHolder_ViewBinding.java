/*
 * Connects each row view of a sent-notice list to its holder: the constructor looks up five
 * required TextViews in the row and stores them on the holder, and unbind later clears them. The
 * holder is kept in the target field until unbind runs, so unbind can succeed only once per
 * binding.
 */
package com.talvoria.qtx.activity.notify.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class SendedNoticeAdapter$ViewHolder_ViewBinding<T extends SendedNoticeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the row layout lacks the id or the view is not a TextView, so a layout
   * that leaves out any of the five ids fails here rather than later in getView.
   */
  public SendedNoticeAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.notice_name, "field 'name'", TextView.class);
    target.subject = Utils.findRequiredViewAsType(source, R.id.notice_subject, "field 'subject'", TextView.class);
    target.file = Utils.findRequiredViewAsType(source, R.id.notice_file, "field 'file'", TextView.class);
    target.read = Utils.findRequiredViewAsType(source, R.id.notice_read, "field 'read'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.notice_time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.subject = null;
    target.file = null;
    target.read = null;
    target.time = null;

    // Dropping the target reference is what makes the next unbind call hit the guard above.
    this.target = null;
  }
}
