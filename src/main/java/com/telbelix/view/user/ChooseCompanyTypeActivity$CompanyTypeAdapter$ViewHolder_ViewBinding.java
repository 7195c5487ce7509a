/*
 * Binds the company-type row holder's three views for ButterKnife. The constructor fills tv,
 * bluePoint and line from the row's source view and fails if any required id is missing. unbind
 * sets them back to null.
 */
package com.telbelix.view.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class ChooseCompanyTypeActivity$CompanyTypeAdapter$ViewHolder_ViewBinding<T extends ChooseCompanyTypeActivity.CompanyTypeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ChooseCompanyTypeActivity$CompanyTypeAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.bluePoint = Utils.findRequiredView(source, R.id.blue_point, "field 'bluePoint'");
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once: it clears target, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv = null;
    target.bluePoint = null;
    target.line = null;

    this.target = null;
  }
}
