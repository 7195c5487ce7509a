/*
 * Binds the views and click handlers of SecretaryListActivity and later releases them. The
 * constructor finds each required view by id, casts it and stores it on the target, and gives each
 * clickable view a DebouncingOnClickListener that calls the matching method on the activity. The
 * two arrow drawables are loaded through ContextCompat. unbind clears those fields and detaches
 * the listeners.
 */
package com.talvoria.qtx.activity.secretary;

import android.support.v4.content.ContextCompat;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.NoScrollListView;
import com.talvoria.qtx.custom.widget.recycler.noswipe.CusRecyclerViewNoSwipe;

public class SecretaryListActivity_ViewBinding<T extends SecretaryListActivity> extends BaseActivity_ViewBinding<T> {

    /**
     * The clickable views are kept here so unbind can remove their listeners after the target's
     * fields are cleared.
     */
    private View llOrgView;
    private View llTypeView;
    private View helpView2;
    private View workView;
    private View blackView;

    /**
     * Each view must exist in source; findRequiredView fails if an id is missing, and the string
     * argument describes the field for that failure.
     */
    public SecretaryListActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        view = Utils.findRequiredView(source, R.id.ll_org, "field 'llOrg' and method 'onClick'");
        target.llOrg = Utils.castView(view, R.id.ll_org, "field 'llOrg'", LinearLayout.class);
        llOrgView = view;
        // Both headers send clicks to the same onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'onClick'");
        target.llType = Utils.castView(view, R.id.ll_type, "field 'llType'", LinearLayout.class);
        llTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.help, "field 'help' and method 'help'");
        target.help = Utils.castView(view, R.id.help, "field 'help'", LinearLayout.class);
        helpView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.help();
            }
        });
        view = Utils.findRequiredView(source, R.id.work, "field 'work' and method 'getWorkMsgs'");
        target.work = Utils.castView(view, R.id.work, "field 'work'", LinearLayout.class);
        workView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getWorkMsgs();
            }
        });
        // bottom, popLv, popSv, tvOrg, tvType and cus_rv are only looked up and stored; no click
        // handler is attached to them.
        target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.view_black, "field 'view_black' and method 'view_block'");
        target.view_black = view;
        blackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.view_block();
            }
        });
        target.popLv = Utils.findRequiredViewAsType(source, R.id.pop_lv, "field 'popLv'", NoScrollListView.class);
        target.popSv = Utils.findRequiredViewAsType(source, R.id.pop_sv, "field 'popSv'", ScrollView.class);
        target.tvOrg = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'tvOrg'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.cus_rv = Utils.findRequiredViewAsType(source, R.id.cus_lv, "", CusRecyclerViewNoSwipe.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();

        // The arrows are fetched here, and their bounds are set later by initLayout in the
        // activity.
        target.arrowDown = ContextCompat.getDrawable(context, R.drawable.arrow_grey_down);
        target.arrowUp = ContextCompat.getDrawable(context, R.drawable.arrow_grey_up);
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind runs, because its fields are still cleared after
        // that call.
        SecretaryListActivity target = this.target;
        super.unbind();

        target.llOrg = null;
        target.llType = null;
        target.help = null;
        target.work = null;
        target.bottom = null;
        target.view_black = null;
        target.popLv = null;
        target.popSv = null;
        target.tvOrg = null;
        target.tvType = null;
        target.cus_rv = null;

        // Removing the listeners means a click after unbind no longer reaches the activity.
        llOrgView.setOnClickListener(null);
        llOrgView = null;
        llTypeView.setOnClickListener(null);
        llTypeView = null;
        helpView2.setOnClickListener(null);
        helpView2 = null;
        workView.setOnClickListener(null);
        workView = null;
        blackView.setOnClickListener(null);
        blackView = null;
    }
}
