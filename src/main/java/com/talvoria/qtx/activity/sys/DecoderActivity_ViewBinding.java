/*
 * Attaches DecoderActivity's scan-line image and focus view to views in its layout by id, and
 * routes clicks on the top bar's right-hand text to the activity's gallery handler. A missing view
 * fails the binding at construction. unbind clears both fields and detaches the click listener.
 */
package com.talvoria.qtx.activity.sys;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class DecoderActivity_ViewBinding<T extends DecoderActivity> extends BaseActivity_ViewBinding<T> {

  private View viewSource;

  public DecoderActivity_ViewBinding(final T target, View source) {
    super(target, source);
    target.v_scan_move = Utils.findRequiredViewAsType(source, R.id.v_scan_move, "field 'v_scan_move'", ImageView.class);
    target.v_focus = Utils.findRequiredView(source, R.id.v_focus, "field 'v_focus'");

    // The right-hand text is looked up here only as a click source; no activity field is assigned
    // from it.
    viewSource = Utils.findRequiredView(source, R.id.tv_common_right_text, "method 'common_right'");
    // Butterknife's debouncing listener ignores a second click posted before the first has been
    // processed, so a double tap opens the picker once.
    viewSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.common_right();
      }
    });
  }

  @Override
  public void unbind() {
    // Target is copied to a local before the base unbind runs, and the fields are cleared through
    // it.
    T target = this.target;
    super.unbind();

    target.v_scan_move = null;
    target.v_focus = null;

    // Detaching the listener drops its reference to the activity held by the anonymous class.
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
