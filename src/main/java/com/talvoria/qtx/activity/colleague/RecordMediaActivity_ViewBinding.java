/*
 * Binds the five views of RecordMediaActivity by id on construction: the record button, the
 * result, time and return texts, and the dot counter. It throws if any of them is missing or of
 * the wrong type. unbind runs the base binding's cleanup first and then sets all five fields to
 * null, so the activity must not use them after unbinding.
 */
package com.talvoria.qtx.activity.colleague;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class RecordMediaActivity_ViewBinding<T extends RecordMediaActivity> extends BaseActivity_ViewBinding<T> {
  public RecordMediaActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.ib_record = Utils.findRequiredViewAsType(source, R.id.recode_aac, "field 'ib_record'", ImageButton.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.result, "field 'tv_result'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.record_time, "field 'tv_time'", TextView.class);
    target.tv_return = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'tv_return'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.count, "field 'tv_count'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.ib_record = null;
    target.tv_result = null;
    target.tv_time = null;
    target.tv_return = null;
    target.tv_count = null;
  }
}
