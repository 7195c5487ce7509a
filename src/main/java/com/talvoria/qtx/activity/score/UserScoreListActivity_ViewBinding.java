/*
 * Binds the activity's lv_scorelist on top of the base activity bindings, and clears it again on
 * unbind.
 */
package com.talvoria.qtx.activity.score;

import android.view.View;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusListviewData;

public class UserScoreListActivity_ViewBinding<T extends UserScoreListActivity> extends BaseActivity_ViewBinding<T> {
  public UserScoreListActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.lv_scorelist = Utils.findRequiredViewAsType(source, R.id.lv_scorelist, "field 'lv_scorelist'", CusListviewData.class);
  }

  @Override
  public void unbind() {
    // target is kept in a local before super.unbind() and is used afterwards to clear
    // lv_scorelist.
    T target = this.target;

    super.unbind();

    target.lv_scorelist = null;
  }
}
