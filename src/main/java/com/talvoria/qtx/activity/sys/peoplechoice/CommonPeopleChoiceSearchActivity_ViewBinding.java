/*
 * ButterKnife binding for the search activity. The base binding runs first. Then the list, the
 * bottom selection bar and the search bar are looked up by id and assigned, and binding fails at
 * once if any of them is missing.
 */
package com.talvoria.qtx.activity.sys.peoplechoice;

import android.view.View;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.common.CusSearchBar;

public class CommonPeopleChoiceSearchActivity_ViewBinding<T extends CommonPeopleChoiceSearchActivity> extends BaseActivity_ViewBinding<T> {
   public CommonPeopleChoiceSearchActivity_ViewBinding(T activity, View view) {
      super(activity, view);
      activity.cusListviewData = Utils.findRequiredViewAsType(view, R.id.company_search_listview, "field 'cusListviewData'", CusListviewData.class);
      activity.commonPeopleChoiceBottom = Utils.findRequiredViewAsType(view, R.id.cus_common_peoplechoice_bottom, "field 'commonPeopleChoiceBottom'", CommonPeopleChoiceBottom.class);
      activity.cusSearchBar = Utils.findRequiredViewAsType(view, R.id.contacts_topbar, "field 'cusSearchBar'", CusSearchBar.class);
   }

   @Override
   public void unbind() {
      // The target is copied to a local before super.unbind(), so the three fields can still be
      // cleared afterwards.
      CommonPeopleChoiceSearchActivity activity = (CommonPeopleChoiceSearchActivity)this.target;
      super.unbind();
      activity.cusListviewData = null;
      activity.commonPeopleChoiceBottom = null;
      activity.cusSearchBar = null;
   }
}
