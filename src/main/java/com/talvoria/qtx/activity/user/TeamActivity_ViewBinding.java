/*
 * Wires TeamActivity to its layout. The top bar and unread-count text go into fields, and four
 * clickable rows call layout_creat, layout_join, img_right and ll_team_message through debouncing
 * listeners that filter rapid repeat clicks. Each row's view is kept in a field so unbind can
 * remove its listener and release it after the base unbind and field clearing.
 */
package com.talvoria.qtx.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.common.CusTopBar;

public class TeamActivity_ViewBinding<T extends TeamActivity> extends BaseActivity_ViewBinding<T> {

    private View createCompanyView;
    private View searchCompanyView;
    private View scanView;
    private View messageView;
    public TeamActivity_ViewBinding(final T target, View source) {
        super(target, source);
        target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'cusTopBar'", CusTopBar.class);
        target.unread_number_message = Utils.findRequiredViewAsType(source, R.id.unread_number_message, "field 'unread_number_message'", TextView.class);

        // The description string names the method in the error raised when this row is missing
        // from the layout.
        View view = Utils.findRequiredView(source, R.id.ll_team_create_company, "method 'layout_creat'");
        createCompanyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.layout_creat();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_team_search_company, "method 'layout_join'");
        searchCompanyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.layout_join();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_team_scan, "method 'img_right'");
        scanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.img_right();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_team_message, "method 'll_team_message'");
        messageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_team_message();
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied before super.unbind, so its fields can still be cleared through the
        // local reference afterwards.
        T target = this.target;
        super.unbind();

        target.cusTopBar = null;
        target.unread_number_message = null;
        // Removing each listener drops the anonymous class that holds target, so the views no
        // longer reference the activity.
        createCompanyView.setOnClickListener(null);
        createCompanyView = null;
        searchCompanyView.setOnClickListener(null);
        searchCompanyView = null;
        scanView.setOnClickListener(null);
        scanView = null;
        messageView.setOnClickListener(null);
        messageView = null;
    }
}
