/*
 * Binds WeChatActivity's top bar and web view fields and sends debounced clicks on btn_wechat to
 * its wechat method. unbind clears both fields and detaches the click listener, using the view
 * reference this binding keeps.
 */
package com.talvoria.qtx.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.webview.CusWebView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;

public class WeChatActivity_ViewBinding<T extends WeChatActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * The activity has no field for btn_wechat, so this reference is what unbind uses to remove
     * the listener.
     */
    private View btnWechatView;

    public WeChatActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'cusTopBar'", CusTopBar.class);
        target.cusWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'cusWebView'", CusWebView.class);
        View view = Utils.findRequiredView(source, R.id.btn_wechat, "method 'wechat'");
        btnWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.wechat();
            }
        });
    }

    @Override
    public void unbind() {
        // Calling unbind twice throws NullPointerException, because btnWechatView is null after
        // the first call.
        T target = this.target;

        super.unbind();
        target.cusTopBar = null;
        target.cusWebView = null;

        btnWechatView.setOnClickListener(null);
        btnWechatView = null;
    }
}
