/*
 * Binds the activity's list, radio group, two radio buttons and header text by id into its fields,
 * and routes clicks on common_right to btn_diy_room. unbind clears those fields and detaches the
 * click listener.
 */
package com.talvoria.qtx.activity.meeting;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

public class MeetingListActivity_ViewBinding<T extends MeetingListActivity> extends BaseActivity_ViewBinding<T> {
  private View rightView;

  public MeetingListActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.lv_data = Utils.findRequiredViewAsType(source, R.id.lv_data, "field 'lv_data'", CusRecyclerViewData.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rb_my = Utils.findRequiredViewAsType(source, R.id.rb_my, "field 'rb_my'", RadioButton.class);
    target.rb_book = Utils.findRequiredViewAsType(source, R.id.rb_book, "field 'rb_book'", RadioButton.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.common_right, "method 'btn_diy_room'");
    rightView = view;
    // Butter Knife's debouncing listener ignores repeated clicks until the current one has been
    // handled, so a burst of taps opens the popup once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_diy_room(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.lv_data = null;
    target.rg = null;
    target.rb_my = null;
    target.rb_book = null;
    target.headerView = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the unbound activity.
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
