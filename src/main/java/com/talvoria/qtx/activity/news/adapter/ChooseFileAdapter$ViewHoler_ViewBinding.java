/*
 * Looks up the row's state icon and name text in the inflated item view and stores them on the
 * holder; unbind clears both again.
 */
package com.talvoria.qtx.activity.news.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class ChooseFileAdapter$ViewHoler_ViewBinding<T extends ChooseFileAdapter.ViewHoler> implements Unbinder {
  protected T target;

  public ChooseFileAdapter$ViewHoler_ViewBinding(T target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.state, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.name = null;

    this.target = null;
  }
}
