/*
 * Butter Knife view binding for MySelfFragment: the constructor looks up each view of the
 * fragment's layout by id inside source, stores the views the fragment keeps as fields on target,
 * and wires click listeners that forward to target's handler methods, plus one long-click
 * listener. Views that only carry a handler are remembered in private fields of this binding.
 * unbind() uses those fields to detach every listener and clears every reference the constructor
 * set, so neither the fragment nor the binding keeps holding views.
 */
package com.talvoria.qtx.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseFragment_ViewBinding;
import com.talvoria.qtx.custom.widget.CusChangeCompanyTopbar;

public class MySelfFragment_ViewBinding<T extends MySelfFragment> extends BaseFragment_ViewBinding<T> {
  /**
   * One reference per clickable view, held so unbind() can remove the listeners the constructor
   * installs; most of these views get no field on target.
   */
  private View loginWebView;
  private View wechatView;
  private View billInfoView;
  private View relativeUserView;
  private View linearIntegrationView;
  private View linearWelfareView;
  private View myFileView;
  private View myCollectView;
  private View afficheView;
  private View myUseinfoView;
  private View myFeedBackView;
  private View mySettingView;

  public MySelfFragment_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws IllegalStateException if the id is not found in source or the
    // view is of another type; the quoted description only names the field in that error message.
    target.img_user = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'img_user'", ImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.user_sex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'user_sex'", ImageView.class);
    target.user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone_number, "field 'user_phone'", TextView.class);
    target.tv_integration = Utils.findRequiredViewAsType(source, R.id.tv_integration, "field 'tv_integration'", TextView.class);
    target.tv_welfare = Utils.findRequiredViewAsType(source, R.id.tv_welfare, "field 'tv_welfare'", TextView.class);
    target.feed_back = Utils.findRequiredViewAsType(source, R.id.tv_feed_back, "field 'feed_back'", TextView.class);
    target.cusChangeCompanyTopbar = Utils.findRequiredViewAsType(source, R.id.group_top_bar, "field 'cusChangeCompanyTopbar'", CusChangeCompanyTopbar.class);
    target.linear_user = Utils.findRequiredViewAsType(source, R.id.linear_user, "field 'linear_user'", LinearLayout.class);
    // login_web, wechat and bill_info are both fields and click targets, so each is looked up
    // once, cast to RelativeLayout for the field, and the same view gets the listener.
    View view = Utils.findRequiredView(source, R.id.login_web, "field 'login_web' and method 'login_web'");
    target.login_web = Utils.castView(view, R.id.login_web, "field 'login_web'", RelativeLayout.class);
    loginWebView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it
    // after the previous click, across all debounced views, so a fast double tap calls login_web
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login_web(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat, "field 'wechat' and method 'wechat'");
    target.wechat = Utils.castView(view, R.id.wechat, "field 'wechat'", RelativeLayout.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.wechat(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bill_info, "field 'bill_info' and method 'bill_info'");
    target.bill_info = Utils.castView(view, R.id.bill_info, "field 'bill_info'", RelativeLayout.class);
    billInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bill_info(v);
      }
    });
    // From here on the views are bound only for their handlers; target gets no field for them, so
    // the reference kept in this binding is the only way unbind() can reach them.
    view = Utils.findRequiredView(source, R.id.relative_user, "method 'userinfo'");
    relativeUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userinfo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_integration, "method 'userScore'");
    linearIntegrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userScore(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_welfare, "method 'welfare'");
    linearWelfareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.welfare(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mv_file, "method 'myfile'");
    myFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myfile(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_collect, "method 'mycollect'");
    myCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mycollect(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_affiche, "method 'affiche'");
    afficheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.affiche(v);
      }
    });
    // my_useinfo carries two handlers: a click goes to useinfo and a long press goes to test.
    view = Utils.findRequiredView(source, R.id.my_useinfo, "method 'useinfo' and method 'test'");
    myUseinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.useinfo(v);
      }
    });
    // The boolean from test goes back to Android: true consumes the long press so no click follows
    // when the finger lifts, and false lets the click handler run as well.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.test(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_feed_back, "method 'feed_back'");
    myFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.feed_back(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_setting, "method 'setting'");
    mySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setting(v);
      }
    });
  }

  /**
   * Must run once per binding: it nulls the private view fields, so a second call would fail at
   * the first setOnClickListener.
   */
  @Override
  public void unbind() {
    // target is read into a local before super.unbind() runs, so the fields below can still be
    // cleared whatever the base class does with its own reference.
    T target = this.target;
    super.unbind();

    target.img_user = null;
    target.username = null;
    target.user_sex = null;
    target.user_phone = null;
    target.tv_integration = null;
    target.tv_welfare = null;
    target.feed_back = null;
    target.cusChangeCompanyTopbar = null;
    target.linear_user = null;
    target.login_web = null;
    target.wechat = null;
    target.bill_info = null;

    // Each listener is an anonymous class holding target, so it is detached before the view
    // reference is dropped.
    loginWebView.setOnClickListener(null);
    loginWebView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    billInfoView.setOnClickListener(null);
    billInfoView = null;
    relativeUserView.setOnClickListener(null);
    relativeUserView = null;
    linearIntegrationView.setOnClickListener(null);
    linearIntegrationView = null;
    linearWelfareView.setOnClickListener(null);
    linearWelfareView = null;
    myFileView.setOnClickListener(null);
    myFileView = null;
    myCollectView.setOnClickListener(null);
    myCollectView = null;
    afficheView.setOnClickListener(null);
    afficheView = null;
    myUseinfoView.setOnClickListener(null);
    // my_useinfo is the only view with a long-click listener, so it alone needs this extra detach.
    myUseinfoView.setOnLongClickListener(null);
    myUseinfoView = null;
    myFeedBackView.setOnClickListener(null);
    myFeedBackView = null;
    mySettingView.setOnClickListener(null);
    mySettingView = null;
  }
}
