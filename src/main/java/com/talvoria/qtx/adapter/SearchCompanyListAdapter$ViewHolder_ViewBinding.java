/*
 * Binds the logo, two name views and the add button of a company search row into a
 * SearchCompanyListAdapter.ViewHolder and clears them again. ButterKnife.bind finds this class by
 * name when the adapter binds a holder; the constructor looks up each required view by id and
 * casts it to the field's type, and unbind nulls those fields and the stored target.
 */
package com.talvoria.qtx.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class SearchCompanyListAdapter$ViewHolder_ViewBinding<T extends SearchCompanyListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SearchCompanyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.company_logo = Utils.findRequiredViewAsType(source, R.id.company_logo, "field 'company_logo'", ImageView.class);
    target.company_name = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'company_name'", TextView.class);
    // The add button is cast to Button, so a different view type under this id fails at bind time.
    target.company_add = Utils.findRequiredViewAsType(source, R.id.company_add, "field 'company_add'", Button.class);
    target.company_name_short = Utils.findRequiredViewAsType(source, R.id.company_name_short, "field 'company_name_short'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.company_logo = null;
    target.company_name = null;
    target.company_add = null;
    target.company_name_short = null;

    this.target = null;
  }
}
