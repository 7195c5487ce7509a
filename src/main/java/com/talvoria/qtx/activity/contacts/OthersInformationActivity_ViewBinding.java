/*
 * Connects OthersInformationActivity to its layout: the constructor looks up each annotated view
 * by id, checks its type and stores it in the activity's field. It also attaches debouncing click
 * listeners that call the activity's four handler methods. unbind reverses all of this by clearing
 * the fields and detaching those listeners. The views that carry listeners are kept in their own
 * fields because unbind needs them after the activity's references are gone.
 */
package com.talvoria.qtx.activity.contacts;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class OthersInformationActivity_ViewBinding<T extends OthersInformationActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * These hold the four clickable views; only others_track is also stored on the activity.
   */
  private View othersTrackView;
  private View othersMessageView;
  private View othersPhoneView;
  private View othersChatView;

  public OthersInformationActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.contact_name = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'contact_name'", TextView.class);
    target.others_telephone = Utils.findRequiredViewAsType(source, R.id.others_telephone, "field 'others_telephone'", TextView.class);
    target.others_list_phone = Utils.findRequiredViewAsType(source, R.id.others_list_phone, "field 'others_list_phone'", TextView.class);
    target.contact_position = Utils.findRequiredViewAsType(source, R.id.contact_position, "field 'contact_position'", TextView.class);
    target.others_qq = Utils.findRequiredViewAsType(source, R.id.others_qq, "field 'others_qq'", TextView.class);
    target.others_mail = Utils.findRequiredViewAsType(source, R.id.others_mail, "field 'others_mail'", TextView.class);
    target.member_img = Utils.findRequiredViewAsType(source, R.id.member_img, "field 'member_img'", ImageView.class);
    // others_track is both a bound field and a click target, so it is found once as a plain View
    // and then cast for the field.
    View view;
    view = Utils.findRequiredView(source, R.id.others_track, "field 'others_track' and method 'others_track'");
    target.others_track = Utils.castView(view, R.id.others_track, "field 'others_track'", TextView.class);
    othersTrackView = view;
    // Debouncing keeps rapid repeated taps from calling the handler more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.others_track();
      }
    });
    target.tv_dept_name = Utils.findRequiredViewAsType(source, R.id.tv_dept_name, "field 'tv_dept_name'", TextView.class);
    target.tv_others_list_workphone = Utils.findRequiredViewAsType(source, R.id.tv_others_list_workphone, "field 'tv_others_list_workphone'", TextView.class);
    target.cb_attention = Utils.findRequiredViewAsType(source, R.id.cb_attention, "field 'cb_attention'", CheckBox.class);
    target.rl_attention = Utils.findRequiredViewAsType(source, R.id.rl_attention, "field 'rl_attention'", RelativeLayout.class);
    target.img_colleague1 = Utils.findRequiredViewAsType(source, R.id.img_colleague1, "field 'img_colleague1'", ImageView.class);
    target.img_colleague2 = Utils.findRequiredViewAsType(source, R.id.img_colleague2, "field 'img_colleague2'", ImageView.class);
    target.img_colleague3 = Utils.findRequiredViewAsType(source, R.id.img_colleague3, "field 'img_colleague3'", ImageView.class);
    target.ll_colleague_imgs = Utils.findRequiredViewAsType(source, R.id.ll_colleague_imgs, "field 'll_colleague_imgs'", LinearLayout.class);
    target.tv_title_attention = Utils.findRequiredViewAsType(source, R.id.tv_title_attention, "field 'tv_title_attention'", TextView.class);
    target.tv_title_colleague_imgs = Utils.findRequiredViewAsType(source, R.id.tv_title_colleague_imgs, "field 'tv_title_colleague_imgs'", TextView.class);
    // This view and the next two have no matching field on the activity and are only wired to
    // handler methods.
    view = Utils.findRequiredView(source, R.id.others_message, "method 'others_message'");
    othersMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.others_message();
      }
    });
    view = Utils.findRequiredView(source, R.id.others_phone, "method 'others_phone'");
    othersPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.others_phone();
      }
    });
    view = Utils.findRequiredView(source, R.id.others_chat, "method 'others_chat'");
    othersChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.others_chat();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() runs, and every clearing below uses
    // that local.
    T target = this.target;
    super.unbind();
    target.contact_name = null;
    target.others_telephone = null;
    target.others_list_phone = null;
    target.contact_position = null;
    target.others_qq = null;
    target.others_mail = null;
    target.member_img = null;
    target.others_track = null;
    target.tv_dept_name = null;
    target.tv_others_list_workphone = null;
    target.cb_attention = null;
    target.rl_attention = null;
    target.img_colleague1 = null;
    target.img_colleague2 = null;
    target.img_colleague3 = null;
    target.ll_colleague_imgs = null;
    target.tv_title_attention = null;
    target.tv_title_colleague_imgs = null;

    // Each listener is detached and its view reference dropped, so the views no longer call back
    // into the activity.
    othersTrackView.setOnClickListener(null);
    othersTrackView = null;
    othersMessageView.setOnClickListener(null);
    othersMessageView = null;
    othersPhoneView.setOnClickListener(null);
    othersPhoneView = null;
    othersChatView.setOnClickListener(null);
    othersChatView = null;
  }
}
