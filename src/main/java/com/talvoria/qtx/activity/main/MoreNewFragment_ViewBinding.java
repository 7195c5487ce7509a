/*
 * Binds MoreNewFragment's list, top bar and edit view from the inflated layout and routes
 * debounced clicks on the edit view to the fragment's cus_edit method. The constructor lets the
 * base binding run first and then fills the three fields. unbind reverses this: it runs the base
 * unbind, nulls the fields, and detaches the listener.
 */
package com.talvoria.qtx.activity.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseFragment_ViewBinding;
import com.talvoria.qtx.custom.widget.CusChangeCompanyTopbar;
import com.talvoria.qtx.custom.widget.MoreFragmentEditView;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

public class MoreNewFragment_ViewBinding<T extends MoreNewFragment> extends BaseFragment_ViewBinding<T> {
  private View cusEditView;

  public MoreNewFragment_ViewBinding(final T target, View source) {
    super(target, source);

    target.more_cus_lv = Utils.findRequiredViewAsType(source, R.id.more_cus_lv, "field 'more_cus_lv'", CusRecyclerViewData.class);
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.group_top_bar, "field 'commonTopBar'", CusChangeCompanyTopbar.class);
    View view = Utils.findRequiredView(source, R.id.cus_edit, "field 'cus_edit' and method 'cus_edit'");
    target.cus_edit = Utils.castView(view, R.id.cus_edit, "field 'cus_edit'", MoreFragmentEditView.class);
    // The raw view is kept here so unbind can still remove its listener after the target's
    // cus_edit field has been nulled.
    cusEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cus_edit();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind runs, so the fields below are cleared on
    // this target whatever the base class does with its own reference.
    T target = this.target;

    super.unbind();

    target.more_cus_lv = null;
    target.commonTopBar = null;
    target.cus_edit = null;

    cusEditView.setOnClickListener(null);
    cusEditView = null;
  }
}
