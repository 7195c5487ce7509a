/*
 * Connects MyScoreActivity to its layout. It fills the total text field and the list widget field,
 * and routes clicks: the rules control goes to score_rule and the detail row goes to score_detail.
 * Each listener passes the clicked view and ignores rapid repeat clicks. unbind clears both fields
 * and detaches both listeners.
 */
package com.talvoria.qtx.activity.score;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusListviewData;

public class MyScoreActivity_ViewBinding<T extends MyScoreActivity> extends BaseActivity_ViewBinding<T> {
  private View scoreRuleView;
  private View scoreDetailView;

  public MyScoreActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.cusListviewData = Utils.findRequiredViewAsType(source, R.id.cusListview, "field 'cusListviewData'", CusListviewData.class);
    // One local variable is reused for each clickable view before that view is stored in its own
    // field for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.score_rule, "method 'score_rule'");
    scoreRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.score_rule(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_score_detail, "method 'score_detail'");
    scoreDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.score_detail(p0);
      }
    });
  }

  @Override public void unbind() {
    // Captured before the parent unbind runs, so this method still has the target when it clears
    // the fields.
    T target = this.target;
    super.unbind();

    target.score = null;
    target.cusListviewData = null;

    scoreRuleView.setOnClickListener(null);
    scoreRuleView = null;
    scoreDetailView.setOnClickListener(null);
    scoreDetailView = null;
  }
}
