/*
 * Binds the views of MeetingMemberActivity's layout to its fields and wires the action button to
 * its click method; unbind undoes both. Utils.findRequiredViewAsType throws when a view is missing
 * or has the wrong type. The RadioGroup id comes from the imported com.evroren.rxutil.R, while the
 * other ids name the app's R in full.
 */
package com.talvoria.qtx.activity.meeting;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evroren.rxutil.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CommonRbWithUnderLine;
import com.talvoria.qtx.custom.widget.CusListviewData;

public class MeetingMemberActivity_ViewBinding<T extends MeetingMemberActivity> extends BaseActivity_ViewBinding<T> {
  private View remindView;

  public MeetingMemberActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RadioGroup.class);
    target.rb_wait_agree = Utils.findRequiredViewAsType(source, com.talvoria.qtx.activity.R.id.rb_wait_agree, "field 'rb_wait_agree'", CommonRbWithUnderLine.class);
    target.rb_agree = Utils.findRequiredViewAsType(source, com.talvoria.qtx.activity.R.id.rb_agree, "field 'rb_agree'", CommonRbWithUnderLine.class);
    target.rb_not_agree = Utils.findRequiredViewAsType(source, com.talvoria.qtx.activity.R.id.rb_not_agree, "field 'rb_not_agree'", CommonRbWithUnderLine.class);
    target.cusListviewData = Utils.findRequiredViewAsType(source, com.talvoria.qtx.activity.R.id.cusListviewData, "field 'cusListviewData'", CusListviewData.class);
    View view;
    view = Utils.findRequiredView(source, com.talvoria.qtx.activity.R.id.btn_remind, "field 'remind' and method 'remind'");
    target.remind = Utils.castView(view, com.talvoria.qtx.activity.R.id.btn_remind, "field 'remind'", Button.class);
    // Keeps the button's view so unbind can detach its listener.
    remindView = view;
    // Clicks pass through DebouncingOnClickListener, which drops rapid repeat clicks, before
    // calling the activity's remind method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remind(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.top = null;
    target.rb_wait_agree = null;
    target.rb_agree = null;
    target.rb_not_agree = null;
    target.cusListviewData = null;
    target.remind = null;

    // Removing the listener and the stored view drops the listener's hold on the activity.
    remindView.setOnClickListener(null);
    remindView = null;
  }
}
