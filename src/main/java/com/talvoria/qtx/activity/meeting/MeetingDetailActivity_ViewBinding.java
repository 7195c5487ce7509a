/*
 * Connects MeetingDetailActivity's view fields to the views in the inflated layout and routes
 * clicks on six of those views to its handler methods. The constructor looks up every view by
 * resource id, casts it to the field's declared type and stores it on the target. For each
 * clickable view it also keeps the view in a private field. unbind must come after construction:
 * it nulls every target field and uses those private fields to remove the click listeners, so the
 * target no longer holds view references and the views no longer hold the target.
 */
package com.talvoria.qtx.activity.meeting;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.InfinityViewpager;
import com.talvoria.qtx.custom.widget.NoScrollListView;

/**
 * T is bounded by MeetingDetailActivity, so the same bindings apply to any subclass of it.
 */
public class MeetingDetailActivity_ViewBinding<T extends MeetingDetailActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Each of the six private View fields holds a view that was given a click listener. It is kept
   * only so unbind can detach that listener, and it is null after unbind.
   */
  private View tvAddressView;

  private View llSignListView;

  private View llMtgMCyView;

  private View llMtgMCpView;

  private View commonRightTextView;

  private View llJiyaoView;

  /**
   * Runs super first, then binds the fields. findRequiredView and findRequiredViewAsType throw if
   * an id is absent from source, and the quoted description names the field or method in that
   * error. A layout missing any of these ids therefore fails here rather than later with a null
   * field.
   */
  public MeetingDetailActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // view is reused for each clickable lookup. It is assigned, cast into the target field, copied
    // to its private field and given a listener before the next lookup overwrites it.
    View view;
    target.btnCtr = Utils.findRequiredViewAsType(source, R.id.btn_ctr, "field 'btnCtr'", Button.class);
    target.btnCtrReject = Utils.findRequiredViewAsType(source, R.id.btn_ctr_reject, "field 'btnCtrReject'", Button.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.imageSlidePage = Utils.findRequiredViewAsType(source, R.id.image_slide_page, "field 'imageSlidePage'", ViewPager.class);
    target.layoutCircleImages = Utils.findRequiredViewAsType(source, R.id.layout_circle_images, "field 'layoutCircleImages'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // A view that is both a field and a click target is fetched untyped first and then cast with
    // castView, so one instance serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'tv_address'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    // DebouncingOnClickListener forwards to doClick while dropping a repeated click that arrives
    // before the previous one has been handled. tv_address is the only handler here that receives
    // the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_address(v);
      }
    });
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.tvMtgMCy = Utils.findRequiredViewAsType(source, R.id.tv_mtg_m_cy, "field 'tvMtgMCy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mtg_m_cy, "field 'llMtgMCy' and method 'll_mtg_m_cy'");
    target.llMtgMCy = Utils.castView(view, R.id.ll_mtg_m_cy, "field 'llMtgMCy'", LinearLayout.class);
    llMtgMCyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_mtg_m_cy();
      }
    });
    target.tvMtgMCp = Utils.findRequiredViewAsType(source, R.id.tv_mtg_m_cp, "field 'tvMtgMCp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mtg_m_cp, "field 'llMtgMCp' and method 'll_mtg_m_cp'");
    target.llMtgMCp = Utils.castView(view, R.id.ll_mtg_m_cp, "field 'llMtgMCp'", LinearLayout.class);
    llMtgMCpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_mtg_m_cp();
      }
    });
    target.lvFile = Utils.findRequiredViewAsType(source, R.id.lv_file, "field 'lvFile'", NoScrollListView.class);
    target.tvSignList = Utils.findRequiredViewAsType(source, R.id.tv_sign_list, "field 'tvSignList'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sign_list, "field 'llSignList' and method 'll_sign_list'");
    target.llSignList = Utils.castView(view, R.id.ll_sign_list, "field 'llSignList'", LinearLayout.class);
    llSignListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_sign_list();
      }
    });
    target.llReason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'llReason'", LinearLayout.class);
    target.tvImportant = Utils.findRequiredViewAsType(source, R.id.tv_important, "field 'tvImportant'", TextView.class);
    target.tvPrivate = Utils.findRequiredViewAsType(source, R.id.tv_private, "field 'tvPrivate'", TextView.class);
    target.llState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'llState'", LinearLayout.class);
    target.rl_news_image = Utils.findRequiredViewAsType(source, R.id.rl_news_image, "field 'rl_news_image'", InfinityViewpager.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_jiyao, "field 'llJiyao' and method 'll_jiyao'");
    target.llJiyao = Utils.castView(view, R.id.ll_jiyao, "field 'llJiyao'", LinearLayout.class);
    llJiyaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_jiyao();
      }
    });
    target.tvJiyao = Utils.findRequiredViewAsType(source, R.id.tv_jiyao, "field 'tvJiyao'", TextView.class);
    target.tvAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_address_title, "field 'tvAddressTitle'", TextView.class);
    // tv_common_right_text is bound only for its click. The target has no field for it, so unbind
    // clears just its listener and the private reference.
    view = Utils.findRequiredView(source, R.id.tv_common_right_text, "method 'discuss'");
    commonRightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.discuss();
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind(), and the fields below are cleared through
    // that local after the base call has run.
    T target = this.target;
    super.unbind();

    // Nulling every bound field stops the activity from holding the view tree, so any later access
    // to these fields in the activity sees null.
    target.btnCtr = null;
    target.btnCtrReject = null;
    target.title = null;
    target.imageSlidePage = null;
    target.layoutCircleImages = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.tvTime = null;
    target.llTime = null;
    target.tvMtgMCy = null;
    target.llMtgMCy = null;
    target.tvMtgMCp = null;
    target.llMtgMCp = null;
    target.lvFile = null;
    target.tvSignList = null;
    target.llSignList = null;
    target.llReason = null;
    target.tvImportant = null;
    target.tvPrivate = null;
    target.llState = null;
    target.rl_news_image = null;
    target.tv_reason = null;
    target.llJiyao = null;
    target.tvJiyao = null;
    target.tvAddressTitle = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures target. The private reference is then dropped.
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    llMtgMCyView.setOnClickListener(null);
    llMtgMCyView = null;
    llMtgMCpView.setOnClickListener(null);
    llMtgMCpView = null;
    llSignListView.setOnClickListener(null);
    llSignListView = null;
    llJiyaoView.setOnClickListener(null);
    llJiyaoView = null;
    commonRightTextView.setOnClickListener(null);
    commonRightTextView = null;
  }
}
