/*
 * Finds the picture, delete and add icons of an upload grid cell and stores them on the holder;
 * unbind clears all three. Each lookup throws if its id is missing or not an ImageView.
 */
package com.talvoria.qtx.activity.news.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class UploadImageGridviewAdapter$ViewHoler_ViewBinding<T extends UploadImageGridviewAdapter.ViewHoler>
    implements Unbinder {
  protected T target;

  public UploadImageGridviewAdapter$ViewHoler_ViewBinding(T target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Nulling target at the end of unbind makes a second call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.delete = null;
    target.add = null;

    this.target = null;
  }
}
