/*
 * Binds the date bar and map view of the personal map fragment into its fields, failing at bind
 * time if either id is missing or of another class, and nulls both fields again on unbind.
 */
package com.talvoria.qtx.activity.field.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseFragment_ViewBinding;
import com.talvoria.qtx.custom.widget.common.DateChooseTopBar;

public class FieldMapSelfFragment_ViewBinding<T extends FieldMapSelfFragment> extends BaseFragment_ViewBinding<T> {
  public FieldMapSelfFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.dateChooseTopBar = Utils.findRequiredViewAsType(source, R.id.date_choose_top, "field 'dateChooseTopBar'", DateChooseTopBar.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", TextureMapView.class);
  }

  @Override
  public void unbind() {
    // Kept in a local before super.unbind() so the fields below are cleared on this same target.
    T target = this.target;
    super.unbind();

    target.dateChooseTopBar = null;
    target.mMapView = null;
  }
}
