/*
 * Drives the security and privacy screen: an app lock switch with gesture, auto-lock and
 * fingerprint options, a trace switch, and entries for changing the gesture or resetting the login
 * password. Lock state is not kept here; the views read it from LockActivity's static helpers and
 * write changes back through them, while the gesture flag lives in the "system_config" Prefs.
 * onCreate fills the lock rows once, and onResume rebuilds both the lock rows and the fingerprint
 * row, so changes made in LockActivity or in system settings appear when the user returns. Taps on
 * the lock switch open LockActivity instead of flipping state here.
 */
package com.talvoria.qtx.activity.setting;

import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.evroren.lock.FingerLockDialog;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.user.RegistAndRestActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.misc.Prefs;
import com.talvoria.qtx.custom.misc.TraceManager;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;

public class SafeSettingActivity extends BaseActivity {


    /**
     * Trace switch; its checked state is loaded from TraceManager in onCreate and its changes are
     * routed to check() by the binding.
     */
    @BindView(R.id.checkbox_trail)
    CheckBox checkBox;

    @BindView(R.id.relative_gesture)
    RelativeLayout relative_gesture;
    @BindView(R.id.checkbox_gesture)
    CheckBox checkbox_gesture;

    @BindView(R.id.relative_lock_time)
    RelativeLayout relative_lock_time;
    @BindView(R.id.checkbox_lock_time)
    CheckBox checkbox_lock_time;

    @BindView(R.id.relative_lock_finger)
    RelativeLayout relative_lock_finger;
    @BindView(R.id.checkbox_lock_finger)
    CheckBox checkbox_lock_finger;


    /**
     * Main lock switch, wired for clicks rather than checked changes, so the state it shows is
     * only corrected when updateLockViews() resets it from LockActivity.
     */
    @BindView(R.id.checkbox_lock)
    CheckBox checkbox_lock;
    @BindView(R.id.reset_lock)
    RelativeLayout reset_lock;

    @BindView(R.id.toggle_lock_psw)
    View toggle_lock_psw;


