/*
 * Attaches VoteDetailActivity to its layout: the constructor finds the four display views and the
 * enter button by id, stores them on the activity and sends debounced button clicks to enter().
 * unbind undoes this by nulling those fields and detaching the listener.
 */
package com.talvoria.qtx.activity.vote;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class VoteDetailActivity_ViewBinding<T extends VoteDetailActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept so that unbind can remove the click listener from the same button it was set on.
   */
  private View enterButtonView;

  public VoteDetailActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.iv_vote = Utils.findRequiredViewAsType(source, R.id.iv_vote, "field 'iv_vote'", ImageView.class);
    target.tv_vote_name = Utils.findRequiredViewAsType(source, R.id.tv_vote_name, "field 'tv_vote_name'", TextView.class);
    target.tv_vote_time = Utils.findRequiredViewAsType(source, R.id.tv_vote_time, "field 'tv_vote_time'", TextView.class);
    target.tv_vote_detail = Utils.findRequiredViewAsType(source, R.id.tv_vote_detail, "field 'tv_vote_detail'", TextView.class);
    // Looked up as a plain View first because it is used twice: it is cast to Button for the field
    // and it also receives the click listener.
    view = Utils.findRequiredView(source, R.id.btn_enter, "field 'btn_enter' and method 'enter'");
    target.btn_enter = Utils.castView(view, R.id.btn_enter, "field 'btn_enter'", Button.class);
    enterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enter();
      }
    });
  }

  @Override
  public void unbind() {
    // Captured before the superclass unbind so the fields below can still be cleared afterwards.
    T target = this.target;

    super.unbind();

    target.iv_vote = null;
    target.tv_vote_name = null;
    target.tv_vote_time = null;
    target.tv_vote_detail = null;
    target.btn_enter = null;

    enterButtonView.setOnClickListener(null);
    enterButtonView = null;
  }
}
