/*
 * Copies the views of the AddLeaveActivity layout into the activity's fields and routes clicks on
 * six of them to the activity's handler methods. The constructor looks up each id in the inflated
 * source view. A view that is both a field and a click target is also kept in a field of this
 * binding, so that unbind can detach its listener. The save button is found only for its click
 * handler and never becomes a field of the activity. unbind first clears every view field on the
 * target and then removes each listener it added.
 */
package com.telbelix.view.apply.leave;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.support.v4.content.ContextCompat;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.NoScrollListView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.common.table.CusEditText;
import com.talvoria.qtx.custom.widget.common.table.CusTableRow;

/**
 * Typed on T so the same binding also serves subclasses of AddLeaveActivity. The base binding
 * handles whatever BaseActivity itself binds.
 */
public class AddLeaveActivity_ViewBinding<T extends AddLeaveActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * These seven fields hold the views that received click listeners, so unbind can reach them
   * after the target's own fields are nulled. The save button appears only here.
   */
  private View tvTypeView;

  private View timeStartView;

  private View timeEndView;

  private View welfareTextView;

  private View welfareImageView;

  private View memberTextView;

  private View saveButton;

  /**
   * Runs once per inflated layout. Any missing id, or a view of the wrong class, makes the Utils
   * lookup fail right here rather than later with a null field. The description string is the text
   * that appears in that failure message.
   */
  public AddLeaveActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.cus_top_bar, "field 'cusTopBar'", CusTopBar.class);
    target.cus_row_reason = Utils.findRequiredViewAsType(source, R.id.cus_row_reason, "field 'cus_row_reason'", CusTableRow.class);
    target.et_reason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'et_reason'", CusEditText.class);
    target.cus_row_type = Utils.findRequiredViewAsType(source, R.id.cus_row_type, "field 'cus_row_type'", CusTableRow.class);
    View view;
    // Uses findRequiredView and then castView rather than findRequiredViewAsType, because the
    // untyped View reference is still needed for the listener and for tvTypeView.
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'showType'");
    target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
    tvTypeView = view;
    // DebouncingOnClickListener drops a second click that arrives before it re-enables itself, so
    // a quick double tap calls showType only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showType(v);
      }
    });
    target.cus_row_time = Utils.findRequiredViewAsType(source, R.id.cus_row_time, "field 'cus_row_time'", CusTableRow.class);
    target.rl_time = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rl_time'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_time_st, "field 'time_st' and method 'setTime_st'");
    target.time_st = Utils.castView(view, R.id.tv_time_st, "field 'time_st'", TextView.class);
    timeStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTime_st(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_et, "field 'time_et' and method 'setTime_et'");
    target.time_et = Utils.castView(view, R.id.tv_time_et, "field 'time_et'", TextView.class);
    timeEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTime_et(v);
      }
    });
    target.cus_row_hour = Utils.findRequiredViewAsType(source, R.id.cus_row_hour, "field 'cus_row_hour'", CusTableRow.class);
    target.rl_hour = Utils.findRequiredViewAsType(source, R.id.rl_hour, "field 'rl_hour'", RelativeLayout.class);
    target.et_hour = Utils.findRequiredViewAsType(source, R.id.et_hour, "field 'et_hour'", CusEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_welfare, "field 'tv_welfare' and method 'welfare'");
    target.tv_welfare = Utils.castView(view, R.id.tv_welfare, "field 'tv_welfare'", TextView.class);
    welfareTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.welfare(v);
      }
    });
    target.et_tip = Utils.findRequiredViewAsType(source, R.id.et_tip, "field 'et_tip'", CusEditText.class);
    target.tv_flow = Utils.findRequiredViewAsType(source, R.id.tv_flow, "field 'tv_flow'", TextView.class);
    target.lv_flow = Utils.findRequiredViewAsType(source, R.id.lv_flow, "field 'lv_flow'", NoScrollListView.class);
    // This view goes into the target field named welfare, which is separate from tv_welfare. Its
    // clicks go to img, not to welfare.
    view = Utils.findRequiredView(source, R.id.img_welfare, "field 'welfare' and method 'img'");
    target.welfare = Utils.castView(view, R.id.img_welfare, "field 'welfare'", ImageView.class);
    welfareImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.img(v);
      }
    });
    target.cus_row_welfare = Utils.findRequiredViewAsType(source, R.id.cus_row_welfare, "field 'cus_row_welfare'", CusTableRow.class);
    target.cus_row_flow = Utils.findRequiredViewAsType(source, R.id.cus_row_flow, "field 'cus_row_flow'", CusTableRow.class);
    target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'", NestedScrollView.class);
    target.cus_row_tip = Utils.findRequiredViewAsType(source, R.id.cus_row_tip, "field 'cus_row_tip'", CusTableRow.class);
    view = Utils.findRequiredView(source, R.id.tv_member, "field 'tv_member' and method 'member'");
    target.tv_member = Utils.castView(view, R.id.tv_member, "field 'tv_member'", TextView.class);
    memberTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.member(v);
      }
    });
    // Only the click handler is bound here, as the description "method 'commit'" shows, so nothing
    // is assigned on the target.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'commit'");
    saveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commit(v);
      }
    });
    // The drawable is resolved through the source view's context, so it is themed by the context
    // that inflated the layout.
    Context context = source.getContext();
    target.blueAdd = ContextCompat.getDrawable(context, R.drawable.blue_circle_add);
  }

  @Override
  public void unbind() {
    // The target is held in a local before super.unbind(), so the clearing below does not depend
    // on what the base class does with this.target.
    T target = this.target;

    super.unbind();

    target.cusTopBar = null;
    target.cus_row_reason = null;
    target.et_reason = null;
    target.cus_row_type = null;
    target.tv_type = null;
    target.cus_row_time = null;
    target.rl_time = null;
    target.time_st = null;
    target.time_et = null;
    target.cus_row_hour = null;
    target.rl_hour = null;
    target.et_hour = null;
    target.tv_welfare = null;
    target.et_tip = null;
    target.tv_flow = null;
    target.lv_flow = null;
    target.welfare = null;
    target.cus_row_welfare = null;
    target.cus_row_flow = null;
    target.sv_content = null;
    target.cus_row_tip = null;
    target.tv_member = null;

    // The listeners are removed after the target fields are cleared. Each removal needs the view
    // reference kept by this binding, because the target's field for it is already null.
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    timeStartView.setOnClickListener(null);
    timeStartView = null;
    timeEndView.setOnClickListener(null);
    timeEndView = null;
    welfareTextView.setOnClickListener(null);
    welfareTextView = null;
    welfareImageView.setOnClickListener(null);
    welfareImageView = null;
    memberTextView.setOnClickListener(null);
    memberTextView = null;
    saveButton.setOnClickListener(null);
    saveButton = null;
  }
}
