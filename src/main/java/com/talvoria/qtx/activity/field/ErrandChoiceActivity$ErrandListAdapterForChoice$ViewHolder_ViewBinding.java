/*
 * Fills the four views of one trip-list row holder from its inflated layout, and nulls them on
 * unbind. Each lookup is required, so a row layout missing any of these ids fails at bind time.
 * Unbinding a second time throws IllegalStateException.
 */
package com.talvoria.qtx.activity.field;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class ErrandChoiceActivity$ErrandListAdapterForChoice$ViewHolder_ViewBinding<T extends ErrandChoiceActivity.ErrandListAdapterForChoice.ViewHolder> implements Unbinder {
  protected T target;

  public ErrandChoiceActivity$ErrandListAdapterForChoice$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or has the wrong view type, rather than
    // leaving the field null.
    target.img_choice = Utils.findRequiredViewAsType(source, R.id.img_choice, "field 'img_choice'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_choice = null;
    target.name = null;
    target.time = null;
    target.state = null;

    this.target = null;
  }
}
