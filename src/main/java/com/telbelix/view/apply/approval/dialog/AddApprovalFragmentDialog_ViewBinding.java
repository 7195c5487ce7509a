/*
 * Connects the dialog's views for it. The constructor finds the recycle view and the close button
 * in the source view and routes close clicks to img_action_close. unbind reverses each step and
 * clears the target, so a second call throws.
 */
package com.telbelix.view.apply.approval.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class AddApprovalFragmentDialog_ViewBinding<T extends AddApprovalFragmentDialog> implements Unbinder {
  protected T target;

  private View viewImgActionClose;

  @UiThread
  public AddApprovalFragmentDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not a RecyclerView, naming the field in the
    // message.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_action_close, "method 'img_action_close'");
    viewImgActionClose = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not call dismiss
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.img_action_close();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycle = null;

    // Removing the listener stops the button from keeping a reference to the dialog.
    viewImgActionClose.setOnClickListener(null);
    viewImgActionClose = null;

    this.target = null;
  }
}
