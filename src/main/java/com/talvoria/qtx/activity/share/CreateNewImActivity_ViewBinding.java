/*
 * Wires CreateNewImActivity's two list views and its text view from the inflated layout after the
 * base binding has run. Unbind clears all three again.
 */
package com.talvoria.qtx.activity.share;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.NoScrollListView;

public class CreateNewImActivity_ViewBinding<T extends CreateNewImActivity> extends BaseActivity_ViewBinding<T> {
  public CreateNewImActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.lv_company = Utils.findRequiredViewAsType(source, R.id.lv_company, "field 'lv_company'", NoScrollListView.class);
    target.lv_contact = Utils.findRequiredViewAsType(source, R.id.lv_contact, "field 'lv_contact'", NoScrollListView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied first, so the field resets below still have it after super.unbind runs.
    T target = this.target;

    super.unbind();

    target.lv_company = null;
    target.lv_contact = null;
    target.tv = null;
  }
}
