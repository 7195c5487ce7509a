/*
 * Connects the icon, the unread count label, the title and the content layout of a
 * ContactFragmentAdapter.Type0ViewHolder to views in a source view, and releases them on unbind.
 */
package com.talvoria.qtx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class ContactFragmentAdapter$Type0ViewHolder_ViewBinding<T extends ContactFragmentAdapter.Type0ViewHolder> implements Unbinder {
  protected T target;

  /**
   * All four lookups are required: a missing id or a view of another class throws at bind time,
   * and the message names the field.
   */
  public ContactFragmentAdapter$Type0ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.unreadLabel = Utils.findRequiredViewAsType(source, R.id.unread_msg_number, "field 'unreadLabel'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is cleared after the field resets, any later unbind call throws instead of
    // silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgIcon = null;
    target.unreadLabel = null;
    target.tvTitle = null;
    target.rlContent = null;

    this.target = null;
  }
}
