/*
 * Shows a nine-dot gesture screen that sets, verifies, changes or removes the app's gesture lock,
 * picking its behavior from an int mode extra put by the static starters (1 set, 2 verify, 3
 * change, 4 disable). Each starter uses request code 0x1005, and each exit sets result code 0x1005
 * with a boolean under resultExtra. onCreate loads the stored hash from the "system_config" prefs
 * and forces mode 1 when no enabled lock exists. Lock9View then passes each drawn pattern to
 * onFinish, which hashes it and compares it with tempPsw or savedPsw. Five wrong gestures force a
 * logout through showTooManyErrorsDialog, and fingerHelper offers fingerprint unlock in modes 2
 * and 4 while the screen is resumed.
 */
package com.talvoria.qtx.activity.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.evroren.lock.FingerprintDialog;
import com.evroren.lock.Lock9View;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.user.LoginActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.misc.Prefs;
import com.talvoria.qtx.custom.misc.UserProfile;
import com.talvoria.qtx.custom.tools.ActivityTracker;
import com.talvoria.qtx.custom.tools.Md5Util;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;

public class LockActivity extends BaseActivity implements Lock9View.CallBack {
    /**
     * Intent extra key for the outcome: true lets the caller proceed; false is sent on back in
     * verify mode or on forced logout.
     */
    public static String resultExtra = "pswresult";
    /**
     * Extra key that carries the mode into onCreate; the fingerprint success result echoes the
     * mode under the same key.
     */
    private static String stateExtra = "pswstate";

    @BindView(R.id.lock_9_view) Lock9View lock9View;
    @BindView(R.id.head_icon) ImageView head_icon;
    @BindView(R.id.jump) TextView tv_jump;
    @BindView(R.id.tv_tip) TextView tv_tip;
    @BindColor(R.color.text_grey_dark) int darkGrey;

    private Prefs prefs;
    /**
     * Set from the "isAuto" extra; when true, onBackPressed does not leave the screen.
     */
    private boolean isAutoLaunch;

    /**
     * Counts wrong gestures in this activity instance across modes 2, 3 and 4; onPasswordError
     * forces logout at the fifth.
     */
    int errorCount = 0;

    /**
     * Hash of the first drawing in set mode; while empty, the next drawing is treated as the
     * first, otherwise as the confirmation.
     */
    String tempPsw;

    /**
     * Hash read from "lockPsw" in onCreate; modes 2, 3 and 4 compare drawings against it.
     */
    String savedPsw;

    /**
     * 1 set, 2 verify, 3 change (verify old, then set), 4 verify before disabling; onCreate and
     * onFinish may switch it to 1.
     */
    private int mode;

    /**
     * Posts the 2-second resets of the tip text after an error; onFinish clears pending posts
     * first so an older reset cannot overwrite a newer message.
     */
    Handler handler = new Handler();

    com.wei.android.lib.fingerprintidentify.FingerprintIdentify fingerHelper;

    /**
     * 开启设置手势密码界面
     */
    public static void startSetGesture(Activity activity) {
        Intent intent = new Intent(activity, LockActivity.class);
        intent.putExtra(stateExtra, 1);
        activity.startActivityForResult(intent, 0x1005);
    }

    /**
     * 重新设置手势密码
     */
    public static void startChangeGesture(Activity activity) {
        Intent intent = new Intent(activity, LockActivity.class);
        intent.putExtra(stateExtra, 3);
        activity.startActivityForResult(intent, 0x1005);
    }

    /**
     * 验证手势密码，如果已经在验证界面，则不响应
     */
    public static void startVerify(Activity activity) {
        // Returns early when a lock screen is already on top; otherwise finishes any older
        // LockActivity instances in the stack so only the new one remains.
        if (LockActivity.class.getCanonicalName().equals(ActivityTracker.getInstance().
                getTopActivity().getClass().getCanonicalName())) {
            return; // 如果当前处于解锁页面，则不再开启页面
        }
        for (Activity a : ActivityTracker.getInstance().getActivityStack()) {
            if (LockActivity.class.getCanonicalName().equals(a.getClass().getCanonicalName())) {
                a.finish();
            }
        }

        Intent intent = new Intent(activity, LockActivity.class);
        intent.putExtra(stateExtra, 2);
        activity.startActivityForResult(intent, 0x1005);
    }

