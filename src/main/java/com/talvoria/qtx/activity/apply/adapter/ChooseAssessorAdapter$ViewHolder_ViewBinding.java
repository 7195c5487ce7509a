/*
 * Fills each view field of ChooseAssessorAdapter.ViewHolder from one inflated row by id. The
 * lookups fail with the quoted description if an id is missing or the view has the wrong type.
 * unbind nulls all nine fields and drops the holder reference, so the views can be released with
 * the row.
 */
package com.talvoria.qtx.activity.apply.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class ChooseAssessorAdapter$ViewHolder_ViewBinding<T extends ChooseAssessorAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ChooseAssessorAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.v_bottom_line = Utils.findRequiredView(source, R.id.v_bottom_line, "field 'v_bottom_line'");
    target.ll_line = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'll_line'", LinearLayout.class);
    target.v_line_top = Utils.findRequiredView(source, R.id.v_line_top, "field 'v_line_top'");
    target.v_line_bottom = Utils.findRequiredView(source, R.id.v_line_bottom, "field 'v_line_bottom'");
    target.names = Utils.findRequiredViewAsType(source, R.id.names, "field 'names'", TextView.class);
    // Field names differ from the ids here: or comes from btn_or and and from btn_and.
    target.or = Utils.findRequiredViewAsType(source, R.id.btn_or, "field 'or'", Button.class);
    target.and = Utils.findRequiredViewAsType(source, R.id.btn_and, "field 'and'", Button.class);
    target.remove = Utils.findRequiredViewAsType(source, R.id.remove, "field 'remove'", ImageView.class);
    target.head_icon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'head_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end, so a second unbind throws here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.v_bottom_line = null;
    target.ll_line = null;
    target.v_line_top = null;
    target.v_line_bottom = null;
    target.names = null;
    target.or = null;
    target.and = null;
    target.remove = null;
    target.head_icon = null;

    this.target = null;
  }
}
