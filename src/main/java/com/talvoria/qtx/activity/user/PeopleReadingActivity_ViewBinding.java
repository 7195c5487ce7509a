/*
 * Connects the activity's list widget and its right title button on top of the base activity's
 * bindings. Clicks on the button reach tv_common_right_text through a debouncing listener. unbind
 * releases the base bindings, clears the list field and detaches that listener.
 */
package com.talvoria.qtx.activity.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusListviewData;

public class PeopleReadingActivity_ViewBinding<T extends PeopleReadingActivity> extends BaseActivity_ViewBinding<T> {
  private View rightTextView;

  public PeopleReadingActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.cusListview = Utils.findRequiredViewAsType(source, R.id.cusListview, "field 'cusListview'", CusListviewData.class);

    // The view is kept in a field so that unbind can remove the listener set here.
    rightTextView = Utils.findRequiredView(source, R.id.tv_common_right_text, "method 'tv_common_right_text'");
    rightTextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_common_right_text();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is read into a local before super.unbind runs, and this class's own fields are
    // cleared afterwards.
    super.unbind();

    target.cusListview = null;

    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