    /**
     * 自动开启验证手势密码
     */
    public static void startAutoVerify(Activity activity) {
        if (LockActivity.class.getCanonicalName().equals(ActivityTracker.getInstance().
                getTopActivity().getClass().getCanonicalName())) {
            return; // 如果当前处于解锁页面，则不再开启页面
        }
        for (Activity a : ActivityTracker.getInstance().getActivityStack()) {
            if (LockActivity.class.getCanonicalName().equals(a.getClass().getCanonicalName())) {
                a.finish();
            }
        }
        Intent intent = new Intent(activity, LockActivity.class);
        intent.putExtra(stateExtra, 2);
        intent.putExtra("isAuto", true);
        activity.startActivityForResult(intent, 0x1005);
    }

    /**
     * 关闭手势密码时验证
     */
    public static void startDisableVerify(Activity activity) {
        Intent intent = new Intent(activity, LockActivity.class);
        intent.putExtra(stateExtra, 4);
        activity.startActivityForResult(intent, 0x1005);
    }

    /**
     * 是否开启了手势验证
     */
    public static boolean isLockEnabled(Activity activity) {
        // An absent key counts as enabled; onCreate still needs a stored hash before it treats the
        // lock as active.
        return getPrefs(activity).getBoolean("lockEnable", true);
    }

    public static Prefs getPrefs(Activity activity) {
        // Each call wraps the same "system_config" prefs that the instance field prefs uses.
        return new Prefs(activity, "system_config");
    }

    /**
     * 获取自动加锁的时间
     */
    public static long getAutoLockTime(Activity activity) {
        // -1 when no auto-lock time was ever stored.
        return getPrefs(activity).getLong("autoLockTime", -1L);
    }

    /**
     * 设置自动加锁的时间
     */
    public static void setAutoLockTime(Activity activity, long lockTime) {
        getPrefs(activity).putLong("autoLockTime", lockTime);
    }

    /**
     * 是否开启了指纹解锁
     */
    public static boolean isFingerEnabled(Activity activity) {
        return getPrefs(activity).getBoolean("fingerEnable", false);
    }

    /**
     * 设置指纹解锁状态
     */
    public static void setFingerEnable(Activity activity, boolean enable) {
        getPrefs(activity).putBoolean("fingerEnable", enable);
    }

    /**
     * 清除所有手势密码相关设置
     */
    public static void clearLockSettings(Context context) {
        // After these removals isLockEnabled reads its default of true, so callers that disable
        // the lock write lockEnable=false afterwards.
        Prefs prefs = new Prefs(context, "system_config");
        prefs.remove("lockPsw");
        prefs.remove("lockEnable");
        prefs.remove("showGestures");
        prefs.remove("autoLockTime");
        prefs.remove("fingerEnable");
    }

