/*
 * Binds SecretaryWorkMsgViewHolder's views for ButterKnife: the constructor looks each one up by
 * id and casts it, and unbind clears them.
 */
package com.talvoria.qtx.activity.secretary.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.widget.NoScrollListView;

public class SecretaryWorkMsgViewHolder_ViewBinding<T extends SecretaryWorkMsgViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each findRequiredViewAsType throws if the id is absent or the view has a different type, so a
   * layout missing any of these five views fails at bind time.
   */
  public SecretaryWorkMsgViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.headIcon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'headIcon'", ImageView.class);
    target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'tvOrgName'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.lvMsg = Utils.findRequiredViewAsType(source, R.id.lv_msg, "field 'lvMsg'", NoScrollListView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end, so a second unbind call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headIcon = null;
    target.tvOrgName = null;
    target.tvEmpty = null;
    target.lvMsg = null;
    target.tv_time = null;

    this.target = null;
  }
}
