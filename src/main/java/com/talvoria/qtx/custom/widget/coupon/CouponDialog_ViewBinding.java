/*
 * Binds CouponDialog's view fields and click handlers from an inflated root, and undoes this in
 * unbind. img_close and ll_content are looked up as required views. The three text views and
 * btn_sure are optional, so a state's layout may omit them.
 */
package com.talvoria.qtx.custom.widget.coupon;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class CouponDialog_ViewBinding<T extends CouponDialog> implements Unbinder {
  protected T target;

  private View sureView;
  private View closeView;

  @UiThread
  public CouponDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    closeView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before calling closeDialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);

    target.tv_time = Utils.findOptionalViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);

    target.tv_title = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);

    target.tv_tip = Utils.findOptionalViewAsType(source, R.id.tv_tip, "", TextView.class);

    // A plain lookup: when the layout has no btn_sure, no listener is set and sureView stays null.
    view = source.findViewById(R.id.btn_sure);
    if (view != null) {
      sureView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.sure(view);
        }
      });
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_close = null;
    target.ll_content = null;
    target.tv_time = null;
    target.tv_title = null;
    target.tv_tip = null;

    // closeView is always set, since img_close is a required view.
    closeView.setOnClickListener(null);
    closeView = null;

    if (sureView != null) {
      sureView.setOnClickListener(null);
      sureView = null;
    }

    this.target = null;
  }
}
