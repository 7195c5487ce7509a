/*
 * Binds the sign-alarm screen's views into fields of the target activity and sends clicks on the
 * cycle row, the sign-in time row, the sign-out time row and the save button to the activity's
 * handler methods. The constructor looks up each view by id in source, and the lookup fails if a
 * required view is missing or has the wrong type. It also keeps the four clickable views in
 * private fields. unbind later clears the target's fields and detaches those listeners, so it
 * depends on the constructor having filled these private fields.
 */
package com.talvoria.qtx.activity.alarm;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class SignAlarmActivity_ViewBinding<T extends SignAlarmActivity> extends BaseActivity_ViewBinding<T> {

    /**
     * Clickable views are held here, apart from the target's own fields, so unbind can still reach
     * them to remove their listeners.
     */
    private View rlCycleView;
    private View rlSignInTimeView;
    private View rlSignOutTimeView;
    private View saveView;

    public SignAlarmActivity_ViewBinding(final T target, View source) {
        // The base binding runs first; every field set below belongs to SignAlarmActivity itself.
        super(target, source);

        target.cbNoDisturb = Utils.findRequiredViewAsType(source, R.id.cb_no_disturb, "field 'cbNoDisturb'", CheckBox.class);
        View view;
        // The row is looked up once as a plain View so the same reference can be cast into the
        // target field, kept for unbind and given a listener; the description names both field and
        // method for the error raised when the id is absent.
        view = Utils.findRequiredView(source, R.id.rl_cycle, "field 'rlCycle' and method 'rl_cycle'");
        target.rlCycle = Utils.castView(view, R.id.rl_cycle, "field 'rlCycle'", RelativeLayout.class);
        rlCycleView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast
        // double tap calls rl_cycle once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rl_cycle(v);
            }
        });
        target.tvCycleTitle = Utils.findRequiredViewAsType(source, R.id.tv_cycle_title, "field 'tvCycleTitle'", TextView.class);
        target.tvCycle = Utils.findRequiredViewAsType(source, R.id.tv_cycle, "field 'tvCycle'", TextView.class);

        view = Utils.findRequiredView(source, R.id.rl_sign_in_time, "field 'rlSignInTime' and method 'rl_sign_in_time'");
        target.rlSignInTime = Utils.castView(view, R.id.rl_sign_in_time, "field 'rlSignInTime'", RelativeLayout.class);
        rlSignInTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rl_sign_in_time(v);
            }
        });
        target.tvSignInTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_time_title, "field 'tvSignInTimeTitle'", TextView.class);
        target.tvSignInTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_time, "field 'tvSignInTime'", TextView.class);

        view = Utils.findRequiredView(source, R.id.rl_sign_out_time, "field 'rlSignOutTime' and method 'rl_sign_out_time'");
        target.rlSignOutTime = Utils.castView(view, R.id.rl_sign_out_time, "field 'rlSignOutTime'", RelativeLayout.class);
        rlSignOutTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rl_sign_out_time(v);
            }
        });
        target.tvSignOutTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_sign_out_time_title, "field 'tvSignOutTimeTitle'", TextView.class);
        target.tvSignOutTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_out_time, "field 'tvSignOutTime'", TextView.class);

        // This label has no click handler, so it is only looked up and assigned.
        target.tv_sign_time_show = Utils.findRequiredViewAsType(source, R.id.tv_sign_time_show, "field 'tv_sign_time_show'", TextView.class);
        view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'saveBtnClick'");
        target.save = Utils.castView(view, R.id.save, "field 'save'", Button.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.saveBtnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind runs, so the fields below can still
        // be cleared if the base class drops its reference.
        T target = this.target;
        super.unbind();
        target.cbNoDisturb = null;
        target.rlCycle = null;
        target.tvCycleTitle = null;
        target.tvCycle = null;
        target.rlSignInTime = null;
        target.tvSignInTimeTitle = null;
        target.tvSignInTime = null;
        target.rlSignOutTime = null;
        target.tvSignOutTimeTitle = null;
        target.tvSignOutTime = null;
        target.tv_sign_time_show = null;
        target.save = null;

        // Removing the listeners means the views no longer hold anonymous listeners that point
        // back at the target.
        rlCycleView.setOnClickListener(null);
        rlCycleView = null;
        rlSignInTimeView.setOnClickListener(null);
        rlSignInTimeView = null;
        rlSignOutTimeView.setOnClickListener(null);
        rlSignOutTimeView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
