/*
 * Binds EditMemberInfoActivity's views by id into its fields, each cast to its declared type. It
 * wires clicks on the head image, the department text, the back button and the finish button to
 * showHead, chooseDepart, close and save through DebouncingOnClickListener. The four clickable
 * views are kept in private fields so unbind can detach their listeners. unbind runs the base
 * unbind, then nulls every field set here and removes the listeners.
 */
package com.talvoria.qtx.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusScrollViewWithoutFixScroll;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.common.table.CusEditText;
import com.talvoria.qtx.custom.widget.common.table.CusTableRow;

public class EditMemberInfoActivity_ViewBinding<T extends EditMemberInfoActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can remove the click listeners it set.
   */
  private View headView;
  private View departmentView;
  private View backView;
  private View finishView;

  public EditMemberInfoActivity_ViewBinding(T target, View source) {
    // The base binding handles the base activity's own views before these fields are set.
    super(target, source);

    View view;
    target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'cusTopBar'", CusTopBar.class);
    target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'", CusScrollViewWithoutFixScroll.class);
    // The description string names the field and method, and goes into the error that is thrown if
    // the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'img' and method 'showHead'");
    target.img = Utils.castView(view, R.id.img_head, "field 'img'", RoundedImageView.class);
    headView = view;
    // A debouncing listener is used so that a rapid repeat tap does not call showHead a second
    // time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHead(p0);
      }
    });
    target.cus_row_member_name = Utils.findRequiredViewAsType(source, R.id.cus_row_member_name, "field 'cus_row_member_name'", CusTableRow.class);
    target.member_name = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'member_name'", CusEditText.class);
    target.cus_row_department = Utils.findRequiredViewAsType(source, R.id.cus_row_department, "field 'cus_row_department'", CusTableRow.class);
    view = Utils.findRequiredView(source, R.id.department, "field 'tv_department' and method 'chooseDepart'");
    target.tv_department = Utils.castView(view, R.id.department, "field 'tv_department'", TextView.class);
    departmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDepart(p0);
      }
    });
    target.cus_row_position = Utils.findRequiredViewAsType(source, R.id.cus_row_position, "field 'cus_row_position'", CusTableRow.class);
    target.cus_et_position = Utils.findRequiredViewAsType(source, R.id.cus_et_position, "field 'cus_et_position'", CusEditText.class);
    target.rl_administrator = Utils.findRequiredViewAsType(source, R.id.rl_administrator, "field 'rl_administrator'", RelativeLayout.class);
    target.cb_administrator = Utils.findRequiredViewAsType(source, R.id.cb_administrator, "field 'cb_administrator'", CheckBox.class);
    target.rl_contact = Utils.findRequiredViewAsType(source, R.id.rl_contact, "field 'rl_contact'", RelativeLayout.class);
    target.cb_contact = Utils.findRequiredViewAsType(source, R.id.cb_contact, "field 'cb_contact'", CheckBox.class);
    // Bound as a plain View, with no cast.
    target.scroll_float_white = Utils.findRequiredView(source, R.id.scroll_float_white, "field 'scroll_float_white'");
    // The back button has no field on the activity; only its listener is wired, and the view is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.common_back, "method 'close'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close(p0);
      }
    });
    // The finish button triggers save, which validates the form and sends the update.
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'save'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken before super.unbind, so the fields below can still be cleared through
    // it.
    T target = this.target;
    super.unbind();

    target.cusTopBar = null;
    target.sv_content = null;
    target.img = null;
    target.cus_row_member_name = null;
    target.member_name = null;
    target.cus_row_department = null;
    target.tv_department = null;
    target.cus_row_position = null;
    target.cus_et_position = null;
    target.rl_administrator = null;
    target.cb_administrator = null;
    target.rl_contact = null;
    target.cb_contact = null;
    target.scroll_float_white = null;

    // Listeners are detached so the views no longer call back into the activity once it is
    // unbound.
    headView.setOnClickListener(null);
    headView = null;
    departmentView.setOnClickListener(null);
    departmentView = null;
    backView.setOnClickListener(null);
    backView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }

}
