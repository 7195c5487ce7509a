/*
 * Connects SecretaryWorkMsg2ViewHolder to its card layout. Each required view is looked up by id
 * and assigned to the holder, and the help icon gets a debouncing listener that calls
 * img_wait_work_help. unbind clears the four view fields and the listener, then throws on any
 * later call.
 */
package com.talvoria.qtx.activity.secretary.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class SecretaryWorkMsg2ViewHolder_ViewBinding<T extends SecretaryWorkMsg2ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Only the help icon's view is kept, since it has no holder field and unbind must still detach
   * its listener.
   */
  private View helpView;

  public SecretaryWorkMsg2ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.llItems = Utils.findRequiredViewAsType(source, R.id.ll_items, "field 'llItems'", LinearLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'tvOrgName'", TextView.class);
    target.tv_fresh_time = Utils.findRequiredViewAsType(source, R.id.tv_fresh_time, "field 'tv_fresh_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_wait_work_help, "method 'img_wait_work_help'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.img_wait_work_help();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llItems = null;
    target.tv_time = null;
    target.tvOrgName = null;
    target.tv_fresh_time = null;

    helpView.setOnClickListener(null);
    helpView = null;

    this.target = null;
  }
}
