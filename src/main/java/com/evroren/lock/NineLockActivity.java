/*
 * Reads a 3x3 pattern through Lock9View.CallBack and, depending on the psw_state extra (4096 to
 * 4100), checks, sets, clears or changes the pattern, or enrolls a fingerprint. Patterns are MD5
 * hex-hashed and compared with savedPassword, which starts as the stored hash and is reused for
 * the first entry in the draw-twice flows. Results go to LockPrefs' SharedPreferences and back to
 * the caller through setResult with psw_state echoed. Fingerprint scanning starts in onResume only
 * for state 4100 with stored type 30578, and pause and resume then cancel and resume it.
 */
package com.evroren.lock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.ObjectAnimator;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 九宫格手势密码界面，支持指纹验证
 */
public class NineLockActivity extends FragmentActivity implements Lock9View.CallBack {

    Activity activity;
    /**
     * Comes from the "headIcon" intent extra and may be null.
     */
    Bitmap headBitmap;
    RoundedImageView headIcon;
    Lock9View patternView;
    /**
     * Holds the stored hash after onCreate; in the set and change flows it is replaced by the
     * first-entry hash and reset to null on a mismatch.
     */
    String savedPassword;
    Handler handler = new Handler();
    /**
     * Decremented on each wrong pattern in states 4096 and 4100; at zero the activity finishes
     * with failure.
     */
    int remainingTries = 3;
    private SharedPreferences prefs;
    /**
     * Opens the second and third phases of state 4099 once the old pattern has matched.
     */
    boolean oldPasswordVerified = false;
    TextView tipText, forgotText, jumpText;
    int pswState;
    LockPrefs lockPrefs;
    ImageView stateIcon;
    com.wei.android.lib.fingerprintidentify.FingerprintIdentify fingerprintIdentify;
    /**
     * Set by startFingerprint; lifecycle methods cancel or resume scanning only when it is true.
     */
    private boolean fingerprintStarted = false;

