/*
 * Connects WorkReportDetailActivity to its layout: the constructor looks up each view by id,
 * stores it in the matching activity field, and attaches click listeners that forward to the
 * activity's handlers. unbind reverses this by nulling those fields and detaching every listener,
 * after which the activity must not touch the bound views. A required view that is missing or of
 * the wrong type fails at lookup with a message naming the field or method that needed it.
 */
package com.talvoria.qtx.activity.report;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.webview.CusWebView;

public class WorkReportDetailActivity_ViewBinding<T extends WorkReportDetailActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Views holding a listener are kept here only so unbind can detach those listeners.
   */
  private View maskViewView;

  private View phoneView;

  private View messageView;

  private View sendView;

  private View rightView;

  private View chatView;

  public WorkReportDetailActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Fails when the id is absent or the view is not the given type; the quoted text names the
    // field in that error.
    target.img = Utils.findRequiredViewAsType(source, R.id.member_img, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", TextView.class);
    target.cusWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'cusWebView'", CusWebView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'comment'", EditText.class);
    target.rl_creator = Utils.findRequiredViewAsType(source, R.id.rl_creator, "field 'rl_creator'", RelativeLayout.class);
    target.line_creator = Utils.findRequiredView(source, R.id.line_creator, "field 'line_creator'");
    target.line_webView = Utils.findRequiredView(source, R.id.line_webView, "field 'line_webView'");
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    target.bottom_comment = Utils.findRequiredViewAsType(source, R.id.bottom_comment, "field 'bottom_comment'", RelativeLayout.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", HorizontalScrollView.class);
    target.line_tag = Utils.findRequiredView(source, R.id.line_tag, "field 'line_tag'");
    target.line_comment = Utils.findRequiredView(source, R.id.line_comment, "field 'line_comment'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", ScrollView.class);
    View view;
    // The mask view is both a field and a click target, so it is found once, then cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.mask_view, "field 'maskView' and method 'maskView'");
    target.maskView = Utils.castView(view, R.id.mask_view, "field 'maskView'", RelativeLayout.class);
    maskViewView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.maskView();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_phone, "method 'phone'");
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phone(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_message, "method 'message'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.message(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send, "method 'send'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send(p0);
      }
    });
    // The menu button forwards to right(), which opens the report popup menu.
    view = Utils.findRequiredView(source, R.id.common_right, "method 'right'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.right(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_chat, "method 'chat'");
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chat(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WorkReportDetailActivity target = this.target;
    super.unbind();

    target.img = null;
    target.name = null;
    target.position = null;
    target.cusWebView = null;
    target.comment = null;
    target.rl_creator = null;
    target.line_creator = null;
    target.line_webView = null;
    target.line1 = null;
    target.ll_comment = null;
    target.bottom_comment = null;
    target.tag = null;
    target.line_tag = null;
    target.line_comment = null;
    target.scrollView = null;
    target.maskView = null;

    // Detaching listeners stops the views from calling back into the activity after unbinding.
    maskViewView.setOnClickListener(null);
    maskViewView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    chatView.setOnClickListener(null);
    chatView = null;
  }
}
