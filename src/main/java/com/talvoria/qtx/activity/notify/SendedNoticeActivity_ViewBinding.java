/*
 * Links SendedNoticeActivity's cusListviewData field to the new_listview view when bound, and sets
 * the field to null again on unbind.
 */
package com.talvoria.qtx.activity.notify;

import android.view.View;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusListviewData;

public class SendedNoticeActivity_ViewBinding<T extends SendedNoticeActivity> extends BaseActivity_ViewBinding<T> {
  public SendedNoticeActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.cusListviewData = Utils.findRequiredViewAsType(source, R.id.new_listview, "field 'cusListviewData'", CusListviewData.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() so the field can still be cleared
    // afterwards.
    T target = this.target;

    super.unbind();

    target.cusListviewData = null;
  }
}
