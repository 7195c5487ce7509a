/*
 * Wires the right title text of BaiduMapActivity to sendLocation through a debounced click
 * listener, on top of the base binding. unbind runs the base unbind first, then detaches that
 * listener and drops the stored view.
 */
package com.telbelix.view.sys;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class BaiduMapActivity_ViewBinding<T extends BaiduMapActivity> extends BaseActivity_ViewBinding<T> {
    private View rightTextView;

    public BaiduMapActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // The view is required, so binding fails if the layout lacks it.
        view = Utils.findRequiredView(source, R.id.tv_common_right_text, "method 'sendLocation'");
        rightTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendLocation(p0);
            }
        });
    }

    @Override
    public void unbind() {
        super.unbind();
        rightTextView.setOnClickListener(null);
        rightTextView = null;

    }
}
