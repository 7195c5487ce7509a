/*
 * Butter Knife binding for RankFragment: assigns the CusListviewData with id lv_rank from source
 * to target, throwing if it is absent or of another type, and unbind() nulls it after the base
 * class unbinds.
 */
package com.talvoria.qtx.activity.main;

import android.view.View;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseFragment_ViewBinding;
import com.talvoria.qtx.custom.widget.CusListviewData;

public class RankFragment_ViewBinding<T extends RankFragment> extends BaseFragment_ViewBinding<T> {
  public RankFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.lv_rank = Utils.findRequiredViewAsType(source, R.id.lv_rank, "field 'lv_rank'", CusListviewData.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.lv_rank = null;
  }
}