    /**
     * Opened on the same "system_config" store that SettingsActivity uses; here it only holds the
     * "showGestures" flag.
     */
    private Prefs preferences;
    private KeyguardManager keyguardManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActivity(R.layout.activity_safe_setting);
        common_title.setText("安全和隐私");
        keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);


        preferences = new Prefs(mContext, "system_config");
        // Must run after preferences is assigned, because updateLockViews() reads the gesture flag
        // from it when the lock is enabled.
        updateLockViews();

        boolean isTraceEnabled = TraceManager.isTraceEnabled(this.mContext);
        // If check() is already attached as listener and this changes the state, check() finds the
        // stored and checked values equal, so nothing is rewritten and no toast shows, but tracing
        // is still started.
        checkBox.setChecked(isTraceEnabled);
    }


    /**
     * Shared by the lock row and the lock checkbox: with the lock on the user must verify before
     * disabling it, with it off a new gesture is set up; the checkbox is corrected afterwards by
     * onResume().
     */
    @OnClick({R.id.toggle_lock_psw, R.id.checkbox_lock})
    void toggle_lock_psw() {
        if (LockActivity.isLockEnabled(mContext)) {
            LockActivity.startDisableVerify(this);
        } else {
            LockActivity.startSetGesture(this);
        }
    }

    /**
     * Stores the flag and toasts only when it differs from the stored value, so repeated callbacks
     * stay quiet; the start or stop call below runs on every callback.
     */
    @OnCheckedChanged(R.id.checkbox_trail)
    void check(boolean isChecked) {
        boolean isTraceEnabled = TraceManager.isTraceEnabled(this.mContext);
        if (isTraceEnabled != isChecked) {
            TraceManager.setTraceEnabled(this.mContext, isChecked);
            AppUtils.showToast(mContext, "设置成功");
        }
        if (isChecked) {
            TraceManager.startTraceIfNeeded();
        } else {
            TraceManager.getInstance().stopTracing();
        }
    }


    /**
     * Opens LockActivity to change the current gesture; the row is only visible while the lock is
     * enabled.
     */
    @OnClick(R.id.reset_lock)
    void reset_lock() {

        LockActivity.startChangeGesture(this);
    }

    /**
     * 手势，时间锁
     */
    private void updateLockViews() {
        // The reset, gesture and auto-lock rows are visible only while the lock is enabled and
        // GONE otherwise.
        ButterKnife.apply(new View[]{reset_lock, relative_gesture, relative_lock_time}, (input, index) -> input.setVisibility(LockActivity.isLockEnabled(mContext) ? View.VISIBLE : View.GONE));
        checkbox_lock.setChecked(LockActivity.isLockEnabled(SafeSettingActivity.this));
        // Sub-option listeners are attached only while the lock is on; when it is off the rows are
        // hidden and listeners from an earlier call stay in place.
        if (LockActivity.isLockEnabled(SafeSettingActivity.this)) {
            // The gesture flag defaults to true when never stored; on a repeat call the earlier
            // listener is still attached, so this may write the same value back.
            checkbox_gesture.setChecked(preferences.getBoolean("showGestures", true));
            checkbox_gesture.setOnCheckedChangeListener((compoundButton, b) -> {
                        preferences.putBoolean("showGestures", b);
                    }
            );
            // Any stored time above zero counts as on; enabling stores 30000 and disabling stores
            // -1, so a stored 30000 shows checked while -1 or 0 shows unchecked.
            checkbox_lock_time.setChecked(LockActivity.getAutoLockTime(mContext) > 0);
            checkbox_lock_time.setOnCheckedChangeListener((compoundButton, b) -> {
                        LockActivity.setAutoLockTime(mContext, b ? 30000L : -1);
                    }
            );
        }
    }

    /**
     * 指纹密码
     */
    private void updateFingerprintView() {
        // Without the app lock the row is hidden and its listeners are left unchanged.
        if (!LockActivity.isLockEnabled(mContext)) {
            relative_lock_finger.setVisibility(View.GONE);
        } else {
            // With fingerprint hardware there are three cases: none enrolled, enrolled and
            // enabled, or enrolled but not enabled; the first and last both send the user to
            // system settings. Without hardware the row is hidden.
            FingerprintIdentify mFingerprintHelper = new FingerprintIdentify(mContext);
            if (mFingerprintHelper.isHardwareEnable()) {
                if (!mFingerprintHelper.isRegisteredFingerprint()) {
                    checkbox_lock_finger.setChecked(false);
                    // Unchecks the box first because the tap has already toggled it, then offers
                    // to open the system fingerprint settings.
                    View.OnClickListener goAddFinger = view -> {
                        checkbox_lock_finger.setChecked(false);
                        DefaultAlertDialog.buildDefaultAlert(mContext, "您尚未在系统设置中添加过指纹，请添加后重试", "去设置", null, new DefaultAlertDialog.ButtonListener() {
                            @Override
                            public void onPositive(String input) {
                                try {
                                    Intent intent = new Intent();
                                    // Names a system Settings activity explicitly; if starting it
                                    // throws, the exception is caught and a toast asks the user to
                                    // open settings themselves.
                                    ComponentName component = new ComponentName("com.android.settings", "com.android.settings.fingerprint.FingerprintMainSettingsActivity");
                                    intent.setComponent(component);
                                    // 0x1001 equals 4101, the request code onActivityResult
                                    // checks; the fingerprint row itself is refreshed by onResume.
                                    startActivityForResult(intent, 0x1001);
                                    AppUtils.showToast(mContext, "请开启指纹识别");
                                } catch (Exception e) {
                                    AppUtils.showToast(mContext, "跳转失败，请去系统设置开启指纹");
                                }
                            }

                            @Override
                            public void onNegative() {

                            }
                        }).show();
                    };
                    relative_lock_finger.setOnClickListener(goAddFinger);
                    checkbox_lock_finger.setOnClickListener(goAddFinger);
                } else {
                    if (mFingerprintHelper.isFingerprintEnable()) {
                        // Shows the app's own fingerprint flag, which is separate from system
                        // enrollment.
                        checkbox_lock_finger.setChecked(LockActivity.isFingerEnabled(mContext));
                        View.OnClickListener setFingerLock = new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // Turning fingerprint unlock on requires a successful scan;
                                // turning it off needs no check.
                                if (!LockActivity.isFingerEnabled(mContext)) {
                                    //弹出指纹确认

                                    long finger_fail_time = LockActivity.getPrefs(mContext).getLong("finger_fail_time", 0);
                                    // Cooldown after a failed scan: a click within 60000 ms of the
                                    // stored failure time is refused. A failure at t blocks a
                                    // click at t + 45 s (45000 <= 60000) but allows one at t + 61
                                    // s; the default 0 never blocks.
                                    if (System.currentTimeMillis() - finger_fail_time <= 60 * 1000) {
                                        checkbox_lock_finger.setChecked(false);
                                        DefaultAlertDialog.buildDefaultAlert(mContext, "重试次数过多请1分钟后重试", "确定", null, null).show();
                                    } else {
                                        FingerLockDialog mFingerLockDialog = new FingerLockDialog();
                                        mFingerLockDialog.setFingerCallback(new FingerLockDialog.FingerCallback() {
                                            @Override
                                            public void onCancel() {
                                                super.onCancel();
                                                // Restores the box to the stored flag, undoing the
                                                // toggle the tap made.
                                                checkbox_lock_finger.setChecked(LockActivity.isFingerEnabled(mContext));
                                            }

                                            @Override
                                            public void onSuccess(int type) {
                                                LockActivity.setFingerEnable(mContext, true);
                                                checkbox_lock_finger.setChecked(true);
                                                AppUtils.showToast(mContext, "设置成功");
                                            }

                                            @Override
                                            public void onFailure(int type) {
                                                LockActivity.setFingerEnable(mContext, false);
                                                checkbox_lock_finger.setChecked(false);
                                                AppUtils.showToast(mContext, "设置失败");
                                                // Stamps the failure time that starts the one-minute
                                                // cooldown checked above.
                                                LockActivity.getPrefs(mContext).putLong("finger_fail_time", System.currentTimeMillis());
                                            }
                                        });
                                        mFingerLockDialog.showDialog(getSupportFragmentManager(), "");

                                    }
                                } else {
                                    LockActivity.setFingerEnable(mContext, false);
                                    checkbox_lock_finger.setChecked(false);
                                }
                            }
                        };
                        checkbox_lock_finger.setOnClickListener(setFingerLock);
                        relative_lock_finger.setOnClickListener(setFingerLock);
                    } else {
                        checkbox_lock_finger.setChecked(false);
                        // Clears any checked-change listener; taps are handled by goAddFinger
                        // below instead.
                        checkbox_lock_finger.setOnCheckedChangeListener(null);
                        View.OnClickListener goAddFinger = view -> {
                            checkbox_lock_finger.setChecked(false);
                            DefaultAlertDialog.buildDefaultAlert(mContext, "您尚未在系统设置中添加过指纹，请添加后重试", "去设置", null, new DefaultAlertDialog.ButtonListener() {
                                @Override
                                public void onPositive(String input) {
                                    try {
                                        Intent intent = new Intent();
                                        ComponentName component = new ComponentName("com.android.settings", "com.android.settings.fingerprint.FingerprintMainSettingsActivity");
                                        intent.setComponent(component);
                                        startActivityForResult(intent, 0x1001);
                                        AppUtils.showToast(mContext, "请开启指纹识别");
                                    } catch (Exception e) {
                                        AppUtils.showToast(mContext, "跳转失败，请去系统设置开启指纹");
                                    }
                                }

                                @Override
                                public void onNegative() {

                                }
                            }).show();
                        };
                        relative_lock_finger.setOnClickListener(goAddFinger);
                        checkbox_lock_finger.setOnClickListener(goAddFinger);
                    }
                }
                // Shown in all three hardware cases; the listeners set above decide what a tap
                // does.
                relative_lock_finger.setVisibility(View.VISIBLE);
            } else {
                relative_lock_finger.setVisibility(View.GONE);
            }
        }
    }


    @OnClick(R.id.reset_login_psw)
    void reset_login_psw() {
        Intent intent = new Intent(SafeSettingActivity.this, RegistAndRestActivity.class);
        intent.putExtra("reset_flag", 1); // reset flag => 1
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both refreshes run on every return so changes from LockActivity or system settings show;
        // the fingerprint row is filled only here, not in onCreate.
        updateFingerprintView();
        updateLockViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes the lock rows only when request and result codes are both 4101; onResume,
        // which follows, refreshes them again anyway.
        if (requestCode == 4101 && resultCode == 4101) {
            updateLockViews();
        }
    }
}
