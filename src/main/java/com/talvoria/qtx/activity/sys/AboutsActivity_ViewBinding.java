/*
 * Connects AboutsActivity's annotated fields and tap handler to views in its inflated layout, and
 * undoes that on unbind. The constructor looks each view up by id and fails if a required one is
 * missing. unbind clears the same fields and the listener.
 */
package com.talvoria.qtx.activity.sys;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.JustifyTextView;

public class AboutsActivity_ViewBinding<T extends AboutsActivity> extends BaseActivity_ViewBinding<T> {

  private View viewSource;

  public AboutsActivity_ViewBinding(final T target, View source) {
    super(target, source);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", JustifyTextView.class);
    // Kept in a field only so unbind can detach the click listener later.
    viewSource = Utils.findRequiredView(source, R.id.tv_version, "method 'tv_version'");
    // Butterknife's debouncing listener ignores a second click posted before the first has been
    // processed, so very fast taps may not each reach the tap counter.
    viewSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_version();
      }
    });
  }

  @Override
  public void unbind() {
    // Target is copied to a local before the base unbind runs, and the field clearing below goes
    // through that local.
    T target = this.target;
    super.unbind();

    target.tv_phone = null;
    target.text = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
