/*
 * Connects eight contact-row views of a ContactFragmentAdapter.Type1ViewHolder to views in a
 * source view, and resets all of them to null on unbind.
 */
package com.talvoria.qtx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class ContactFragmentAdapter$Type1ViewHolder_ViewBinding<T extends ContactFragmentAdapter.Type1ViewHolder> implements Unbinder {
  protected T target;

  public ContactFragmentAdapter$Type1ViewHolder_ViewBinding(T target, View source) {
    // target is kept so that unbind can later clear the same holder's fields.
    this.target = target;

    // Each lookup is required and type-checked: an absent id or a view of another class throws at
    // bind time, and the message names the field.
    target.contactImg = Utils.findRequiredViewAsType(source, R.id.contact_img, "field 'contactImg'", ImageView.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'contactName'", TextView.class);
    target.contactPosition = Utils.findRequiredViewAsType(source, R.id.contact_position, "field 'contactPosition'", TextView.class);
    // The chat, message and phone controls are all bound as ImageView, so the layout must declare
    // them as image views or a subclass of ImageView.
    target.contactListviewChat = Utils.findRequiredViewAsType(source, R.id.contact_listview_chat, "field 'contactListviewChat'", ImageView.class);
    target.contactListviewMessage = Utils.findRequiredViewAsType(source, R.id.contact_listview_message, "field 'contactListviewMessage'", ImageView.class);
    target.contactListviewPhone = Utils.findRequiredViewAsType(source, R.id.contact_listview_phone, "field 'contactListviewPhone'", ImageView.class);
    // contactInfo and llTitle are containers, a RelativeLayout and a LinearLayout, and must match
    // those classes in the layout.
    target.contactInfo = Utils.findRequiredViewAsType(source, R.id.contact_info, "field 'contactInfo'", RelativeLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target becomes null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contactImg = null;
    target.contactName = null;
    target.contactPosition = null;
    target.contactListviewChat = null;
    target.contactListviewMessage = null;
    target.contactListviewPhone = null;
    target.contactInfo = null;
    target.llTitle = null;

    // Nulling target after the fields marks this binding as used, which the check above relies on.
    this.target = null;
  }
}
