/*
 * Binds the search bar and the result list from the inflated layout into the activity's fields,
 * and clears both fields again on unbind.
 */
package com.talvoria.qtx.activity.contacts;

import android.view.View;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.common.CusSearchBar;

public class CompanySearchActivity_ViewBinding<T extends CompanySearchActivity> extends BaseActivity_ViewBinding<T> {

  public CompanySearchActivity_ViewBinding(T activity, View view) {
    super(activity, view);
    activity.cusSearchBar = Utils.findRequiredViewAsType(view, R.id.contacts_topbar, "field 'cusSearchBar'", CusSearchBar.class);
    activity.cusListviewData = Utils.findRequiredViewAsType(view, R.id.company_search_listview, "field 'cusListviewData'", CusListviewData.class);

  }

  @Override
  public void unbind() {
    // The target is read before super.unbind() so its fields can still be cleared afterwards.
    T activity = this.target;
    super.unbind();
    activity.cusSearchBar = null;
    activity.cusListviewData = null;

  }
}
