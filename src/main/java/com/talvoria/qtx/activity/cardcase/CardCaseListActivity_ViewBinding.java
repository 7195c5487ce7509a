/*
 * Assigns each bound view field of the card list screen from the inflated layout when it is
 * constructed, after the base binding has run, and sets those fields back to null in unbind.
 */
package com.talvoria.qtx.activity.cardcase;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CommonRbWithUnderLine;
import com.talvoria.qtx.custom.widget.NoScrollListView;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

public class CardCaseListActivity_ViewBinding<T extends CardCaseListActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * findRequiredViewAsType throws if a view id is missing or has the wrong type, so the layout
   * must contain all seven views.
   */
  public CardCaseListActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.rbMy = Utils.findRequiredViewAsType(source, R.id.rb_my, "field 'rbMy'", CommonRbWithUnderLine.class);
    target.rbOrg = Utils.findRequiredViewAsType(source, R.id.rb_org, "field 'rbOrg'", CommonRbWithUnderLine.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.query = Utils.findRequiredViewAsType(source, R.id.query, "field 'query'", EditText.class);
    target.cusRv = Utils.findRequiredViewAsType(source, R.id.cus_rv, "field 'cusRv'", CusRecyclerViewData.class);
    target.lvIndex = Utils.findRequiredViewAsType(source, R.id.lv_index, "field 'lvIndex'", NoScrollListView.class);
    target.tvToast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'tvToast'", TextView.class);
  }

  /**
   * The target is read before super.unbind so that the fields can still be cleared afterwards.
   */
  @Override
  public void unbind() {
    CardCaseListActivity target = this.target;
    super.unbind();

    target.rbMy = null;
    target.rbOrg = null;
    target.rg = null;
    target.query = null;
    target.cusRv = null;
    target.lvIndex = null;
    target.tvToast = null;
  }
}
