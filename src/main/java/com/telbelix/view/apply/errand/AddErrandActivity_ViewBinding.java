/*
 * Binds the views of AddErrandActivity's layout to the activity's fields by resource id, and wires
 * five of them (start time, end time, save button, trace tip and member) to the activity's handler
 * methods. The constructor does all lookups and listener setup once, after the base binding has
 * run. It also loads one drawable into the activity. unbind() undoes this: it nulls every bound
 * field and detaches each listener through the view reference kept for that purpose, so it depends
 * on the constructor having completed first.
 */
package com.telbelix.view.apply.errand;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

public class AddErrandActivity_ViewBinding<T extends AddErrandActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can remove the click listener from the same view; the other four View
   * fields below exist for the same reason, one per clickable view.
   */
  private View viewTimeSt;

  private View viewTimeEt;

  private View viewBtnSave;

  private View viewTraceTip;

  private View viewMember;

  /**
   * Each Utils lookup finds the view by id in source and casts it to the field's type, throwing
   * with the quoted field/method description if the id is missing or the type does not match.
   * super runs first, so the base class's own fields are bound before these.
   */
  public AddErrandActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.cusTopBar, "field 'cusTopBar'", CusTopBar.class);
    target.etPurpose = Utils.findRequiredViewAsType(source, R.id.et_purpose, "field 'etPurpose'", CusEditText.class);
    target.cusRowPurpose = Utils.findRequiredViewAsType(source, R.id.cus_row_purpose, "field 'cusRowPurpose'", CusTableRow.class);
    target.cusRowFlow = Utils.findRequiredViewAsType(source, R.id.cus_row_flow, "field 'cusRowFlow'", CusTableRow.class);
    // Views that have both a field and a click method are fetched untyped once, so the same
    // reference can be cast for the field, stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_time_st, "field 'tvTimeSt' and method 'startTime'");
    target.tvTimeSt = Utils.castView(view, R.id.tv_time_st, "field 'tvTimeSt'", TextView.class);
    viewTimeSt = view;
    // Butter Knife's debouncing listener collapses rapid repeated taps into one call, so the date
    // picker is not opened several times by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_et, "field 'tvTimeEt' and method 'endTime'");
    target.tvTimeEt = Utils.castView(view, R.id.tv_time_et, "field 'tvTimeEt'", TextView.class);
    viewTimeEt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endTime();
      }
    });
    target.tvTimeHour = Utils.findRequiredViewAsType(source, R.id.tv_time_hour, "field 'tvTimeHour'", TextView.class);
    target.imgAddAddress = Utils.findRequiredViewAsType(source, R.id.img_add_address, "field 'imgAddAddress'", ImageView.class);
    target.tvEmptyAddress = Utils.findRequiredViewAsType(source, R.id.tv_empty_address, "field 'tvEmptyAddress'", TextView.class);
    target.lvLoc = Utils.findRequiredViewAsType(source, R.id.lv_loc, "field 'lvLoc'", RecyclerView.class);
    target.cusRowAddress = Utils.findRequiredViewAsType(source, R.id.cus_row_address, "field 'cusRowAddress'", CusTableRow.class);
    target.cusRowTime = Utils.findRequiredViewAsType(source, R.id.cus_row_time, "field 'cusRowTime'", CusTableRow.class);
    target.cusRowTogether = Utils.findRequiredViewAsType(source, R.id.cus_row_together, "field 'cusRowTogether'", CusTableRow.class);
    target.etTogether = Utils.findRequiredViewAsType(source, R.id.et_together, "field 'etTogether'", CusEditText.class);
    target.tvFlow = Utils.findRequiredViewAsType(source, R.id.tv_flow, "field 'tvFlow'", TextView.class);
    target.lvFlow = Utils.findRequiredViewAsType(source, R.id.lv_flow, "field 'lvFlow'", NoScrollListView.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'btn_save'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_save();
      }
    });
    target.rlTime = Utils.findRequiredView(source, R.id.rl_time, "field 'rlTime'");
    view = Utils.findRequiredView(source, R.id.tv_trace_tip, "field 'tvTraceTip' and method 'tv_trace_tip'");
    target.tvTraceTip = Utils.castView(view, R.id.tv_trace_tip, "field 'tvTraceTip'", TextView.class);
    viewTraceTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_trace_tip();
      }
    });
    // Unlike the other four handlers, member receives the clicked view as its argument.
    view = Utils.findRequiredView(source, R.id.tv_member, "field 'tv_member' and method 'member'");
    target.tv_member = Utils.castView(view, R.id.tv_member, "field 'tv_member'", TextView.class);
    viewMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.member(p0);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // The drawable is resolved once here against the source view's context and handed to the
    // activity. Nothing in unbind clears it.
    target.blueAdd = ContextCompat.getDrawable(context, R.drawable.blue_circle_add);
  }

  /**
   * Clears everything the constructor set, so neither the activity nor the listeners keep
   * references to the layout's views after unbinding.
   */
  @Override
  public void unbind() {
    // Captured before super.unbind() so this local still refers to the activity whatever the base
    // class does to its own target field.
    AddErrandActivity target = this.target;

    super.unbind();

    // Nulling the fields means any activity code that touches these views after unbind sees null
    // rather than a detached view.
    target.cusTopBar = null;
    target.etPurpose = null;
    target.cusRowPurpose = null;
    target.cusRowFlow = null;
    target.tvTimeSt = null;
    target.tvTimeEt = null;
    target.tvTimeHour = null;
    target.imgAddAddress = null;
    target.tvEmptyAddress = null;
    target.lvLoc = null;
    target.cusRowAddress = null;
    target.cusRowTime = null;
    target.cusRowTogether = null;
    target.etTogether = null;
    target.tvFlow = null;
    target.lvFlow = null;
    target.svContent = null;
    target.btnSave = null;
    target.rlTime = null;
    target.tvTraceTip = null;
    target.tv_member = null;

    // Listeners are removed through the stored view references, because the activity's fields were
    // nulled just above and can no longer reach the views.
    viewTimeSt.setOnClickListener(null);
    viewTimeSt = null;
    viewTimeEt.setOnClickListener(null);
    viewTimeEt = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewTraceTip.setOnClickListener(null);
    viewTraceTip = null;
    viewMember.setOnClickListener(null);
    viewMember = null;
  }
}
