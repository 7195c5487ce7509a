/*
 * Sets the holder's seven view fields from the row view and clears them again in unbind. Each
 * lookup is optional, so a field stays null when the row layout lacks that id. initDept touches
 * only the name and count views; initUserInfo touches only the checkbox, name, title and avatar
 * views.
 */
package com.talvoria.qtx.activity.sys.peoplechoice.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class DeptAndPeopleViewHolder_ViewBinding<T extends DeptAndPeopleViewHolder> implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as released.
   */
  protected T target;

  public DeptAndPeopleViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_treeNode = Utils.findOptionalViewAsType(source, R.id.treeNode, "field 'tv_treeNode'", TextView.class);
    target.img_treeNode = Utils.findOptionalViewAsType(source, R.id.img_treeNode, "field 'img_treeNode'", ImageView.class);
    target.tv_name = Utils.findOptionalViewAsType(source, R.id.contact_name, "field 'tv_name'", TextView.class);
    target.tv_position = Utils.findOptionalViewAsType(source, R.id.contact_position, "field 'tv_position'", TextView.class);
    target.img_contact = Utils.findOptionalViewAsType(source, R.id.contact_img, "field 'img_contact'", ImageView.class);
    target.cb_add_contact = Utils.findOptionalViewAsType(source, R.id.cb_add_contact, "field 'cb_add_contact'", CheckBox.class);
    target.tv_org_num = Utils.findOptionalViewAsType(source, R.id.tv_org_num, "field 'tv_org_num'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_treeNode = null;
    target.img_treeNode = null;
    target.tv_name = null;
    target.tv_position = null;
    target.img_contact = null;
    target.cb_add_contact = null;
    target.tv_org_num = null;

    this.target = null;
  }
}
