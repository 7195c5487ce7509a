/*
 * Fills the two role-row views using required lookups. A missing id or a view of the wrong type
 * fails at bind time instead of leaving a null field. unbind clears both fields, and calling it
 * twice throws.
 */
package com.talvoria.qtx.activity.sys.peoplechoice.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class GroupRoleViewHolder_ViewBinding<T extends GroupRoleViewHolder> implements Unbinder {
  protected T target;

  public GroupRoleViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.treeNode, "field 'tv_name'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_org_num, "field 'tv_num'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_name = null;
    target.tv_num = null;

    this.target = null;
  }
}
