/*
 * Connects HeaderHolder's fields to views found under the source view and forwards clicks on the
 * message row to its rl_message method. The unbind method undoes all of this and can run only
 * once.
 */
package com.talvoria.qtx.activity.colleague.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class HeaderHolder_ViewBinding<T extends HeaderHolder> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View rlMessageView;

  public HeaderHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.head_icon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'head_icon'", ImageView.class);
    // This one view both fills the rl_message field and receives the click, so the error text
    // names both uses.
    view = Utils.findRequiredView(source, R.id.rl_message, "field 'rl_message' and method 'rl_message'");
    target.rl_message = Utils.castView(view, R.id.rl_message, "field 'rl_message'", RelativeLayout.class);
    rlMessageView = view;
    // The debouncing listener ignores rapid repeated taps, so a double tap does not start the
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.rl_message(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.head_icon = null;
    target.rl_message = null;

    // Removing the listener lets go of the anonymous class, which still holds a reference to
    // target.
    rlMessageView.setOnClickListener(null);
    rlMessageView = null;

    this.target = null;
  }
}
