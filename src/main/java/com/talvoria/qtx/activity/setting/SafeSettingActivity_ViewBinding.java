/*
 * Connects SafeSettingActivity's annotated fields and handlers to the views in its layout: the
 * constructor looks up each required view by id, stores it in the activity's field and attaches a
 * listener that forwards to the matching method. Click handlers use ButterKnife's
 * DebouncingOnClickListener, while the trace checkbox gets a checked-change listener so check()
 * receives the new state. The private fields keep every view that got a listener, so unbind() can
 * clear the activity's fields and then detach each listener.
 */
package com.talvoria.qtx.activity.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class SafeSettingActivity_ViewBinding<T extends SafeSettingActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Held only so unbind() can remove the listeners set in the constructor.
     */
    private View toggleLockPswView;
    private View checkBoxView;
    private View checkboxLockView;
    private View resetLockView;
    private View resetLoginPswView;

    public SafeSettingActivity_ViewBinding(T target, View source) {
        super(target, source);

        View view;
        // findRequiredView fails with this description if the id is missing from the layout, so
        // every id bound here must exist in the activity's layout.
        view = Utils.findRequiredView(source, R.id.toggle_lock_psw, "field 'toggle_lock_psw' and method 'toggle_lock_psw'");
        target.toggle_lock_psw = view;
        toggleLockPswView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toggle_lock_psw();
            }
        });
        view = Utils.findRequiredView(source, R.id.checkbox_trail, "field 'checkBox' and method 'check'");
        target.checkBox = Utils.castView(view, R.id.checkbox_trail, "field 'checkBox'", CheckBox.class);
        checkBoxView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.check(isChecked);
            }
        });
        target.relative_gesture = Utils.findRequiredViewAsType(source, R.id.relative_gesture, "field 'relative_gesture'", RelativeLayout.class);
        target.checkbox_gesture = Utils.findRequiredViewAsType(source, R.id.checkbox_gesture, "field 'checkbox_gesture'", CheckBox.class);
        target.relative_lock_time = Utils.findRequiredViewAsType(source, R.id.relative_lock_time, "field 'relative_lock_time'", RelativeLayout.class);
        target.checkbox_lock_time = Utils.findRequiredViewAsType(source, R.id.checkbox_lock_time, "field 'checkbox_lock_time'", CheckBox.class);
        target.relative_lock_finger = Utils.findRequiredViewAsType(source, R.id.relative_lock_finger, "field 'relative_lock_finger'", RelativeLayout.class);
        target.checkbox_lock_finger = Utils.findRequiredViewAsType(source, R.id.checkbox_lock_finger, "field 'checkbox_lock_finger'", CheckBox.class);
        // The lock checkbox is bound with a click listener to the same toggle_lock_psw() as the
        // row, so tapping either starts the same flow.
        view = Utils.findRequiredView(source, R.id.checkbox_lock, "field 'checkbox_lock' and method 'toggle_lock_psw'");
        target.checkbox_lock = Utils.castView(view, R.id.checkbox_lock, "field 'checkbox_lock'", CheckBox.class);
        checkboxLockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toggle_lock_psw();
            }
        });
        view = Utils.findRequiredView(source, R.id.reset_lock, "field 'reset_lock' and method 'reset_lock'");
        target.reset_lock = Utils.castView(view, R.id.reset_lock, "field 'reset_lock'", RelativeLayout.class);
        resetLockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reset_lock();
            }
        });
        // This view has no field in the activity; it is kept here only for unbinding.
        view = Utils.findRequiredView(source, R.id.reset_login_psw, "method 'reset_login_psw'");
        resetLoginPswView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reset_login_psw();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind() and used for the clears that
        // follow.
        SafeSettingActivity target = (SafeSettingActivity) this.target;

        super.unbind();

        target.toggle_lock_psw = null;
        target.checkBox = null;
        target.relative_gesture = null;
        target.checkbox_gesture = null;
        target.relative_lock_time = null;
        target.checkbox_lock_time = null;
        target.relative_lock_finger = null;
        target.checkbox_lock_finger = null;
        target.checkbox_lock = null;
        target.reset_lock = null;

        // Each listener set in the constructor is removed before its reference is dropped.
        toggleLockPswView.setOnClickListener(null);
        toggleLockPswView = null;
        ((CompoundButton) checkBoxView).setOnCheckedChangeListener(null);
        checkBoxView = null;
        checkboxLockView.setOnClickListener(null);
        checkboxLockView = null;
        resetLockView.setOnClickListener(null);
        resetLockView = null;
        resetLoginPswView.setOnClickListener(null);
        resetLoginPswView = null;
    }
}
