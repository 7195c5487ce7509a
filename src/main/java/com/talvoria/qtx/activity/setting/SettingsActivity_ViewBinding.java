/*
 * Binds the settings screen's views to a SettingsActivity and routes their checkbox and click
 * events to its methods. The constructor first lets the base binding run, then looks up each view
 * by id in source, stores most of them in the activity's fields, and attaches listeners that call
 * the matching activity method. Every view that gets a listener is also kept in a private field of
 * this binding. unbind relies on those fields: it clears the activity's fields, then detaches each
 * listener. So unbind has to follow the constructor.
 */
package com.talvoria.qtx.activity.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

/**
 * The type parameter lets a binding for a subclass of SettingsActivity reuse this class.
 */
public class SettingsActivity_ViewBinding<T extends SettingsActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Each of these fields exists only so unbind can remove the listener set on that view.
     */
    private View cbNoDisturbView;
    private View btnCheckUpdateView;
    private View btnAboutView;
    private View relativeStartView;
    private View relativeEndView;
    private View cbVoiceView;
    private View cbShockView;
    private View btnBatterySettingView;
    private View btnSafeSettingView;
    private View btnCleanCacheView;
    private View commonLeftView;
    private View btnLogoutView;

    public SettingsActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // ButterKnife's findRequiredView throws if the id is absent from source; the quoted text
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.cb_no_disturb, "field 'cb_no_disturb' and method 'cb_no_disturb_changed'");
        // castView throws if the view found is not a CheckBox, so a layout change to another
        // widget type fails at bind time.
        target.cb_no_disturb = Utils.castView(view, R.id.cb_no_disturb, "field 'cb_no_disturb'", CheckBox.class);
        cbNoDisturbView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // castParam narrows the CompoundButton to CheckBox to match the activity method's
                // parameter; p1 is the new checked state, forwarded unchanged.
                target.cb_no_disturb_changed(Utils.castParam(p0, "onCheckedChanged", 0, "cb_no_disturb_changed", 0, CheckBox.class), p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_checkUpdate, "field 'btn_checkUpdate' and method 'checkUpdate'");
        target.btn_checkUpdate = Utils.castView(view, R.id.btn_checkUpdate, "field 'btn_checkUpdate'", RelativeLayout.class);
        btnCheckUpdateView = view;
        // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a
        // double tap runs checkUpdate once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkUpdate(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_about, "field 'btn_about' and method 'about'");
        target.btn_about = Utils.castView(view, R.id.btn_about, "field 'btn_about'", RelativeLayout.class);
        btnAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.about(p0);
            }
        });
        // tv_prompt only gets a field and no listener, so this binding keeps no reference to it.
        target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tv_prompt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.relative_start, "field 'relative_start' and method 'setStartTime'");
        target.relative_start = Utils.castView(view, R.id.relative_start, "field 'relative_start'", RelativeLayout.class);
        relativeStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // setStartTime takes no argument, so the clicked view is discarded; setEndTime
                // below works the same way.
                target.setStartTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.relative_end, "field 'relative_end' and method 'setEndTime'");
        target.relative_end = Utils.castView(view, R.id.relative_end, "field 'relative_end'", RelativeLayout.class);
        relativeEndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setEndTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_voice, "field 'cb_voice' and method 'cb_voice_changed'");
        target.cb_voice = Utils.castView(view, R.id.cb_voice, "field 'cb_voice'", CheckBox.class);
        cbVoiceView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.cb_voice_changed(Utils.castParam(p0, "onCheckedChanged", 0, "cb_voice_changed", 0, CheckBox.class), p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_shock, "field 'cb_shock' and method 'cb_shock_changed'");
        target.cb_shock = Utils.castView(view, R.id.cb_shock, "field 'cb_shock'", CheckBox.class);
        cbShockView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.cb_shock_changed(Utils.castParam(p0, "onCheckedChanged", 0, "cb_shock_changed", 0, CheckBox.class), p1);
            }
        });
        target.tv_stime = Utils.findRequiredViewAsType(source, R.id.tv_stime, "field 'tv_stime'", TextView.class);
        target.tv_etime = Utils.findRequiredViewAsType(source, R.id.tv_etime, "field 'tv_etime'", TextView.class);
        // line_start and line_end are requested as plain View, so no type cast or cast check
        // happens.
        target.line_start = Utils.findRequiredView(source, R.id.line_start, "field 'line_start'");
        target.line_end = Utils.findRequiredView(source, R.id.line_end, "field 'line_end'");
        view = Utils.findRequiredView(source, R.id.btn_battery_setting, "field 'btn_battery_setting' and method 'btn_battery_setting'");
        // The view goes into the field with no cast, since the field's type is View, and the same
        // name is also used by the click method below.
        target.btn_battery_setting = view;
        btnBatterySettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_battery_setting(p0);
            }
        });
        // This view is bound for its click only; the activity has no field for it, so
        // btnSafeSettingView is the only reference to it here. btn_clean_cache, common_left and
        // btn_logout are bound the same way.
        view = Utils.findRequiredView(source, R.id.btn_safe_setting, "method 'safe_setting'");
        btnSafeSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.safe_setting(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_clean_cache, "method 'clean_cache'");
        btnCleanCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clean_cache(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.common_left, "method 'back'");
        commonLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_logout, "method 'btn_logout'");
        btnLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_logout(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy keeps the target reachable for the clearing below, whatever
        // super.unbind() does with this.target.
        T target = this.target;

        super.unbind();
        // Nulling every bound field leaves the activity holding no views of this layout once it is
        // unbound.
        target.cb_no_disturb = null;
        target.btn_checkUpdate = null;
        target.btn_about = null;
        target.tv_prompt = null;
        target.relative_start = null;
        target.relative_end = null;
        target.cb_voice = null;
        target.cb_shock = null;
        target.tv_stime = null;
        target.tv_etime = null;
        target.line_start = null;
        target.line_end = null;
        target.btn_battery_setting = null;

        ((CompoundButton) cbNoDisturbView).setOnCheckedChangeListener(null);
        // Each listener captures target, so removing it stops the view from calling into the
        // activity after unbind. Calling unbind a second time throws NullPointerException on these
        // lines, since the references are already null after the first call.
        cbNoDisturbView = null;
        btnCheckUpdateView.setOnClickListener(null);
        btnCheckUpdateView = null;
        btnAboutView.setOnClickListener(null);
        btnAboutView = null;
        relativeStartView.setOnClickListener(null);
        relativeStartView = null;
        relativeEndView.setOnClickListener(null);
        relativeEndView = null;
        ((CompoundButton) cbVoiceView).setOnCheckedChangeListener(null);
        cbVoiceView = null;
        ((CompoundButton) cbShockView).setOnCheckedChangeListener(null);
        cbShockView = null;
        btnBatterySettingView.setOnClickListener(null);
        btnBatterySettingView = null;
        btnSafeSettingView.setOnClickListener(null);
        btnSafeSettingView = null;
        btnCleanCacheView.setOnClickListener(null);
        btnCleanCacheView = null;
        commonLeftView.setOnClickListener(null);
        commonLeftView = null;
        btnLogoutView.setOnClickListener(null);
        btnLogoutView = null;
    }
}
