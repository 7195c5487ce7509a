/*
 * Binds MeetingDiscussActivity's five view fields to views in the inflated layout by resource id
 * and clears them again in unbind. No click listeners are attached here.
 */
package com.talvoria.qtx.activity.meeting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusListviewData;

public class MeetingDiscussActivity_ViewBinding<T extends MeetingDiscussActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Each lookup throws if its id is missing from source, naming the quoted field in the message.
   */
  public MeetingDiscussActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.flBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'flBottom'", FrameLayout.class);
    target.rlDiscuss = Utils.findRequiredViewAsType(source, R.id.rl_discuss, "field 'rlDiscuss'", RelativeLayout.class);
    target.cusLv = Utils.findRequiredViewAsType(source, R.id.cus_lv, "field 'cusLv'", CusListviewData.class);
  }

  @Override
  public void unbind() {
    // target is kept in a local so its fields can still be cleared after super.unbind() has run;
    // afterward the activity's bound fields are null.
    T target = this.target;
    super.unbind();

    target.btnSubmit = null;
    target.etComment = null;
    target.flBottom = null;
    target.rlDiscuss = null;
    target.cusLv = null;
  }
}