    /**
     * Reports success with result code 0x1005 and closes; the set flow calls it after the gesture
     * is saved.
     */
    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra(resultExtra, true);
        setResult(0x1005, intent);
        finish();
    }

    @Override
    public void onFinish(String psw) {
        // A new drawing resets the tip color and drops pending resets from earlier errors.
        tv_tip.setTextColor(darkGrey);
        handler.removeCallbacksAndMessages(null);
        switch (mode) {
            case 1://设置手势密码
                if (TextUtils.isEmpty(tempPsw)) {
                    // A pattern string of 3 or fewer characters is rejected; tempPsw stays empty,
                    // so the next drawing is again taken as the first.
                    if (psw.length() <= 3) {
                        tv_tip.setTextColor(Color.RED);
                        tv_tip.setText("至少连接4个点，请重试");
                        handler.postDelayed(() -> {
                            tv_tip.setTextColor(darkGrey);
                            tv_tip.setText("请设置手势密码");
                        }, 2000);
                    } else {
                        // Only the hash is kept; the next drawing reaches the confirmation branch
                        // below.
                        tempPsw = Md5Util.md5(psw, 32);
                        tv_tip.setText("请确认手势密码");
                    }
                } else {
                    // A second drawing with the same hash saves it and enables the lock.
                    if (tempPsw.equals(Md5Util.md5(psw, 32))) {//两次输入相同
                        prefs.putString("lockPsw", tempPsw);
                        prefs.putBoolean("lockEnable", true);

                        AppUtils.showToast(getApplicationContext(), "手势创建成功，该手势仅在此设备上生效");
                        // Fingerprint setup is offered only when the hardware exists, a
                        // fingerprint is registered and the feature is usable; every dialog
                        // outcome still finishes with a true result because the gesture is already
                        // saved.
                        if (fingerHelper.isHardwareEnable() && fingerHelper.isRegisteredFingerprint()
                                && fingerHelper.isFingerprintEnable()) {
                            FingerprintDialog fingerDialog
                                    = new FingerprintDialog();
                            fingerDialog.setCancelText("跳过");
                            fingerDialog.setTitle("您可使用指纹解锁应用\n保证账号安全，请验证指纹");
                            fingerDialog.setOutsideCancelable(false);
                            fingerDialog.setCallback(new FingerprintDialog.FingerCallback() {

                                @Override
                                public void onCancel() {
                                    super.onCancel();
                                    AppUtils.showToast(mContext, "手势设置成功，仅在此设备上生效");
                                    finishWithResult();
                                }

                                @Override
                                public void onSuccess(int resId) {
                                    setFingerEnable(mContext, true);
                                    AppUtils.showToast(mContext, "指纹及手势密码设置成功，仅在此设备上生效");
                                    finishWithResult();
                                }

                                @Override
                                public void onFailed(int msgId) {
                                    setFingerEnable(mContext, false);
                                    AppUtils.showToast(mContext, "指纹设置失败");
                                    // Records when fingerprint setup failed under
                                    // "finger_fail_time".
                                    getPrefs(mContext).putLong("finger_fail_time", System.currentTimeMillis());
                                    finishWithResult();
                                }
                            });
                            fingerDialog.showDialog(getSupportFragmentManager(),"finger");
                        } else {
                            finishWithResult();
                        }
                    } else {
                        tv_tip.setText("两次绘制手势不一致，请重新绘制");
                        tv_tip.setTextColor(Color.RED);
                        handler.postDelayed(() -> {
                            tv_tip.setTextColor(darkGrey);
                            tv_tip.setText("请设置手势密码");
                        }, 2000);

                        // A mismatch clears the first drawing, so the user must draw both steps
                        // again.
                        tempPsw = null;
                    }
                }
                break;
            case 2://要求验证手势
            case 4://关闭手势验证
                // Modes 2 and 4 share the check against the stored hash; only mode 4 also removes
                // the lock.
                if (savedPsw.equals(Md5Util.md5(psw, 32))) {
                    if (mode == 4) {//关闭手势验证
                        // The explicit false is written after clearing because lockEnable
                        // otherwise defaults to true.
                        clearLockSettings(mContext);
                        prefs.putBoolean("lockEnable", false);
                    }
                    Intent intent = new Intent();
                    intent.putExtra(resultExtra, true);
                    setResult(0x1005, intent);
                    finish();
                } else {
                    onPasswordError();
                    handler.postDelayed(() -> {
                        tv_tip.setTextColor(darkGrey);
                        tv_tip.setText(hasAlternativeUnlock() ? "请输入手势密码 或 指纹解锁" : "请输入手势密码");
                    }, 2000);
                }
                break;
            case 3://重设手势
                // A correct old gesture moves to mode 1 with tempPsw still empty, so the next two
                // drawings set the new gesture; the emptied jump label makes jump() do nothing.
                if (savedPsw.equals(Md5Util.md5(psw, 32))) {
                    tv_tip.setText("请设置手势密码");
                    tv_jump.setText("");
                    mode = 1;
                } else {
                    onPasswordError();
                    handler.postDelayed(() -> {
                        tv_tip.setTextColor(darkGrey);
                        tv_tip.setText("请输入手势密码");
                    }, 2000);
                }
                break;
        }
    }

    /**
     * True only when the user turned fingerprint unlock on and all three hardware checks pass.
     */
    public boolean hasAlternativeUnlock() {
        return isFingerEnabled(mContext) && fingerHelper.isHardwareEnable()
                && fingerHelper.isRegisteredFingerprint() && fingerHelper.isFingerprintEnable();
    }

    /**
     * Example: wrong tries 1 to 4 show "已错误1次" through "已错误4次"; the fifth opens the logout dialog
     * instead.
     */
    public void onPasswordError() {
        errorCount++;
        if (errorCount < 5) {
            tv_tip.setTextColor(Color.RED);
            tv_tip.setText("已错误" + errorCount + "次，请重新输入");
        } else {
            showTooManyErrorsDialog();
        }
    }

    public void showTooManyErrorsDialog() {
        // Logs out before the dialog appears; the dialog cannot be dismissed, so its button is the
        // only way out, returning false and logging out again.
        LoginActivity.doLogout(mContext, false, false);
        AlertDialog dialog = DefaultAlertDialog.buildDefaultAlert(mContext,
                "错误次数过多，请重新登录",
                "退出登录", null, new DefaultAlertDialog.ButtonListener() {
                    @Override
                    public void onPositive(String msg) {
                        Intent intent = new Intent();
                        intent.putExtra(resultExtra, false);
                        setResult(0x1005, intent);
                        finish();
                        LoginActivity.logout(getApplicationContext(), true);
                    }

                    @Override
                    public void onNegative() {
                    }
                });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @OnClick(R.id.forgot_lock_psw)
    void forgot_lock_psw(View v) {
    }

    @OnClick(R.id.jump)
    public void jump() {
        // Acts on the label text set in onCreate or onFinish: the forgot label offers re-login,
        // the delete label clears all lock settings, the skip label disables the lock; an empty
        // label does nothing.
        if ("忘记手势".equals(tv_jump.getText().toString())) {
            DefaultAlertDialog.buildDefaultAlert(mContext, "重新登录示例应用",
                    "重新登录", "取消", new DefaultAlertDialog.ButtonListener() {
                        @Override
                        public void onPositive(String msg) {
                            LoginActivity.logout(LockActivity.this, true);
                        }

                        @Override
                        public void onNegative() {
                        }
                    }).show();
        } else if ("删除手势".equals(tv_jump.getText().toString())) {
            clearLockSettings(this);
            AppUtils.showToast(this, "手势删除成功");

            prefs.putBoolean("lockEnable", false);
            Intent intent = new Intent();
            intent.putExtra(resultExtra, true);
            setResult(0x1005, intent);
            finish();
        } else if ("跳过".equals(tv_jump.getText().toString())) {
            // Skipping disables the lock without storing any hash and still reports success.
            prefs.putBoolean("lockEnable", false);
            Intent intent = new Intent();
            intent.putExtra(resultExtra, true);
            setResult(0x1005, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // With no stored hash the lock is marked disabled and success is reported; in mode 2 the
        // next block replaces that result with false, since the last setResult call wins.
        if (prefs.getString("lockPsw", null) == null) {
            prefs.putBoolean("lockEnable", false);
            prefs.remove("lockPsw");

            Intent intent = new Intent();
            intent.putExtra(resultExtra, true);
            setResult(0x1005, intent);
        }
        if (2 == mode) {
            Intent intent = new Intent();
            intent.putExtra(resultExtra, false);
            setResult(0x1005, intent);
        }
        // An auto-launched lock screen swallows back, so the user cannot return to the covered
        // page without unlocking.
        if (!isAutoLaunch) { // 自动启动禁止返回上页
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        swipeBackHelper.setSwipeEnabled(false);
        initActivity(R.layout.activity_lock, Color.parseColor("#f7f7f7"), true);
        prefs = new Prefs(getApplicationContext(), "system_config");

        UserProfile.loadAvatar(mContext, head_icon);

        // Mode defaults to 2 (verify) when no extra is given.
        mode = getIntent().getIntExtra(stateExtra, 2);
        lock9View.setCallBack(this);
        lock9View.setKeepScreenOn(true);
        isAutoLaunch = getIntent().getBooleanExtra("isAuto", false);
        savedPsw = prefs.getString("lockPsw", null);
        fingerHelper = new com.wei.android.lib.fingerprintidentify.FingerprintIdentify(mContext);
        tv_tip.setText("请输入手势密码");
        // A lock counts as active only when both a stored hash exists and lockEnable is true.
        if (!TextUtils.isEmpty(savedPsw) && isLockEnabled(this)) {
            if (mode == 3) { // 准备修改手势
                lock9View.setShowGestures(prefs.getBoolean("showGestures", true));
                tv_tip.setText("请输入手势密码");
            } else {// 登录验证
                if (mode == 2 || mode == 4) {//要求验证手势
                    lock9View.setShowGestures(prefs.getBoolean("showGestures", true));
                }
                if ((mode == 2 || mode == 4) && hasAlternativeUnlock()) {
                    tv_tip.setText("请输入手势密码 或 指纹解锁");
                    fingerHelper.resumeIdentify();
                    // Listens for up to 5 fingerprint attempts; success reports true together with
                    // the mode, and finishes without any gesture.
                    fingerHelper.startIdentify(5, new com.wei.android.lib.fingerprintidentify.base.BaseFingerprint.IdentifyListener() {
                        @Override
                        public void onSucceed() {
                            Intent intent = new Intent();
                            intent.putExtra(resultExtra, true);
                            intent.putExtra(stateExtra, mode);
                            setResult(0x1005, intent);
                            finish();
                        }

                        @Override
                        public void onNotMatch(int count) {
                            tv_tip.setTextColor(Color.RED);
                            // The shown number is 5 minus the count from the listener; for example
                            // a count of 3 shows 2.
                            tv_tip.setText("指纹验证错误" + (5 - count) + "次，请重新输入");
                            handler.removeCallbacksAndMessages(null);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tv_tip.setTextColor(darkGrey);
                                    tv_tip.setText(hasAlternativeUnlock() ? "请输入手势密码 或 指纹解锁" : "请输入手势密码");
                                    // Listening restarts only after the 2-second message reset.
                                    fingerHelper.resumeIdentify();
                                }
                            }, 2000);
                        }

                        @Override
                        public void onFailed(boolean b) {
                            tv_tip.setText("验证失败");
                            // A fingerprint failure goes straight to the forced-logout dialog.
                            showTooManyErrorsDialog();
                        }

                        @Override
                        public void onStartFailedByDeviceLocked() {
                            tv_tip.setText("验证失败，请使用手势解锁");
                        }
                    });
                }
            }
            tv_jump.setText("忘记手势");
        } else {
            // With no active lock, modes 1 and 2 offer skip and modes 3 and 4 show no label; mode
            // then becomes 1, so any drawing starts creating a gesture.
            if (mode == 1 || mode == 2) {// 创建手势密码
                tv_jump.setText("跳过");
                tv_tip.setText("请设置手势密码");
            } else {
                tv_jump.setText("");
            }

            mode = 1;
        }
        tv_jump.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Stops fingerprint listening so its callbacks do not reach a destroyed screen.
        if (fingerHelper != null) {
            fingerHelper.cancelIdentify();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Listening is paused here and resumed in onResume, so fingerprints are read only while
        // the screen is in front.
        fingerHelper.cancelIdentify();
    }

    @Override
    protected void onResume() {
        super.onResume();
        fingerHelper.resumeIdentify();
    }
}
