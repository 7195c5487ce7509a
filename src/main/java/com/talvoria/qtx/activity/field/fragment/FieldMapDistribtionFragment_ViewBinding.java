/*
 * Binds four views of the distribution map fragment's layout (date bar, map view, bottom list and
 * bottom drawer) into the target's fields when constructed, and sets them back to null on unbind.
 * Each lookup goes through findRequiredViewAsType, so a missing id or a view of another class
 * fails at bind time with the quoted field name in the error message.
 */
package com.talvoria.qtx.activity.field.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseFragment_ViewBinding;
import com.talvoria.qtx.custom.widget.common.CusBottomDrawer;
import com.talvoria.qtx.custom.widget.common.DateChooseTopBar;

public class FieldMapDistribtionFragment_ViewBinding<T extends FieldMapDistribtionFragment> extends BaseFragment_ViewBinding<T> {
  public FieldMapDistribtionFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.dateChooseTopBar = Utils.findRequiredViewAsType(source, R.id.date_choose_top, "field 'dateChooseTopBar'", DateChooseTopBar.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", TextureMapView.class);
    target.lvBottom = Utils.findRequiredViewAsType(source, R.id.lv_bottom, "field 'lvBottom'", RecyclerView.class);
    target.cusBottomDrawer = Utils.findRequiredViewAsType(source, R.id.cus_drawer, "field 'cusBottomDrawer'", CusBottomDrawer.class);
  }

  @Override
  public void unbind() {
    // The target is captured in a local before super.unbind() so the four fields below are cleared
    // on the same object whatever the base class does with its own reference.
    T target = this.target;
    super.unbind();

    target.dateChooseTopBar = null;
    target.mMapView = null;
    target.lvBottom = null;
    target.cusBottomDrawer = null;
  }
}
