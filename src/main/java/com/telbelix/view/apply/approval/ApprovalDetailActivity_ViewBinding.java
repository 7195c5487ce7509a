/*
 * Binds ApprovalDetailActivity's annotated fields and click handlers. The constructor looks up
 * each required view by id in source and assigns it to the matching activity field. It then
 * attaches debouncing click listeners that forward to phone, message, chat, right and send. unbind
 * reverses this by nulling the fields and detaching the listeners, so activity code must not touch
 * these views after unbinding.
 */
package com.telbelix.view.apply.approval;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.webview.CusWebView;

public class ApprovalDetailActivity_ViewBinding<T extends ApprovalDetailActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept only so unbind can detach each listener.
     */
    private View phoneView;
    private View messageView;
    private View chatView;
    private View rightView;
    private View sendView;

    @UiThread
    public ApprovalDetailActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // A required lookup fails when the id is missing from the layout; the description string
        // names the field in that error.
        target.img = Utils.findRequiredViewAsType(source, R.id.member_img, "field 'img'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", TextView.class);
        target.cusWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'cusWebView'", CusWebView.class);
        target.rl_creator = Utils.findRequiredViewAsType(source, R.id.rl_creator, "field 'rl_creator'", RelativeLayout.class);
        target.line_creator = Utils.findRequiredView(source, R.id.line_creator, "field 'line_creator'");
        target.line_webView = Utils.findRequiredView(source, R.id.line_webView, "field 'line_webView'");
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        target.ll_approval = Utils.findRequiredViewAsType(source, R.id.ll_approval, "field 'll_approval'", LinearLayout.class);
        target.comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'comment'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.img_phone, "method 'phone'");
        phoneView = view;
        // The debouncing listener filters rapid repeat taps before forwarding the click to the
        // activity method.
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
        view = Utils.findRequiredView(source, R.id.img_chat, "method 'chat'");
        chatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chat(p0);
            }
        });
        // Forwards the title bar's right button to right, which opens the popup menu.
        view = Utils.findRequiredView(source, R.id.common_right, "method 'right'");
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.right(p0);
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
    }

    /**
     * The base class is unbound first; then every field set in the constructor is cleared and
     * every stored click view loses its listener.
     */
    @Override
    public void unbind() {
        ApprovalDetailActivity target = (ApprovalDetailActivity) this.target;

        super.unbind();
        target.img = null;
        target.name = null;
        target.position = null;
        target.cusWebView = null;
        target.rl_creator = null;
        target.line_creator = null;
        target.line_webView = null;
        target.line1 = null;
        target.ll_approval = null;
        target.comment = null;
        phoneView.setOnClickListener(null);
        phoneView = null;
        messageView.setOnClickListener(null);
        messageView = null;
        chatView.setOnClickListener(null);
        chatView = null;
        rightView.setOnClickListener(null);
        rightView = null;
        sendView.setOnClickListener(null);
        sendView = null;
    }
}
