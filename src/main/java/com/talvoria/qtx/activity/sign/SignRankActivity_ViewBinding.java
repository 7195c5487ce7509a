/*
 * Butter Knife binding for SignRankActivity. The constructor looks up each view by id, checks its
 * type and assigns it to the activity's field. It gives the common_left view a debounced click
 * listener that calls back(). unbind nulls those fields and detaches the listener.
 */
package com.talvoria.qtx.activity.sign;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class SignRankActivity_ViewBinding<T extends SignRankActivity> extends BaseActivity_ViewBinding<T> {
  private View commonLeftView;

  public SignRankActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws if the id is missing from the layout or has another view type;
    // the quoted string names the field in that error.
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.rank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'rank'", TextView.class);
    // Field names differ from their ids here: head binds to head_icon, name to rank_name and time
    // to rank_time.
    target.head = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'head'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.rank_name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.rank_time, "field 'time'", TextView.class);
    // common_left has no field, only a method, so the view is kept privately so that unbind can
    // remove its listener.
    View view = Utils.findRequiredView(source, R.id.common_left, "method 'back'");
    commonLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.rg = null;
    target.rb1 = null;
    target.rb2 = null;
    target.lv = null;
    target.rank = null;
    target.head = null;
    target.name = null;
    target.time = null;

    // Removing the listener drops the click handler's reference to the activity held by the
    // anonymous listener.
    commonLeftView.setOnClickListener(null);
    commonLeftView = null;
  }
}
