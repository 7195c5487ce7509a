/*
 * Binds ErrandTraceMapActivity's content frame and routes clicks on the title bar's right text to
 * tv_common_right_text through ButterKnife's DebouncingOnClickListener; unbind clears both.
 */
package com.talvoria.qtx.activity.apply.errand;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class ErrandTraceMapActivity_ViewBinding<T extends ErrandTraceMapActivity> extends BaseActivity_ViewBinding<T> {
    private View rightTextView;

    public ErrandTraceMapActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
        rightTextView = Utils.findRequiredView(source, R.id.tv_common_right_text, "method 'tv_common_right_text'");
        rightTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_common_right_text();
            }
        });
    }

    @Override
    public void unbind() {
        // The typed target is taken before super.unbind so its field can still be cleared
        // afterwards.
        ErrandTraceMapActivity target = (ErrandTraceMapActivity) this.target;

        super.unbind();

        target.content = null;
        // Removing the listener drops its reference to the activity.
        rightTextView.setOnClickListener(null);
        rightTextView = null;
    }
}
