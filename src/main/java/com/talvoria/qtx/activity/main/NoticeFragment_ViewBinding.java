/*
 * Butter Knife binding for NoticeFragment: finds the recycler with id recylerview in source,
 * throwing if it is absent or of another type, assigns it to target, and unbind() clears that
 * field after the base unbind.
 */
package com.talvoria.qtx.activity.main;

import android.view.View;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseFragment_ViewBinding;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

public class NoticeFragment_ViewBinding<T extends NoticeFragment> extends BaseFragment_ViewBinding<T> {
  public NoticeFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.recyclerViewData = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'recyclerViewData'", CusRecyclerViewData.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.recyclerViewData = null;
  }
}
