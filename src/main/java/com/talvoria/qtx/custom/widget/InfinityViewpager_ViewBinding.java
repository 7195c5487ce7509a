/*
 * Binds three views from a source hierarchy by resource id into fields of an InfinityViewpager
 * target, and clears those fields again on unbind.
 */
package com.talvoria.qtx.custom.widget;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class InfinityViewpager_ViewBinding<T extends InfinityViewpager> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType fails at once if an id is absent or its view has another type, so the
   * layout must contain all three views.
   */
  public InfinityViewpager_ViewBinding(T target, View source) {
    this.target = target;

    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.layout_circle_images, "field 'viewGroup'", LinearLayout.class);
    target.guidePages = Utils.findRequiredViewAsType(source, R.id.image_slide_page, "field 'guidePages'", ViewPager.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewGroup = null;
    target.guidePages = null;
    target.tv_title = null;

    this.target = null;
  }
}
