/*
 * Binds WorkReportListActivity's views once the base binding has run. The constructor assigns each
 * view field by id and attaches debounced click handlers that send the fake search bar to toSearch
 * and the mask overlay to maskView. Both clickable views are also kept in fields, so unbind can
 * detach their listeners after clearing the activity's fields and calling the base unbind.
 */
package com.telbelix.view.apply.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CommonRbWithUnderLine;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

public class WorkReportListActivity_ViewBinding<T extends WorkReportListActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can remove the search bar's listener; the activity's own llSearchFake
   * field is cleared separately.
   */
  private View viewSearchFake;

  private View viewMask;

  public WorkReportListActivity_ViewBinding(final T target, View source) {
    // The base binding is set up before any field of this activity is assigned.
    super(target, source);

    View view;
    target.cusRecyclerViewData = Utils.findRequiredViewAsType(source, R.id.cusRecyclerViewData, "field 'cusRecyclerViewData'", CusRecyclerViewData.class);
    target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.cusTopBar, "field 'cusTopBar'", CusTopBar.class);
    // This id comes from the com.evroren.rxutil R class, not the app's. The layout must use that
    // same id.
    target.top = Utils.findRequiredViewAsType(source, com.evroren.rxutil.R.id.top, "field 'top'", RadioGroup.class);
    target.rb_my_report = Utils.findRequiredViewAsType(source, R.id.rb_my_report, "field 'rb_my_report'", CommonRbWithUnderLine.class);
    target.rb_receive_report = Utils.findRequiredViewAsType(source, R.id.rb_receive_report, "field 'rb_receive_report'", CommonRbWithUnderLine.class);
    target.red_point = Utils.findRequiredView(source, R.id.red_point, "field 'red_point'");
    // The view is looked up once as a plain View and then cast to LinearLayout for the field,
    // while the uncast reference is kept for the listener. castView throws IllegalStateException
    // if the type does not match.
    view = Utils.findRequiredView(source, R.id.ll_search_fake, "field 'llSearchFake' and method 'toSearch'");
    target.llSearchFake = Utils.castView(view, R.id.ll_search_fake, "field 'llSearchFake'", LinearLayout.class);
    viewSearchFake = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a quick
    // double tap calls toSearch only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSearch();
      }
    });
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    target.tvSearchFake = Utils.findRequiredViewAsType(source, R.id.tv_search_fake, "field 'tvSearchFake'", TextView.class);
    target.maskArrowMy = Utils.findRequiredViewAsType(source, R.id.mask_arrow_my, "field 'maskArrowMy'", ImageView.class);
    target.tvMaskMy = Utils.findRequiredViewAsType(source, R.id.tv_mask_my, "field 'tvMaskMy'", TextView.class);
    target.maskArrowReceive = Utils.findRequiredViewAsType(source, R.id.mask_arrow_receive, "field 'maskArrowReceive'", ImageView.class);
    target.tvMaskReceiver = Utils.findRequiredViewAsType(source, R.id.tv_mask_receiver, "field 'tvMaskReceiver'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mask_view, "field 'maskView' and method 'maskView'");
    target.maskView = Utils.castView(view, R.id.mask_view, "field 'maskView'", RelativeLayout.class);
    viewMask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.maskView();
      }
    });
    // These two views and red_point are bound as plain View, so only their presence is checked.
    target.img_mask_2 = Utils.findRequiredView(source, R.id.img_mask_2, "field 'img_mask_2'");
    target.tv_mask_2 = Utils.findRequiredView(source, R.id.tv_mask_2, "field 'tv_mask_2'");
  }

  @Override
  public void unbind() {
    // target is read before super.unbind() runs, so the fields below are cleared through this
    // local rather than through the base's reference.
    T target = this.target;
    super.unbind();

    target.cusRecyclerViewData = null;
    target.cusTopBar = null;
    target.top = null;
    target.rb_my_report = null;
    target.rb_receive_report = null;
    target.red_point = null;
    target.llSearchFake = null;
    target.topView = null;
    target.tvSearchFake = null;
    target.maskArrowMy = null;
    target.tvMaskMy = null;
    target.maskArrowReceive = null;
    target.tvMaskReceiver = null;
    target.maskView = null;
    target.img_mask_2 = null;
    target.tv_mask_2 = null;

    // The anonymous listeners hold the activity as target. Clearing them and the two view fields
    // lets the activity be released together with its views.
    viewSearchFake.setOnClickListener(null);
    viewSearchFake = null;
    viewMask.setOnClickListener(null);
    viewMask = null;
  }
}
