/*
 * Binds the activity's tab views: after the base binding runs, the constructor finds each view by
 * id under the given root and stores it in the target's field, and unbind clears those fields
 * after the base unbind.
 */
package com.talvoria.qtx.activity.sign;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class SignStatisticActivity_ViewBinding<T extends SignStatisticActivity> extends BaseActivity_ViewBinding<T> {

  /**
   * Butter Knife's findRequired lookups throw an exception naming the field when an id is missing.
   */
  public SignStatisticActivity_ViewBinding(T target, View view) {
    super(target, view);

    target.rg = Utils.findRequiredViewAsType(view, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rb1 = Utils.findRequiredViewAsType(view, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(view, R.id.rb2, "field 'rb2'", RadioButton.class);
    // Plain View fields need no type check, so the untyped lookup is used.
    target.rb1_state = Utils.findRequiredView(view, R.id.rb1_state, "field 'rb1_state'");
    target.rb2_state = Utils.findRequiredView(view, R.id.rb2_state, "field 'rb2_state'");
  }

  @Override public void unbind() {
    // Kept in a local so the fields can still be cleared after super.unbind() runs.
    T target = this.target;
    super.unbind();

    target.rg = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb1_state = null;
    target.rb2_state = null;
  }
}
