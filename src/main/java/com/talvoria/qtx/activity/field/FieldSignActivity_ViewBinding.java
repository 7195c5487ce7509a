/*
 * Binds a FieldSignActivity's views and click handlers to the views found under a source view, and
 * later undoes that binding. The constructor looks up each required view by id, stores the typed
 * views in the target's fields, and attaches debouncing click listeners that forward to the
 * target's tv_sign_times, onClick or right methods. Every view that gets a listener is also kept
 * in a private field, so unbind can detach it. unbind reads those private fields and then nulls
 * them, so it relies on the constructor having finished and can run only once.
 */
package com.talvoria.qtx.activity.field;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class FieldSignActivity_ViewBinding<T extends FieldSignActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * These private references exist only for unbind: tvSignTimes and btnSign are also target
   * fields, but those are nulled before the listeners are removed, so the copies here are what
   * unbind uses.
   */
  private View tvSignTimesView;

  private View btnSignView;

  private View commonRightView;

  private View rlErrandView;

  private View rlTipView;

  private View imgMLocView;

  public FieldSignActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The description string is the text Butterknife puts in the exception it throws when the id
    // is absent from the layout, so a missing view fails here rather than at first use.
    view = Utils.findRequiredView(source, R.id.tv_sign_times, "field 'tvSignTimes' and method 'tv_sign_times'");
    target.tvSignTimes = Utils.castView(view, R.id.tv_sign_times, "field 'tvSignTimes'", TextView.class);
    tvSignTimesView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // dispatched, so a quick double tap calls tv_sign_times once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_sign_times();
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", TextureMapView.class);
    target.tvErrand = Utils.findRequiredViewAsType(source, R.id.tv_errand, "field 'tvErrand'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tv_org_name = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'tv_org_name'", TextView.class);
    target.img_tip = Utils.findRequiredViewAsType(source, R.id.img_tip, "field 'img_tip'", ImageView.class);
    target.head_icon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'head_icon'", ImageView.class);
    // btn_sign, rl_errand, rl_tip and img_m_loc all forward to the same target.onClick(v), so the
    // activity has to tell them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onClick'");
    target.btnSign = Utils.castView(view, R.id.btn_sign, "field 'btnSign'", Button.class);
    btnSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // common_right gets no target field, only a listener that passes the clicked view to right.
    view = Utils.findRequiredView(source, R.id.common_right, "method 'right'");
    commonRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.right(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_errand, "method 'onClick'");
    rlErrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tip, "method 'onClick'");
    rlTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_m_loc, "method 'onClick'");
    imgMLocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind, so the clears below use this reference whatever the
    // base call does to this.target.
    T target = this.target;

    super.unbind();
    // After these clears, any later use of the activity's view fields throws NullPointerException,
    // so unbind must come after the activity stops touching its views.
    target.tvSignTimes = null;
    target.tvAddress = null;
    target.mMapView = null;
    target.tvErrand = null;
    target.tvTip = null;
    target.tv_org_name = null;
    target.img_tip = null;
    target.head_icon = null;
    target.btnSign = null;

    // Each listener holds the target, so removing it drops the view's hold on the activity; the
    // private fields are then nulled, which is why a second unbind would fail.
    tvSignTimesView.setOnClickListener(null);
    tvSignTimesView = null;
    btnSignView.setOnClickListener(null);
    btnSignView = null;
    commonRightView.setOnClickListener(null);
    commonRightView = null;
    rlErrandView.setOnClickListener(null);
    rlErrandView = null;
    rlTipView.setOnClickListener(null);
    rlTipView = null;
    imgMLocView.setOnClickListener(null);
    imgMLocView = null;
  }
}
