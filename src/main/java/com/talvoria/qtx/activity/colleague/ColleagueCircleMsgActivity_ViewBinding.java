/*
 * Binds the required cus_lv view from the layout into ColleagueCircleMsgActivity on construction,
 * throwing if it is missing or of the wrong type, and sets that field to null in unbind after the
 * base binding's cleanup.
 */
package com.talvoria.qtx.activity.colleague;

import android.view.View;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusListviewData;

public class ColleagueCircleMsgActivity_ViewBinding<T extends ColleagueCircleMsgActivity> extends BaseActivity_ViewBinding<T> {
  public ColleagueCircleMsgActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.cus_lv = Utils.findRequiredViewAsType(source, R.id.cus_lv, "field 'cus_lv'", CusListviewData.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.cus_lv = null;
  }
}
