/*
 * Binds the search screen's six views from the source view to the ErrandSearchActivity fields that
 * its @BindView annotations name. unbind() clears them again. No click listeners are attached, so
 * unbinding only has to null fields.
 */
package com.telbelix.view.apply.errand;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusErrandTagLayout;
import com.talvoria.qtx.custom.widget.MoveTextView;
import com.talvoria.qtx.custom.widget.common.CusSearchBar;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

public class ErrandSearchActivity_ViewBinding<T extends ErrandSearchActivity> extends BaseActivity_ViewBinding<T> {
  public ErrandSearchActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup is required and typed, so a missing id or a view of the wrong class fails during
    // binding, not on first use.
    target.topSearchBar = Utils.findRequiredViewAsType(source, R.id.top_searchBar, "field 'topSearchBar'", CusSearchBar.class);
    target.cusLv = Utils.findRequiredViewAsType(source, R.id.cus_lv, "field 'cusLv'", CusRecyclerViewData.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tagLayout'", CusErrandTagLayout.class);
    target.filter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'filter'", MoveTextView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind(), so it can still be used to clear the
    // fields.
    ErrandSearchActivity target = (ErrandSearchActivity) this.target;

    super.unbind();

    // Nulling the fields drops the activity's references to the layout's views after unbinding.
    target.topSearchBar = null;
    target.cusLv = null;
    target.tagLayout = null;
    target.filter = null;
    target.drawerLayout = null;
    target.edit_search = null;

  }
}
