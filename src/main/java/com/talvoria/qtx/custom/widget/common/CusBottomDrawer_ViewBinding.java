/*
 * Fills each view field of a CusBottomDrawer by looking up its id under source, and clears the
 * fields again on unbind. Typed lookups throw an exception naming the field when the view is
 * absent or of another class.
 */
package com.talvoria.qtx.custom.widget.common;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class CusBottomDrawer_ViewBinding<T extends CusBottomDrawer> implements Unbinder {
  protected T target;

  public CusBottomDrawer_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCtrTitle = Utils
        .findRequiredViewAsType(source, R.id.tv_ctr_title, "field 'tvCtrTitle'", TextView.class);
    target.llCtr = Utils
        .findRequiredViewAsType(source, R.id.ll_ctr, "field 'llCtr'", LinearLayout.class);
    target.llBottom = Utils
        .findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", RelativeLayout.class);
    target.content = Utils
        .findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    // vTouch is a plain View field, so no type check is needed.
    target.vTouch = Utils.findRequiredView(source, R.id.v_touch, "field 'vTouch'");
    target.tvSubTitle = Utils
        .findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.tvSubTitleRight = Utils
        .findRequiredViewAsType(source, R.id.tv_sub_title_right, "field 'tvSubTitleRight'",
            TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCtrTitle = null;
    target.llCtr = null;
    target.llBottom = null;
    target.content = null;
    target.vTouch = null;
    target.tvSubTitle = null;
    target.tvSubTitleRight = null;

    // Dropping the target lets the drawer be collected and marks the bindings as cleared.
    this.target = null;
  }
}
