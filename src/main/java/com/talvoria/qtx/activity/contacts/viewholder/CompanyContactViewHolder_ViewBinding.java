/*
 * Connects CompanyContactViewHolder's view fields to views found in a row's layout and clears them
 * again on unbind. Every lookup is optional, so an id absent from the layout leaves its field
 * null. A second unbind throws because the target reference is dropped after the first.
 */
package com.talvoria.qtx.activity.contacts.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class CompanyContactViewHolder_ViewBinding<T extends CompanyContactViewHolder> implements Unbinder {
  protected T target;

  public CompanyContactViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null for a missing id but still checks the type of a view
    // that is present.
    target.deptName = Utils.findOptionalViewAsType(source, R.id.treeNode, "field 'deptName'", TextView.class);
    target.contact_name = Utils.findOptionalViewAsType(source, R.id.contact_name, "field 'contact_name'", TextView.class);
    target.contact_position = Utils.findOptionalViewAsType(source, R.id.contact_position, "field 'contact_position'", TextView.class);
    target.phone = Utils.findOptionalViewAsType(source, R.id.contact_listview_phone, "field 'phone'", ImageView.class);
    target.message = Utils.findOptionalViewAsType(source, R.id.contact_listview_message, "field 'message'", ImageView.class);
    target.chat = Utils.findOptionalViewAsType(source, R.id.contact_listview_chat, "field 'chat'", ImageView.class);
    target.contact_img = Utils.findOptionalViewAsType(source, R.id.contact_img, "field 'contact_img'", ImageView.class);
    target.tv_org_num = Utils.findOptionalViewAsType(source, R.id.tv_org_num, "field 'tv_org_num'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because this.target is nulled at the end, calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.deptName = null;
    target.contact_name = null;
    target.contact_position = null;
    target.phone = null;
    target.message = null;
    target.chat = null;
    target.contact_img = null;
    target.tv_org_num = null;

    this.target = null;
  }
}
