/*
 * Connects ActionFragmentDialog's views. The constructor looks up the grid and the close button,
 * stores the grid in target.gv, forwards item clicks to onItemClick and sends debounced close
 * clicks to img_action_close. unbind clears the listeners and references, and a second call throws
 * because the target is already null.
 */
package com.talvoria.qtx.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class ActionFragmentDialog_ViewBinding<T extends ActionFragmentDialog> implements Unbinder {
  protected T target;

  private View viewActionGridview;

  private View viewImgActionClose;

  public ActionFragmentDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the inflated layout; the description
    // string appears in that error.
    view = Utils.findRequiredView(source, R.id.action_gridview, "field 'gv' and method 'onItemClick'");
    target.gv = Utils.castView(view, R.id.action_gridview, "field 'gv'", GridView.class);
    viewActionGridview = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(parent, itemView, position, id);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_action_close, "method 'img_action_close'");
    viewImgActionClose = view;
    // The debouncing listener drops rapid repeat taps, so dismiss is not called repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.img_action_close();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so it refuses to clear the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gv = null;

    ((AdapterView<?>) viewActionGridview).setOnItemClickListener(null);
    viewActionGridview = null;
    viewImgActionClose.setOnClickListener(null);
    viewImgActionClose = null;

    this.target = null;
  }
}
