/*
 * Fills the fragment's view fields from the inflated layout and routes taps on img_state to the
 * fragment's img_state method through a debouncing listener. unbind clears the same fields and
 * removes that listener, so the fragment no longer holds the views.
 */
package com.talvoria.qtx.activity.apply.errand.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseFragment_ViewBinding;
import com.talvoria.qtx.custom.widget.common.DateChooseTopBar;

public class ErrandTraceMapFragment_ViewBinding<T extends ErrandTraceMapFragment> extends BaseFragment_ViewBinding<T> {
  /**
   * Kept so that unbind can detach the click listener.
   */
  private View stateClickView;

  public ErrandTraceMapFragment_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has the wrong type.
    target.msg_box_distance = Utils.findRequiredViewAsType(source, R.id.msg_box_distance, "field 'msg_box_distance'", TextView.class);
    target.msg_box_unit = Utils.findRequiredViewAsType(source, R.id.msg_box_unit, "field 'msg_box_unit'", TextView.class);
    target.dateChooseTopBar = Utils.findRequiredViewAsType(source, R.id.date_choose_top, "field 'dateChooseTopBar'", DateChooseTopBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_state, "field 'img_state' and method 'img_state'");
    target.img_state = Utils.castView(view, R.id.img_state, "field 'img_state'", ImageView.class);
    stateClickView = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap flips the map mode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.img_state();
      }
    });
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", TextureMapView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.msg_box_distance = null;
    target.msg_box_unit = null;
    target.dateChooseTopBar = null;
    target.img_state = null;
    target.mMapView = null;

    // Detaching the listener stops a late tap from calling img_state after its fields have been
    // cleared.
    stateClickView.setOnClickListener(null);
    stateClickView = null;
  }
}
