/*
 * Binds the activity's views and click handlers. Four fields are looked up as required views, and
 * four clickable views get debounced listeners that call the matching annotated methods on the
 * target. unbind runs the base unbinding, then clears those fields and detaches each listener. The
 * stored view references exist only so that unbind can reach the listeners.
 */
package com.talvoria.qtx.activity.sys;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.webview.CusWebView;

public class WebViewContainerActivity_ViewBinding<T extends WebViewContainerActivity> extends BaseActivity_ViewBinding<T> {

    /**
     * Each required lookup fails when its id is missing from the layout, and the field or method
     * name passed in is used in the error message.
     */
    public WebViewContainerActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", NumberProgressBar.class);
        target.common_top_bar = Utils.findRequiredView(source, R.id.common_top_bar, "field 'common_top_bar'");
        target.webView = Utils.findRequiredViewAsType(source, R.id.comm_webview_ll, "field 'webView'", CusWebView.class);
        target.rl_exception = Utils.findRequiredViewAsType(source, R.id.rl_exception, "field 'rl_exception'", RelativeLayout.class);
        View view =
                Utils.findRequiredView(source, R.id.common_right, "method 'common_right'");
        commonRightView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not open the
        // popup menu twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.common_right(p0);
            }
        });
        view =
                Utils.findRequiredView(source, R.id.common_left_close, "method 'close'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close(p0);
            }
        });
        view =
                Utils.findRequiredView(source, R.id.tv_common_right_text, "method 'advance'");
        advanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.advance(p0);
            }
        });
        view =
                Utils.findRequiredView(source, R.id.tv_retry, "method 'tv_retry'");
        retryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_retry();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is captured before super.unbind, because ButterKnife's base unbind clears its
        // stored target.
        final T target = this.target;
        super.unbind();

        target.progressBar = null;
        target.common_top_bar = null;
        target.webView = null;
        target.rl_exception = null;

        // Listeners are detached before the references are dropped, so the views no longer call
        // back into the finished activity.
        commonRightView.setOnClickListener(null);
        commonRightView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        advanceView.setOnClickListener(null);
        advanceView = null;
        retryView.setOnClickListener(null);
        retryView = null;
    }

    private View commonRightView;
    private View closeView;
    private View advanceView;
    private View retryView;
}
