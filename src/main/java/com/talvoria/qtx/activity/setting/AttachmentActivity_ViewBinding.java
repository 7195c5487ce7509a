/*
 * Adds AttachmentActivity's list view to the base activity binding: super binds the shared views,
 * then down_listview is looked up and cast. unbind captures target in a local before super.unbind
 * and nulls down_listview through it.
 */
package com.talvoria.qtx.activity.setting;

import android.view.View;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusListviewData;

public class AttachmentActivity_ViewBinding<T extends AttachmentActivity> extends BaseActivity_ViewBinding<T> {
  public AttachmentActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.down_listview = Utils.findRequiredViewAsType(source, R.id.down_listview, "field 'down_listview'", CusListviewData.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.down_listview = null;
  }
}
