/*
 * Fills the six row view fields of CopyMemberAdapter.ViewHolder from an inflated row by id, and
 * nulls them all on unbind.
 */
package com.talvoria.qtx.activity.meeting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

/**
 * It uses the same six ids as the AgreeAdapter binding, since both adapters inflate item_meeting.
 */
public class CopyMemberAdapter$ViewHolder_ViewBinding<T extends CopyMemberAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CopyMemberAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or the view's class does not match,
    // naming the quoted field in the message.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", RadioButton.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.meeting_member_img, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.meeting_member_name, "field 'name'", TextView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.meeting_member_position, "field 'position'", TextView.class);
    target.reason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'reason'", TextView.class);
    target.admin = Utils.findRequiredViewAsType(source, R.id.meeting_admin, "field 'admin'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws here, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkBox = null;
    target.img = null;
    target.name = null;
    target.position = null;
    target.reason = null;
    target.admin = null;

    // A null target afterwards is what the check above tests for.
    this.target = null;
  }
}
