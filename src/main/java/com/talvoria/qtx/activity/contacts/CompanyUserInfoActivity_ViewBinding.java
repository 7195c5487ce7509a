/*
 * Wires the activity's annotated fields and click handlers to its layout. The constructor looks up
 * each view by id, casts it and stores it on the target. It also attaches a debouncing click
 * listener to each of the six clickable views, and each listener forwards to the matching activity
 * method. unbind undoes both steps, so the binding must be created after the layout is set and
 * unbound before the activity is dropped.
 */
package com.talvoria.qtx.activity.contacts;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.WrapContentViewPager;
import com.talvoria.qtx.custom.widget.common.CusPagerSlidingTabStrip;

/**
 * Keeps the six clickable views so that unbind can remove their listeners without looking them up
 * again.
 */
public class CompanyUserInfoActivity_ViewBinding<T extends CompanyUserInfoActivity> extends BaseActivity_ViewBinding<T> {
  private View viewOthersTrack;

  private View viewImgStar;

  private View viewOthersMessage;

  private View viewOthersPhone;

  private View viewOthersChat;

  private View viewCommonBack;

  /**
   * Each required lookup fails with an error naming the field or method in its description string
   * when the id is missing from the layout.
   */
  public CompanyUserInfoActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.headIcon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'headIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.top = Utils.findRequiredViewAsType(source, com.evroren.rxutil.R.id.top, "field 'top'", RelativeLayout.class);
    target.companyTabs = Utils.findRequiredViewAsType(source, R.id.company_tabs, "field 'companyTabs'", CusPagerSlidingTabStrip.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", WrapContentViewPager.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
    View view;
    // others_track and img_star are both a field and a click target, so a single lookup serves
    // both the cast and the listener.
    view = Utils.findRequiredView(source, R.id.others_track, "field 'othersTrack' and method 'others_track'");
    target.othersTrack = Utils.castView(view, R.id.others_track, "field 'othersTrack'", TextView.class);
    viewOthersTrack = view;
    // The debouncing listener drops rapid repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.others_track();
      }
    });
    target.imgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'imgSex'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_star, "field 'img_star' and method 'img_star'");
    target.img_star = Utils.castView(view, R.id.img_star, "field 'img_star'", ImageView.class);
    viewImgStar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.img_star();
      }
    });
    // others_message, others_phone, others_chat and common_back are click targets only, with no
    // field on the activity.
    view = Utils.findRequiredView(source, R.id.others_message, "method 'others_message'");
    viewOthersMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.others_message();
      }
    });
    view = Utils.findRequiredView(source, R.id.others_phone, "method 'others_phone'");
    viewOthersPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.others_phone();
      }
    });
    view = Utils.findRequiredView(source, R.id.others_chat, "method 'others_chat'");
    viewOthersChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.others_chat();
      }
    });
    view = Utils.findRequiredView(source, R.id.common_back, "method 'common_back'");
    viewCommonBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.common_back();
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind, so the fields can still be cleared if the
    // base clears its own reference.
    T target = this.target;
    super.unbind();

    // Nulls every bound field so the activity holds no views after unbinding.
    target.headIcon = null;
    target.tvName = null;
    target.top = null;
    target.companyTabs = null;
    target.viewpager = null;
    target.bottom = null;
    target.othersTrack = null;
    target.imgSex = null;
    target.img_star = null;

    // Removes each listener, which holds a reference to the target, before dropping the stored
    // view.
    viewOthersTrack.setOnClickListener(null);
    viewOthersTrack = null;
    viewImgStar.setOnClickListener(null);
    viewImgStar = null;
    viewOthersMessage.setOnClickListener(null);
    viewOthersMessage = null;
    viewOthersPhone.setOnClickListener(null);
    viewOthersPhone = null;
    viewOthersChat.setOnClickListener(null);
    viewOthersChat = null;
    viewCommonBack.setOnClickListener(null);
    viewCommonBack = null;
  }
}
