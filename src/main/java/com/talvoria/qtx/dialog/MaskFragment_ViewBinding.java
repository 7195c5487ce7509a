/*
 * Wires a MaskFragment to its layout: the constructor looks up the required img_mask view, stores
 * it in the fragment's img_mask field and sends its clicks to the fragment's img_mask method
 * through a debouncing listener. unbind undoes all of this and throws if it is called a second
 * time.
 */
package com.talvoria.qtx.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class MaskFragment_ViewBinding<T extends MaskFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's field so that unbind can still remove the click listener after it
   * has nulled the fragment field.
   */
  private View viewImgMask;

  public MaskFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_mask, "field 'img_mask' and method 'img_mask'");
    target.img_mask = Utils.castView(view, R.id.img_mask, "field 'img_mask'", ImageView.class);
    viewImgMask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.img_mask(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_mask = null;

    viewImgMask.setOnClickListener(null);
    viewImgMask = null;

    this.target = null;
  }
}
