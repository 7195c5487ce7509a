/*
 * Attaches WelfareExchangeActivity's six annotated views from the inflated layout and routes
 * clicks on the back and exchange views to img_back() and show_exchange(). unbind() nulls those
 * fields and removes both listeners, using the backView and exchangeView references kept from the
 * constructor.
 */
package com.talvoria.qtx.activity.welfare;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class WelfareExchangeActivity_ViewBinding<T extends WelfareExchangeActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * The clickable views have no fields in the activity, so the binding holds them itself in
     * order to detach their listeners in unbind().
     */
    private View backView;
    private View exchangeView;

    public WelfareExchangeActivity_ViewBinding(final T target, View source) {
        super(target, source);
        target.img_userheader = Utils.findRequiredViewAsType(source, R.id.img_userheader, "field 'img_userheader'", ImageView.class);
        target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
        target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        target.tv_use_desc = Utils.findRequiredViewAsType(source, R.id.tv_use_desc, "field 'tv_use_desc'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        View view;
        // A layout without img_back or tv_exchange fails here, since findRequiredView requires the
        // id to be present.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'img_back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.img_back();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_exchange, "method 'show_exchange'");
        exchangeView = view;
        // Debounced like the back listener, so a quick double tap opens one confirmation dialog
        // rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.show_exchange();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is captured before the base unbind so that the subclass fields can still be
        // cleared after it.
        T target = this.target;
        super.unbind();

        target.img_userheader = null;
        target.tv_userName = null;
        target.tv_position = null;
        target.tv_tip = null;
        target.tv_use_desc = null;
        target.tv_time = null;

        backView.setOnClickListener(null);
        backView = null;
        exchangeView.setOnClickListener(null);
        exchangeView = null;
    }
}
