/*
 * Binds the five views of one per-org row inside the to-do card to a
 * SecretaryWorkMsg2ViewHolder.ViewHolder, which bindOrgItem then fills. Every id is required, so a
 * layout lacking one of them makes the lookup throw; no listeners are attached here. unbind nulls
 * the fields and throws if called a second time.
 */
package com.talvoria.qtx.activity.secretary.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.widget.NoScrollListView;

public class SecretaryWorkMsg2ViewHolder$ViewHolder_ViewBinding<T extends SecretaryWorkMsg2ViewHolder.ViewHolder> implements Unbinder {
  protected T target;

  public SecretaryWorkMsg2ViewHolder$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.headIcon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'headIcon'", ImageView.class);
    target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'tvOrgName'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.top_line = Utils.findRequiredView(source, R.id.top_line, "field 'top_line'");
    target.lvMsg = Utils.findRequiredViewAsType(source, R.id.lv_msg, "field 'lvMsg'", NoScrollListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headIcon = null;
    target.tvOrgName = null;
    target.tvEmpty = null;
    target.top_line = null;
    target.lvMsg = null;

    this.target = null;
  }
}
