/*
 * Attaches VoteListActivity to its layout: the constructor finds the radio group, both tab buttons
 * and the list widget by id, stores them on the activity, and sends debounced clicks on the
 * title's right text to click(). unbind clears those fields and removes that listener.
 */
package com.talvoria.qtx.activity.vote;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CommonRbWithUnderLine;
import com.talvoria.qtx.custom.widget.CusListviewData;

public class VoteListActivity_ViewBinding<T extends VoteListActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Holds the right text view so unbind can detach the click listener set on it.
   */
  private View rightTextView;

  public VoteListActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.rg_vote = Utils.findRequiredViewAsType(source, R.id.top_vote, "field 'rg_vote'", RadioGroup.class);
    target.rb_current_vote = Utils.findRequiredViewAsType(source, R.id.rb_current_vote, "field 'rb_current_vote'", CommonRbWithUnderLine.class);
    target.rb_previous_vote = Utils.findRequiredViewAsType(source, R.id.rb_previous_vote, "field 'rb_previous_vote'", CommonRbWithUnderLine.class);
    target.cusListviewData = Utils.findRequiredViewAsType(source, R.id.clv_vote, "field 'cusListviewData'", CusListviewData.class);
    // Looked up only for the click handler, so the lookup's description names the method rather
    // than a field.
    view = Utils.findRequiredView(source, R.id.tv_common_right_text, "method 'click'");
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.rg_vote = null;
    target.rb_current_vote = null;
    target.rb_previous_vote = null;
    target.cusListviewData = null;

    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
