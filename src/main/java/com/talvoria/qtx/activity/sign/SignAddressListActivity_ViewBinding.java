/*
 * Binds SignAddressListActivity's CusListviewData field on top of the base activity bindings; on
 * unbind it clears that field after the base unbinding.
 */
package com.talvoria.qtx.activity.sign;

import android.view.View;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusListviewData;

public class SignAddressListActivity_ViewBinding<T extends SignAddressListActivity> extends BaseActivity_ViewBinding<T> {

  public SignAddressListActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.cusListviewData = Utils.findRequiredViewAsType(source, R.id.cus_lv, "field 'cusListviewData'", CusListviewData.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local so its field can still be cleared after super.unbind().
    T target = this.target;
    super.unbind();

    target.cusListviewData = null;
  }
}