    /**
     * 延迟1s,重新启动指纹识别
     */
    private void delayRestartFingerprint() {
        // Clears everything queued on the Handler before resuming scanning, so any pending step
        // posted earlier is dropped too.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacksAndMessages(null);
                fingerprintIdentify.resumeIdentify();
            }
        }, 1000);
    }

    /**
     * md5加密
     */
    public static String md5(String s) {
        // Each byte is masked with 0xFF so negative bytes don't sign-extend, and one-digit values
        // get a leading zero, giving 32 hex characters; for example, byte 0x0A gives "0a" and byte
        // -1 gives "ff".
        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");
            m.reset();
            m.update(s.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] digest = m.digest();
        StringBuffer md5 = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            if (Integer.toHexString(0xFF & digest[i]).length() == 1)
                md5.append("0").append(Integer.toHexString(0xFF & digest[i]));
            else
                md5.append(Integer.toHexString(0xFF & digest[i]));
        }
        return md5.toString();
    }

    /**
     * 初始化控件
     */
    private void initViews(){
        headIcon = (RoundedImageView) findViewById(R.id.head_icon);
        patternView = (Lock9View) findViewById(R.id.lock_9_view);
        tipText = (TextView) findViewById(R.id.tv_tip);
        forgotText = (TextView) findViewById(R.id.tv_forgot_lock_psw);
        jumpText = (TextView) findViewById(R.id.tv_jump);
        stateIcon = (ImageView) findViewById(R.id.img_state);

        /**
         * 设置手势监听
         */
        patternView.setCallBack(this);

        /**
         * 初始化指纹识别组件
         */
        fingerprintIdentify = new com.wei.android.lib.fingerprintidentify.FingerprintIdentify(this);

        // Sets the opening prompt for each state. In 4100 the text depends on the stored type, and
        // any type other than 30577 or 30578 keeps the layout's text.
        switch (pswState) {

            case 4096:
                tipText.setText("请绘制手势密码");
                break;

            case 4097:
                // Clears the loaded hash so the set flow starts at its first entry even when a
                // pattern is already stored.
                this.savedPassword = null;
                tipText.setText("请绘制手势密码");
                break;

            case 4098:
                if (savedPassword == null)
                    tipText.setText("请先绘制手势密码");
                break;

            case 4099:
                tipText.setText("请绘制旧手势密码");
                break;

            case 4100:
                if (lockPrefs.getPwdType() == 30577) {
                    tipText.setText("请绘制手势密码");
                } else if (lockPrefs.getPwdType() == 30578) {
                    tipText.setText("请验证指纹或绘制手势密码");
                }
                break;
        }

        // The header image fades in from half to full opacity, and only when a bitmap was
        // supplied.
        if (headBitmap != null) {
            headIcon.setImageBitmap(headBitmap);
            final AlphaAnimation animation = new AlphaAnimation(0.5F, 1F);
            headIcon.startAnimation(animation);
        }
    }

    /**
     * 加密
     */
    private String hashPassword(String password) {
        return md5(password);
    }

    /**
     * 启动指纹识别
     */
    private void startFingerprint() {

        stateIcon.setVisibility(View.VISIBLE);

        fingerprintIdentify.resumeIdentify();
        // Allows at most 3 fingerprint attempts.
        fingerprintIdentify.startIdentify(3, new com.wei.android.lib.fingerprintidentify.base.BaseFingerprint.IdentifyListener() {

            @Override
            public void onSucceed() {
                tipText.setText("验证成功");
                stateIcon.setImageResource(R.drawable.finger_green);

                // Scanning stops before the one-second delay, so no further reads arrive before
                // the activity finishes.
                fingerprintIdentify.cancelIdentify();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishWithSuccess();
                    }
                }, 1000);
            }

            @Override
            public void onFailed(boolean isDeviceLocked) {
                Log.v("onFailed", "onFailed");
                tipText.setText("验证失败");
                stateIcon.setImageResource(R.drawable.finger_red);

                // Shakes the icon by half a pixel left and right over 500 ms, and the activity
                // stays open.
                ObjectAnimator.ofFloat(stateIcon, "translationX", new float[]{0.5F, -0.5F, 0.5F, -0.5F, 0.0F})
                        .setDuration(500)
                        .start();
            }

            @Override
            public void onStartFailedByDeviceLocked() {
            }

            @Override
            public void onNotMatch(int remainingTimes) {
                Log.v("onNotMatch", "onNotMatch");
                // Shows the listener's count as it is given.
                tipText.setText("验证失败，还有" + remainingTimes + "次机会");
                stateIcon.setImageResource(R.drawable.finger_red);

                ObjectAnimator.ofFloat(stateIcon, "translationX", new float[]{0.5F, -0.5F, 0.5F, -0.5F, 0.0F})
                        .setDuration(500)
                        .start();

                delayRestartFingerprint();
            }
        });

        fingerprintStarted = true;
    }

    /**
     * 密码校验成功
     */
    private void finishWithSuccess() {
        // Result code 4102 carries psw_state back so the caller can tell which flow succeeded.
        Intent intent = new Intent();
        intent.putExtra("psw_state", pswState);
        setResult(4102, intent);
        finish();
    }

    /**
     * 校验密码是否正确
     */
    private boolean checkPassword(String password) {
        // Returns false when savedPassword is null, because String.equals(null) is false.
        String passwordHashed = hashPassword(password);
        return passwordHashed.equals(savedPassword);
    }

    /**
     * 密码校验失败
     */
    private void finishWithFailure() {
        // Result code 4103, also carrying psw_state.
        Intent intent = new Intent();
        intent.putExtra("psw_state", pswState);
        setResult(4103, intent);
        finish();
    }

    /**
     * 手势密码绘制完成回调函数
     */
    @Override
    public void onPatternComplete(String password) {
        // The length-4 minimum applies only when there is no hash to compare against, that is, on
        // a first entry. In state 4100 with a stored hash, a 3-long pattern is checked normally
        // and counts as a wrong try.
        if (savedPassword == null && password.length() < 4) {
            tipText.setText("手势过于简单");
            return;
        }

        /*
         * 根据当前页面的类型来执行对应的操作
         */
        switch (pswState) {
            case 4096:
                if (checkPassword(password)) {
                    // Putting null removes the stored hash, and the type goes back to the 30576
                    // default.
                    prefs.edit().putString(LockPrefs.lockPswKey, null)
                            .putInt(LockPrefs.pwdTypeKey, 30576).apply();
                    finishWithSuccess();
                    return;
                } else {
                    remainingTries--;
                    if (remainingTries <= 0) {
                        finishWithFailure();
                    } else {
                        tipText.setText("手势错误，还有" + remainingTries + "次机会");
                    }
                }
                break;

            // Two steps: the first draw is hashed into savedPassword, and the second must match
            // it; a match stores the hash and type 30577.
            case 4097:
                if (savedPassword == null) {
                    savedPassword = hashPassword(password);
                    tipText.setText("请再输入一次");
                } else {
                    if (checkPassword(password)) {
                        prefs.edit().putString(LockPrefs.lockPswKey, savedPassword)
                                .putInt(LockPrefs.pwdTypeKey, 30577).apply();
                        Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
                        finishWithSuccess();
                    } else {
                        tipText.setText("两次输入不一致，请重试");
                        savedPassword = null;
                    }
                }
                break;

            // The same two-step draw, but it saves only the hash and then checks fingerprint
            // support. If support is missing, it returns with savedPassword still set, so the next
            // draw is compared again.
            case 4098:
                if (savedPassword == null) {
                    savedPassword = hashPassword(password);
                    tipText.setText("请再输入一次");
                } else {
                    if (checkPassword(password)) {
                        prefs.edit().putString(LockPrefs.lockPswKey, savedPassword).apply();

                        if (!fingerprintIdentify.isHardwareEnable()) {
                            tipText.setText("该设备不支持指纹");
                            return;
                        } else if (!fingerprintIdentify.isFingerprintEnable()) {
                            tipText.setText("未启用指纹");
                            return;
                        } else if (!fingerprintIdentify.isRegisteredFingerprint()) {
                            tipText.setText("未录制指纹，请去系统设置录制指纹");
                            return;
                        }

                        /*
                         * 若设备支持指纹，则显示指纹设置界面
                         */
                        tipText.setText("请验证指纹");
                        FingerLockDialog fingerDialog = new FingerLockDialog();
                        // On success the type becomes 30578. On cancel the activity finishes
                        // without calling setResult, so the caller gets the default
                        // RESULT_CANCELED.
                        fingerDialog.setCallback(new FingerLockDialog.FingerLockCallback() {
                            @Override
                            public void onSuccess(int pswMode) {
                                //保存验证类型为指纹
                                prefs.edit().putInt(LockPrefs.pwdTypeKey, 30578).apply();
                                finishWithSuccess();
                            }

                            @Override
                            public void onFailure(int pswMode) {
                                //验证失败
                                finishWithFailure();
                            }

                            @Override
                            public void onCancelled() {
                                finish();
                            }
                        });
                        fingerDialog.show(getSupportFragmentManager(), "lock");

                    } else {
                        tipText.setText("两次输入不一致，请重试");
                        savedPassword = null;
                    }
                }
                break;

            // Three phases: match the stored hash, draw a new pattern, then confirm it. Clearing
            // savedPassword after the first phase turns the length-4 minimum back on, and wrong
            // old patterns have no try limit here.
            case 4099:
                if (!oldPasswordVerified && checkPassword(password)) {
                    savedPassword = null;
                    oldPasswordVerified = true;
                    tipText.setText("请绘制新密码");
                } else if (oldPasswordVerified && savedPassword == null) {
                    savedPassword = hashPassword(password);
                    tipText.setText("请再次绘制密码");
                } else if (oldPasswordVerified && savedPassword != null) {
                    if (checkPassword(password)) {
                        // Only the hash is replaced; the stored type stays as it was.
                        prefs.edit().putString(LockPrefs.lockPswKey, savedPassword).apply();
                        finishWithSuccess();
                    } else {
                        tipText.setText("两次输入不一致请再次绘制密码");
                        savedPassword = null;
                    }
                } else {
                    tipText.setText("旧密码不正确，请重试");
                }
                break;

            // Only checks the pattern, with the same 3-try limit as state 4096.
            case 4100:
                if (checkPassword(password)) {
                    finishWithSuccess();
                } else {
                    remainingTries--;
                    if (remainingTries <= 0) {
                        finishWithFailure();
                    } else {
                        tipText.setText("手势错误，还有" + remainingTries + "次机会");
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nine_lock);

        this.activity = this;
        // LockPrefs must exist before the state and stored hash are read, and both must be set
        // before initViews, whose switch depends on them.
        lockPrefs = new LockPrefs(activity);

        /**
         * tag锁状态
         */
        pswState = getIntent().getIntExtra("psw_state", 4100);
        /**
         * 保存的密码
         */
        savedPassword = lockPrefs.getLockPsw();
        headBitmap = getIntent().getParcelableExtra("headIcon");

        prefs = lockPrefs.getPrefs();

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only when scanning was started; in the other states it never is.
        if (fingerprintIdentify != null && fingerprintStarted) {
            fingerprintIdentify.cancelIdentify();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (fingerprintIdentify != null && fingerprintStarted) {
            fingerprintIdentify.cancelIdentify();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // fingerprintIdentify is always set by initViews in onCreate. The first start happens
        // here, so scanning begins only once the activity is visible.
        if (fingerprintIdentify != null && fingerprintStarted) {
            fingerprintIdentify.resumeIdentify();
        } else if (pswState == 4100 && lockPrefs.getPwdType() == 30578 && !fingerprintStarted) {
            startFingerprint();
        }
    }

}
