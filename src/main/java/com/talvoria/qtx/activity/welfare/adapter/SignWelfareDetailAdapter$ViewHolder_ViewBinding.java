/*
 * Attaches the tv_content view of a SignWelfareDetailAdapter row to its holder, and detaches it on
 * unbind.
 */
package com.talvoria.qtx.activity.welfare.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class SignWelfareDetailAdapter$ViewHolder_ViewBinding<T extends SignWelfareDetailAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SignWelfareDetailAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup is required: a missing id or a widget other than TextView fails here, naming
    // field 'tvContent'.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvContent = null;

    this.target = null;
  }
}
