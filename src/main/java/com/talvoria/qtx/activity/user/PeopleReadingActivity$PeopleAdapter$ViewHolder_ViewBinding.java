/*
 * Connects a row view holder's fields to the child views of one inflated row, and disconnects them
 * again. The constructor looks up each of the seven views by id in the source view and assigns it
 * to the holder. unbind clears those fields and then its own target reference, so it can succeed
 * only once per binding.
 */
package com.talvoria.qtx.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class PeopleReadingActivity$PeopleAdapter$ViewHolder_ViewBinding<T extends PeopleReadingActivity.PeopleAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public PeopleReadingActivity$PeopleAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row layout lacks that id or the view
    // has another type, so the layout and the holder must stay in step.
    target.member_img = Utils.findRequiredViewAsType(source, R.id.member_img, "field 'member_img'", ImageView.class);
    target.contact_name = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'contact_name'", TextView.class);
    target.contact_position = Utils.findRequiredViewAsType(source, R.id.contact_position, "field 'contact_position'", TextView.class);
    target.contact_listview_message = Utils.findRequiredViewAsType(source, R.id.contact_listview_message, "field 'contact_listview_message'", ImageView.class);
    target.contact_listview_phone = Utils.findRequiredViewAsType(source, R.id.contact_listview_phone, "field 'contact_listview_phone'", ImageView.class);
    target.cb_choose = Utils.findRequiredViewAsType(source, R.id.cb_choose, "field 'cb_choose'", CheckBox.class);
    target.contact_listview_chat = Utils.findRequiredViewAsType(source, R.id.contact_listview_chat, "field 'contact_listview_chat'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.member_img = null;
    target.contact_name = null;
    target.contact_position = null;
    target.contact_listview_message = null;
    target.contact_listview_phone = null;
    target.cb_choose = null;
    target.contact_listview_chat = null;

    this.target = null;
  }
}
