/*
 * Binds ActivityActivity's views by resource id into its fields and wires two click handlers, then
 * undoes all of it in unbind. Each required lookup reports the quoted field or method name if the
 * view is missing. The clicked views are kept in private fields so that unbind can detach their
 * listeners.
 */
package com.talvoria.qtx.activity.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CommonRbWithUnderLine;
import com.talvoria.qtx.custom.widget.CusListviewData;

/**
 * Extends the base binding, which receives the same target and source first and so binds the
 * shared base views before these.
 */
public class ActivityActivity_ViewBinding<T extends ActivityActivity> extends BaseActivity_ViewBinding<T> {
  private View historyView;
  private View addView;

  public ActivityActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.top_activity = Utils.findRequiredViewAsType(source, R.id.top_activity, "field 'top_activity'", RadioGroup.class);
    target.all_activity = Utils.findRequiredViewAsType(source, R.id.rb_all_activity, "field 'all_activity'", CommonRbWithUnderLine.class);
    target.my_activity = Utils.findRequiredViewAsType(source, R.id.rb_my_activity, "field 'my_activity'", CommonRbWithUnderLine.class);
    target.cusListviewData = Utils.findRequiredViewAsType(source, R.id.clv_activity, "field 'cusListviewData'", CusListviewData.class);
    View view;
    // One view is used both as a field and as a click target, so it is looked up once and then
    // cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_history_activity, "field 'tv_history_activity' and method 'history_activity'");
    target.tv_history_activity = Utils.castView(view, R.id.tv_history_activity, "field 'tv_history_activity'", TextView.class);
    historyView = view;
    // The debouncing listener drops rapid repeat taps before calling the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.history_activity();
      }
    });
    target.red_point = Utils.findRequiredView(source, R.id.red_point_activity, "field 'red_point'");
    target.red_history = Utils.findRequiredView(source, R.id.red_history_activity, "field 'red_history'");
    view = Utils.findRequiredView(source, R.id.common_right, "method 'add_activirt'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add_activirt();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is read before super.unbind() runs, and that local copy is then used to clear the
    // fields.
    super.unbind();

    target.top_activity = null;
    target.all_activity = null;
    target.my_activity = null;
    target.cusListviewData = null;
    target.tv_history_activity = null;
    target.red_point = null;
    target.red_history = null;

    // Detaching the listeners drops their references to the target, and nulling the fields leaves
    // unbind meant to run once.
    historyView.setOnClickListener(null);
    historyView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
