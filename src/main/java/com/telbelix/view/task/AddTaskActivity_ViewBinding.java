/*
 * Connects the views of an add-task screen to fields on the target activity and routes taps on six
 * of them to its handler methods. The constructor looks up each view by id in the source view and
 * stores it on the target. For each tappable view it also keeps the view here and attaches a
 * debouncing click listener that calls the matching target method. unbind() reverses this: it
 * nulls every target field, then detaches the listeners and drops the kept views.
 */
package com.telbelix.view.task;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.NoScrollGridView;
import com.talvoria.qtx.custom.widget.NoScrollListView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.common.table.CusEditText;
import com.talvoria.qtx.custom.widget.common.table.CusTableRow;

/**
 * T is bounded by AddTaskActivity so the constructor can write that activity's view fields and
 * call its handler methods directly.
 */
public class AddTaskActivity_ViewBinding<T extends AddTaskActivity> extends BaseActivity_ViewBinding<T> {

  /**
   * Only the six views that get click listeners are kept in fields like this one, so that unbind()
   * can detach those listeners later.
   */
  private View priorityView;

  private View timeView;

  private View leaderView;

  private View memberView;

  private View moreView;

  private View saveView;

  /**
   * Every lookup is required: Butter Knife's Utils throws if the id is absent from source, and the
   * quoted description names the field, and the method where there is one, in that error message.
   */
  public AddTaskActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.cus_top_bar, "field 'cusTopBar'", CusTopBar.class);
    target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'", NestedScrollView.class);
    target.cus_row_title = Utils.findRequiredViewAsType(source, R.id.cus_row_title, "field 'cus_row_title'", CusTableRow.class);
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", CusEditText.class);
    target.cus_row_priority = Utils.findRequiredViewAsType(source, R.id.cus_row_priority, "field 'cus_row_priority'", CusTableRow.class);
    // One local is reused for each clickable view: it is found untyped, cast for the target field,
    // saved for unbind, then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_priority, "field 'tv_priority' and method 'choosePriority'");
    target.tv_priority = Utils.castView(view, R.id.tv_priority, "field 'tv_priority'", TextView.class);
    priorityView = view;
    // DebouncingOnClickListener ignores further taps until the current click has been dispatched,
    // so a quick double tap on one of these views calls its handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.choosePriority(view);
      }
    });
    target.cus_row_time = Utils.findRequiredViewAsType(source, R.id.cus_row_time, "field 'cus_row_time'", CusTableRow.class);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tv_time' and method 'chooseTime'");
    target.tv_time = Utils.castView(view, R.id.tv_time, "field 'tv_time'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.chooseTime(view);
      }
    });
    target.cus_row_leader = Utils.findRequiredViewAsType(source, R.id.cus_row_leader, "field 'cus_row_leader'", CusTableRow.class);
    view = Utils.findRequiredView(source, R.id.tv_leader, "field 'tv_leader' and method 'chooseLeader'");
    target.tv_leader = Utils.castView(view, R.id.tv_leader, "field 'tv_leader'", TextView.class);
    leaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.chooseLeader(view);
      }
    });
    target.cus_row_member = Utils.findRequiredViewAsType(source, R.id.cus_row_member, "field 'cus_row_member'", CusTableRow.class);
    view = Utils.findRequiredView(source, R.id.tv_member, "field 'tv_member' and method 'chooseMember'");
    target.tv_member = Utils.castView(view, R.id.tv_member, "field 'tv_member'", TextView.class);
    memberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.chooseMember(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tv_more' and method 'more'");
    target.tv_more = Utils.castView(view, R.id.tv_more, "field 'tv_more'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.more(view);
      }
    });
    // From ll_more through task_files the views are only bound to fields, with no listener
    // attached here.
    target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", LinearLayout.class);
    target.cus_row_tip = Utils.findRequiredViewAsType(source, R.id.cus_row_tip, "field 'cus_row_tip'", CusTableRow.class);
    target.et_tip = Utils.findRequiredViewAsType(source, R.id.et_tip, "field 'et_tip'", CusEditText.class);
    target.task_photo = Utils.findRequiredViewAsType(source, R.id.task_photo, "field 'task_photo'", NoScrollGridView.class);
    target.cus_row_file = Utils.findRequiredViewAsType(source, R.id.cus_row_file, "field 'cus_row_file'", CusTableRow.class);
    target.task_files = Utils.findRequiredViewAsType(source, R.id.task_files, "field 'task_files'", NoScrollListView.class);
    // The save button follows the same pattern as the choosers, and its taps are forwarded to
    // save(view).
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'save'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.save(view);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local first, so the field clearing below does not rely on
    // this.target after super.unbind() runs.
    T target = this.target;
    super.unbind();

    // Nulling every field leaves the activity holding no references to its views once unbinding is
    // done.
    target.cusTopBar = null;
    target.sv_content = null;
    target.cus_row_title = null;
    target.et_title = null;
    target.cus_row_priority = null;
    target.tv_priority = null;
    target.cus_row_time = null;
    target.tv_time = null;
    target.cus_row_leader = null;
    target.tv_leader = null;
    target.cus_row_member = null;
    target.tv_member = null;
    target.tv_more = null;
    target.ll_more = null;
    target.cus_row_tip = null;
    target.et_tip = null;
    target.task_photo = null;
    target.cus_row_file = null;
    target.task_files = null;
    target.btn_save = null;

    // Each anonymous listener captures the final target, so a listener left attached would keep
    // the activity reachable from its view; the listener is removed before the kept view is
    // dropped.
    priorityView.setOnClickListener(null);
    priorityView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    leaderView.setOnClickListener(null);
    leaderView = null;
    memberView.setOnClickListener(null);
    memberView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
