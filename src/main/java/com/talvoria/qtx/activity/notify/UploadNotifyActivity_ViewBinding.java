/*
 * Binds UploadNotifyActivity's six view fields and routes five click targets to its handler
 * methods. Each clicked view is kept so that unbind can detach its listener. Clicks go through
 * ButterKnife's DebouncingOnClickListener, which drops a click that arrives right after another.
 */
package com.talvoria.qtx.activity.notify;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.NoScrollListView;

public class UploadNotifyActivity_ViewBinding<T extends UploadNotifyActivity> extends BaseActivity_ViewBinding<T> {
  private View rightTextView;
  private View sendView;
  private View backView3;
  private View memberAddView;
  private View allMembersView;

  public UploadNotifyActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws if the layout lacks this id or the view is of another type, so
    // binding fails early rather than leaving a null field. The quoted name only appears in that
    // error message.
    target.notify_title = Utils.findRequiredViewAsType(source, R.id.notify_title, "field 'notify_title'", EditText.class);
    target.notify_conent = Utils.findRequiredViewAsType(source, R.id.notify_conent, "field 'notify_conent'", EditText.class);
    target.notice_files_lv = Utils.findRequiredViewAsType(source, R.id.notice_files_lv, "field 'notice_files_lv'", NoScrollListView.class);
    target.part_of_people = Utils.findRequiredViewAsType(source, R.id.part_of_people, "field 'part_of_people'", CheckBox.class);
    target.all_people = Utils.findRequiredViewAsType(source, R.id.all_people, "field 'all_people'", CheckBox.class);
    target.select_people = Utils.findRequiredViewAsType(source, R.id.select_people, "field 'select_people'", TextView.class);
    View view;
    // Each click target is stored in a field so unbind can reach it again.
    view = Utils.findRequiredView(source, R.id.tv_common_right_text, "method 'tv_common_right_text'");
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_common_right_text();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'send'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    // The common_left view, kept as backView3, calls back() to finish the activity.
    view = Utils.findRequiredView(source, R.id.common_left, "method 'back'");
    backView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_members_add, "method 'rl_members_add'");
    memberAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_members_add();
      }
    });
    view = Utils.findRequiredView(source, R.id.all_members, "method 'all_member'");
    allMembersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.all_member();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind() so the fields below can still be cleared.
    T target = this.target;

    super.unbind();

    target.notify_title = null;
    target.notify_conent = null;
    target.notice_files_lv = null;
    target.part_of_people = null;
    target.all_people = null;
    target.select_people = null;

    // Listeners are removed before the stored views are dropped, so the views no longer hold the
    // activity through the anonymous listeners.
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    backView3.setOnClickListener(null);
    backView3 = null;
    memberAddView.setOnClickListener(null);
    memberAddView = null;
    allMembersView.setOnClickListener(null);
    allMembersView = null;
  }
}
