/*
 * Binds the four title-bar fields of a BaseFragment from a root view and clears them on unbind. No
 * click listeners are attached, so unbind only nulls the fields.
 */
package com.talvoria.qtx.base;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class BaseFragment_ViewBinding<T extends BaseFragment> implements Unbinder {
  protected T target;

  public BaseFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is optional, so a fragment layout without a title bar leaves these fields null
    // instead of failing.
    target.back = Utils.findOptionalViewAsType(source, R.id.common_left, "field 'back'", TextView.class);
    target.right = Utils.findOptionalViewAsType(source, R.id.common_right, "field 'right'", ImageButton.class);
    target.common_title = Utils.findOptionalViewAsType(source, R.id.common_title, "field 'common_title'", TextView.class);
    target.tv_common_right_text = Utils.findOptionalViewAsType(source, R.id.tv_common_right_text, "field 'tv_common_right_text'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.right = null;
    target.common_title = null;
    target.tv_common_right_text = null;

    this.target = null;
  }
}
