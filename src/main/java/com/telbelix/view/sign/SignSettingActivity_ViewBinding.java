/*
 * Binds SignSettingActivity's annotated view fields and click handlers. The constructor looks up
 * each view by id in the source view and stores it in the target's field. For the five clickable
 * views it also attaches a debouncing listener that forwards to the target's handler. Those five
 * views are kept in this binding so that unbind, after letting the base binding unbind, can clear
 * every bound field on the target and detach the listeners. unbind therefore relies on the
 * constructor having run to completion.
 */
package com.telbelix.view.sign;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.common.CusTopBar;

public class SignSettingActivity_ViewBinding<T extends SignSettingActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * These five references exist only so unbind can remove the listeners attached in the
     * constructor.
     */
    private View signInView;
    private View signOutView;
    private View shortcutView;
    private View tvShortcutView;
    private View myRuleView;

    public SignSettingActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Each required lookup throws an exception carrying the quoted description if the id is
        // absent or the view has a different type.
        target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'cusTopBar'", CusTopBar.class);
        target.tv_sign_rule = Utils.findRequiredViewAsType(source, R.id.tv_sign_rule, "field 'tv_sign_rule'", TextView.class);
        target.cb_sign_remind = Utils.findRequiredViewAsType(source, R.id.cb_sign_remind, "field 'cb_sign_remind'", CheckBox.class);
        target.tv_sign_remind = Utils.findRequiredViewAsType(source, R.id.tv_sign_remind, "field 'tv_sign_remind'", TextView.class);
        // Clickable views are fetched as plain Views first, so the same instance can be cast into
        // the field, stored for unbind and given the listener.
        View view = Utils.findRequiredView(source, R.id.rl_sign_in_time, "field 'rl_sign_in_time' and method 'sign_in_time'");
        target.rl_sign_in_time = Utils.castView(view, R.id.rl_sign_in_time, "field 'rl_sign_in_time'", RelativeLayout.class);
        signInView = view;
        // The anonymous listener captures target, so it keeps the activity reachable until unbind
        // removes it. DebouncingOnClickListener suppresses rapid repeated clicks before
        // forwarding.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.sign_in_time(clickedView);
            }
        });
        target.tv_sign_in = Utils.findRequiredViewAsType(source, R.id.tv_sign_in, "field 'tv_sign_in'", TextView.class);
        View view1 = Utils.findRequiredView(source, R.id.rl_sign_out_time, "field 'rl_sign_out_time' and method 'sign_out_time'");
        target.rl_sign_out_time = Utils.castView(view1, R.id.rl_sign_out_time, "field 'rl_sign_out_time'", RelativeLayout.class);
        signOutView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.sign_out_time(clickedView);
            }
        });
        target.tv_sign_out = Utils.findRequiredViewAsType(source, R.id.tv_sign_out, "field 'tv_sign_out'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.rl_shortcut, "field 'rl_shortcut' and method 'shortcut'");
        target.rl_shortcut = Utils.castView(view2, R.id.rl_shortcut, "field 'rl_shortcut'", RelativeLayout.class);
        shortcutView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.shortcut(clickedView);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tv_shortcut, "field 'tv_shortcut' and method 'tv_shortcut'");
        target.tv_shortcut = Utils.castView(view3, R.id.tv_shortcut, "field 'tv_shortcut'", TextView.class);
        tvShortcutView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.tv_shortcut(clickedView);
            }
        });
        target.ll_sign_alarm = Utils.findRequiredViewAsType(source, R.id.ll_sign_alarm, "field 'll_sign_alarm'", LinearLayout.class);
        target.img_rule = Utils.findRequiredViewAsType(source, R.id.img_rule, "field 'img_rule'", ImageView.class);
        // One row drives two handlers: on every accepted click the listener calls my_sign and then
        // rl_my_sign, in that order.
        View view4 = Utils.findRequiredView(source, R.id.rl_my_sign, "field 'rl_my_sign', method 'my_sign', and method 'rl_my_sign'");
        target.rl_my_sign = Utils.castView(view4, R.id.rl_my_sign, "field 'rl_my_sign'", RelativeLayout.class);
        myRuleView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.my_sign(clickedView);
                target.rl_my_sign(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local before super.unbind, so the target's fields can still be cleared after
        // the base binding has unbound.
        T target = this.target;
        super.unbind();
        target.cusTopBar = null;
        target.tv_sign_rule = null;
        target.cb_sign_remind = null;
        target.tv_sign_remind = null;
        target.rl_sign_in_time = null;
        target.tv_sign_in = null;
        target.rl_sign_out_time = null;
        target.tv_sign_out = null;
        target.rl_shortcut = null;
        target.tv_shortcut = null;
        target.ll_sign_alarm = null;
        target.img_rule = null;
        target.rl_my_sign = null;
        // Removing the listeners drops the references from these views to the target that the
        // constructor's anonymous listeners hold.
        this.signInView.setOnClickListener(null);
        this.signInView = null;
        this.signOutView.setOnClickListener(null);
        this.signOutView = null;
        this.shortcutView.setOnClickListener(null);
        this.shortcutView = null;
        this.tvShortcutView.setOnClickListener(null);
        this.tvShortcutView = null;
        this.myRuleView.setOnClickListener(null);
        this.myRuleView = null;
    }
}
