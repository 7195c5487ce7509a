/*
 * Screen that runs three flows chosen by the reset_flag extra: registration (0), password reset
 * (1) and completing a profile for a phone number passed in (2). onResume reads the flag and calls
 * initPage once to set the title, button label and which fields show; for flag 2 this waits for
 * HttpManager.startNormal to call back. Requesting a code checks the phone, starts a one-second
 * Timer whose ticks reach the UI through handler, and posts to the server; a failed send resets
 * the countdown. registClick checks every field, hashes the password with Md5Util and calls
 * register or resetPassword according to the button label. Their server callbacks hand over to
 * LoginActivity to log in or log out.
 */
package com.talvoria.qtx.activity.user;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sys.WebViewContainerActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.misc.Prefs;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.Md5Util;
import com.talvoria.qtx.custom.tools.NetworkUtils;
import com.talvoria.qtx.custom.tools.PermissionUtils;
import com.talvoria.qtx.custom.tools.PhoneUtils;
import com.talvoria.qtx.custom.tools.UrlUtils;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.update.UpdateChecker;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.common.table.CusEditTextForLoginAndRegist;
import com.talvoria.qtx.parse.ApiResponse;
import com.talvoria.qtx.receiver.SMSBroadcastReceiver;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册
 */
public class RegistAndRestActivity extends BaseActivity {
    @BindView(R.id.topbar)
    CusTopBar cusTopBar;

    @BindView(R.id.phone)
    CusEditTextForLoginAndRegist et_phone;

    @BindView(R.id.realName)
    CusEditTextForLoginAndRegist et_realName;

    @BindView(R.id.get_vcode)
    TextView tv_getVcode;

    @BindView(R.id.vcode)
    CusEditTextForLoginAndRegist et_vcode;

    @BindView(R.id.new_psw)
    CusEditTextForLoginAndRegist et_new_psw;

    @BindView(R.id.regist)
    Button btn_regist;

    @BindView(R.id.to_login)
    TextView tv_tologin;

    @BindView(R.id.tv_real_name)
    TextView tv_real_name;

    @BindView(R.id.tv_protocal)
    TextView tv_protocal;

    @BindView(R.id.tv_conceal)
    TextView tv_conceal;

    @BindView(R.id.cb_agree)
    CheckBox cb_agree;

    @BindView(R.id.rl_agreeeprotocal)
    RelativeLayout rl_agreeeprotocal;

    /**
     * Set by startCountdown; resetCountdown and onDestroy cancel it and set it back to null.
     */
    private Timer timer;
    /**
     * Replaced on every onStart by registerSmsReceiver, which unregisters the previous instance
     * first; onDestroy unregisters it.
     */
    private SMSBroadcastReceiver smsReceiver;

    /**
     * Read from the reset_flag extra in onResume, defaulting to 0. It also decides whether the
     * agreement checkbox is enforced and how toLogin, register and onPause behave.
     */
    private int resetFlag = 0; // 0 注册 1 重置 2 完善个人信息
    /**
     * Guards initPage so that repeated onResume calls set up the views and the click listener only
     * once.
     */
    private boolean pageInitialized = false;

    /**
     * Seconds left before another code may be requested. It is decremented on the timer thread and
     * read on the main thread in updateCountdown.
     */
    private int countdown = 60; // 倒计时时间(s)
    /**
     * The no-argument constructor binds to the Looper of the thread that creates the activity.
     * Message 0, sent by the timer task on each tick, is the only one it acts on.
     */
    private Handler handler = new Handler() { // 子线程中不能更新界面，通过handler调用主线程更新界面
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) { // 更新倒计时
                updateCountdown();
            }
        }
    };

    /**
     * Builds the intent for the profile flow: flag 2 plus the phone number that initPage copies
     * into the phone field.
     */
    public static Intent newIntent(Context context, String phone) {
        Intent intent = new Intent(context, RegistAndRestActivity.class);
        intent.putExtra("phoneNumber", phone);
        intent.putExtra("reset_flag", 2);
        return intent;
    }

    /**
     * Becomes true only after both RECEIVE_SMS and READ_SMS are granted, and false on either
     * denial.
     */
    boolean smsReadable = false;

    /**
     * Second step of the chain started by requestReceiveSmsPermission; records the READ_SMS answer
     * in smsReadable.
     */
    private void requestReadSmsPermission() {
        PermissionUtils.requestPermission(
                RegistAndRestActivity.this,
                android.Manifest.permission.READ_SMS,
                new PermissionUtils.PermissionResultListener() {
                    @Override
                    public void onGranted() {
                        smsReadable = true;
                    }

                    @Override
                    public void onDenied() {
                        smsReadable = false;
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so any read of it in the base class's onCreate sees
        // false.
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_regist);

        // 申请短信权限
        Prefs prefs = new Prefs(mContext, "smsPermission");
        // The "checked" preference limits the SMS permission request to the first time this screen
        // opens. It is stored as true right after the request starts, whatever the user answers.
        if (!prefs.getBoolean("checked", false)) {
            requestReceiveSmsPermission();
            prefs.putBoolean("checked", true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        unregisterReceiver(smsReceiver);
    }

    /**
     * Sets up the views for the given flag. Flag 0 registers and tries to prefill the phone from
     * the device. Flag 1 resets the password: it hides the real name, login link and agreement row
     * and prefills the saved login name. Flag 2 prefills the phone from the intent. Any non-empty
     * login name is written to the phone field, and focus moves to the code field.
     */
    private void initPage(int flag) {
        if (pageInitialized) {
            return;
        }
        pageInitialized = true;
        View statusView = (View) findViewById(R.id.v_status_bg);
        // Sizes the placeholder view to the status bar height; requestLayout applies the changed
        // LayoutParams.
        statusView.getLayoutParams().height = getStatusBarHeight();
        statusView.requestLayout();

        cusTopBar.applyStyle(CusTopBar.TopBarStyle.DARK);
        cusTopBar.setTitle("");

        // Wired here rather than through @OnClick, so registClick receives the button as v.
        btn_regist.setOnClickListener((v) -> {
            registClick(btn_regist);
        });

        ViewUtils.setupPasswordToggle(mContext, et_new_psw.getEditText());

        String loginname = null;
        switch (flag) {
            case 0:
                // 注册
                MobclickAgent.onEvent(mContext, "regist_enter"); // 进入注册
                common_title.setText("注册");
                btn_regist.setText("立即注册");
                ViewUtils.setupTextRendering(tv_tologin);
                rl_agreeeprotocal.setVisibility(View.VISIBLE);
                // 填写登录手机号
                try {
                    // loginname takes the same number, so the block after the switch writes it
                    // into the field again and moves focus to the code field. Any exception here
                    // is only logged and leaves the field unchanged.
                    String cellPhone = readPhoneNumber().toString();
                    loginname = cellPhone;
                    if (!TextUtils.isEmpty(cellPhone)) {
                        if (TextUtils.isEmpty(et_phone.getText())) {
                            et_phone.getEditText().setText(cellPhone);
                        }
                    }
                } catch (Exception e) {
                    AppLog.error("error", "获取手机号码失败");
                }

                break;
            case 1:
                common_title.setText("重置密码");
                btn_regist.setText("重置密码");
                tv_tologin.setVisibility(View.GONE);
                et_realName.setVisibility(View.GONE);
                tv_real_name.setVisibility(View.GONE);

                rl_agreeeprotocal.setVisibility(View.GONE);

                // Reset prefills the login name from system_config. register writes that key on
                // success, and toLogin clears it in flag 2.
                Prefs prefs = new Prefs(mContext, "system_config");
                loginname = prefs.getString("config_loginname", "");
                break;
            case 2:
                // 完善个人信息
                common_title.setText("完善个人信息");
                btn_regist.setText("立即注册");
                ViewUtils.setupTextRendering(tv_tologin);
                ViewUtils.setupTextRendering(tv_protocal);
                ViewUtils.setupTextRendering(tv_conceal);
                rl_agreeeprotocal.setVisibility(View.VISIBLE);
                // The phone number put into the intent by newIntent.
                loginname = getIntent().getStringExtra("phoneNumber");
                break;
        }
        if (!TextUtils.isEmpty(loginname)) {
            et_phone.getEditText().setText(loginname);
            et_vcode.getEditText().requestFocus();
        }
    }

    /**
     * Reached through a debounced listener set by the view binding. It checks the network and the
     * phone before anything else. The countdown starts before the request is sent, so the button
     * is disabled at once; resetCountdown re-enables it if the send fails.
     */
    @OnClick(R.id.get_vcode)
    public void getVcode(View v) {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            AppUtils.showToast(getApplicationContext(), "请检查网络设置");
            return;
        }

        // 手机号判定
        String phoneNumber = et_phone.getText().toString();
        // A failure of the field's own check only alerts and shakes; the format check below also
        // shows a message.
        if (!et_phone.isInputValid(false)) {
            et_phone.setAlert();
            ViewUtils.shake(et_phone);
            return;
        }

        if (!AppUtils.isPhoneNumber(phoneNumber)) {
            et_phone.setAlert();
            ViewUtils.shake(et_phone);
            AppUtils.showMessage(mContext, "请输入正确的手机号");
            return;
        }

        // 准备获取验证码
        startCountdown();
        sendSmsCode(phoneNumber);
    }

    /**
     * Resets countdown to 60, disables the code button and schedules a daemon Timer that fires at
     * once and then every 1000 ms. The first tick runs immediately: 60 becomes 59, so the label
     * reads "59秒" straight away.
     */
    private void startCountdown() {
        countdown = 60;
        tv_getVcode.setEnabled(false);

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                countdown--; // 每次减一秒
                handler.sendEmptyMessage(0); // 通过handler中转给主线程中更新倒计时
            }

        };
        timer = new Timer(true);
        timer.schedule(timerTask, 0, 1000); // 每隔一秒执行一次任务 --> timerTask中的run方法
    }

    /**
     * Posts the phone number to the sendSmsCode endpoint. Response code 1 means the SMS was sent,
     * and focus moves to the code field. Any other code, or a network error, calls resetCountdown
     * so the user can ask again at once.
     */
    private void sendSmsCode(String phone) {
        showProgress();

        /**
         * 向后台获取短信验证码
         */
        HashMap<String,String> params = new HashMap<>();
        params.put("phone", phone);
        HttpManager.getPrimaryService().post(this, UrlConfig.getAppUrl("sendSmsCode"), params, new ResultCallback() {
            @Override
            public void onSuccess(final String result) {
                dismissProgress();
                ApiResponse resp = new ApiResponse(result);// 解析返回数据
                int code = resp.getBean().getCode();
                if (1 == code) {
                    AppUtils.showToast(getApplicationContext(), "验证码发送成功");
                    et_vcode.getEditText().requestFocus();
                } else {
                    resetCountdown();
                }
            }

            @Override
            public void onError(String error) {
                AppUtils.showToast(mContext, error);
                resetCountdown();
                dismissProgress();
            }
        });
    }

    /**
     * Runs on the main thread for each tick. Starting from 60, ticks 1 to 59 show 59 down to 1
     * seconds. The sixtieth tick brings countdown to 0 and restores the button instead of showing
     * 0.
     */
    private void updateCountdown() {
        if (countdown <= 0) {
            resetCountdown();
        } else {
            tv_getVcode.setText(countdown + "秒");
            tv_getVcode.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_hint));
        }
    }

    /**
     * Called when the countdown ends and when sendSmsCode fails. It cancels the timer, sets the
     * resend label and blue color, and re-enables the button.
     */
    private void resetCountdown() {
        countdown = 60; // reset
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        tv_getVcode.setText("重新发送");
        tv_getVcode.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_blue_light));
        tv_getVcode.setEnabled(true);
    }

    /**
     * Sets loginRequested so onPause skips startNormal. In flag 2 it clears the saved login name,
     * starts LoginActivity as a new task with the old task cleared, and finishes. Otherwise
     * LoginActivity is opened on top and this screen stays in the back stack.
     */
    @OnClick(R.id.to_login)
    public void toLogin(View v) {
        loginRequested = true;
        if (resetFlag == 2) {
            Prefs prefs = new Prefs(mContext, "system_config");
            prefs.putString("config_loginname", "");
            Intent intent = new Intent(RegistAndRestActivity.this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            startActivity(new Intent(RegistAndRestActivity.this, LoginActivity.class));
        }
    }

    /**
     * Returns null, so register and resetPassword send "tmp" as openId.
     */
    private String getOpenId() {
        return null;
    }

    /**
     * Registers a new receiver for incoming-SMS broadcasts at the highest priority, first
     * unregistering any earlier one so that repeated onStart calls leave only one registered. A
     * code it extracts fills the code field, and focus moves to the real name field.
     */
    private void registerSmsReceiver() {
        Context context = RegistAndRestActivity.this;
        if (smsReceiver != null) {
            context.unregisterReceiver(smsReceiver);
        }
        smsReceiver = new SMSBroadcastReceiver();
        IntentFilter smsFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        smsFilter.setPriority(Integer.MAX_VALUE);//设置优先级，最高
        context.registerReceiver(smsReceiver, smsFilter);
        smsReceiver.setCodeListener(new SMSBroadcastReceiver.SmsCodeListener() {
            @Override
            public void onCodeReceived(String code) {
                et_vcode.getEditText().setText(code);
                et_realName.getEditText().requestFocus();
            }
        });
    }

    /**
     * Reads the device number through PhoneUtils and removes "+86", so "+86" followed by 11 digits
     * leaves just those 11 digits. A null or empty result is returned unchanged.
     */
    private String readPhoneNumber() {
        PhoneUtils phoneUtils = new PhoneUtils(getApplicationContext());
        String phoneNumber = phoneUtils.getPhoneNumber();
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = phoneNumber.replace("+86","");
        }
        return phoneNumber;
    }

    /**
     * First step of the chain: READ_SMS is requested only if RECEIVE_SMS is granted.
     */
    private void requestReceiveSmsPermission() {
        PermissionUtils.requestPermission(
                RegistAndRestActivity.this,
                android.Manifest.permission.RECEIVE_SMS,
                new PermissionUtils.PermissionResultListener() {
                    @Override
                    public void onGranted() {
                        requestReadSmsPermission();
                    }

                    @Override
                    public void onDenied() {
                        smsReadable = false;
                    }
                });
    }

    /**
     * Checks the phone, code, real name, password and agreement in that order, stopping at the
     * first failure with an alert and shake. It then checks the network and sends the request that
     * matches the button label.
     */
    public void registClick(View v) {
        // 手机号判定
        String phoneNumber = et_phone.getText().toString();
        if (!et_phone.isInputValid(false)) {
            et_phone.setAlert();
            ViewUtils.shake(et_phone);
            et_phone.getEditText().requestFocus();
            return;
        }

        if (!AppUtils.isPhoneNumber(phoneNumber)) {
            et_phone.setAlert();
            ViewUtils.shake(et_phone);
            AppUtils.showMessage(mContext, "请输入正确的手机号");
            et_phone.getEditText().requestFocus();
            return;
        }

        // 验证码
        String vcode = et_vcode.getText().toString();
        if (!et_vcode.isInputValid(false)) {
            et_vcode.setAlert();
            ViewUtils.shake(et_vcode);
            et_vcode.getEditText().requestFocus();
            return;
        }

        // 真实姓名
        String realName = et_realName.getText().toString().trim();
        // The real name is required only while the button shows the register label, which initPage
        // sets for flags 0 and 2; in flag 1 the field is hidden and skipped.
        if (!et_realName.isInputValid(false) && "立即注册".equals(btn_regist.getText().toString())) {
            et_realName.setAlert();
            ViewUtils.shake(et_realName);
            et_realName.getEditText().requestFocus();
            return;
        }

        // 密码
        String new_psw = et_new_psw.getText().toString();
        if (!et_new_psw.isInputValid(false)) {
            et_new_psw.setAlert();
            ViewUtils.shake(et_new_psw);
            return;
        }

        // The pattern allows 6 to 12 characters other than newline, so "abc12" (5 characters) is
        // rejected.
        if (!UrlUtils.matches(new_psw, "[^\n]{6,12}")) {
            et_new_psw.setAlert();
            ViewUtils.shake(et_new_psw);
            AppUtils.showMessage(mContext, getResources().getString(R.string.validate_error_psw));
            return;
        }

        // 应用授权协议
        if (!cb_agree.isChecked() && (resetFlag == 0 || resetFlag == 2)) {
            AppUtils.showToast(RegistAndRestActivity.this, "请先同意应用许可协议");

            // Reassigns v so the whole agreement row shakes instead of the clicked button.
            v = findViewById(R.id.rl_agreeeprotocal);
            YoYo.with(Techniques.Shake).duration(400).playOn(v);
            return;
        }

        // 网络判定
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            AppUtils.showToast(getApplicationContext(), "请检查网络设置");
            return;
        }
        String openId = getOpenId();
        // The label set by initPage picks the request: flags 0 and 2 register, flag 1 resets. Both
        // get the password after Md5Util.md5 with argument 32, not the typed text.
        if ("立即注册".equals(btn_regist.getText().toString())) {
            register(realName, openId, phoneNumber, vcode, Md5Util.md5(new_psw, 32));// 注册
        } else {
            resetPassword(openId, phoneNumber, vcode, Md5Util.md5(new_psw, 32)); // 重置密码
        }
    }

    /**
     * Sends openId, phone, SMS code and hashed password to modifyPw. Only code 1 together with
     * data "ok" logs out through LoginActivity and finishes the screen. Code 1 with other data
     * only shows the server message. Other codes show the server message, or a default failure
     * text when it is empty.
     */
    private void resetPassword(String openId, String phoneNumber, String vcode, String md5Psw) {
        showProgress();

        /**
         * 修改秘密
         */
        HashMap<String,String> params = new HashMap<>();
        params.put("openId", TextUtils.isEmpty(openId) ? "tmp" : openId);
        params.put("phone", phoneNumber);
        params.put("smsCode", vcode);
        params.put("newpw", md5Psw);
        HttpManager.getPrimaryService().request(this, UrlConfig.getAppUrl("modifyPw"), params, new ResultCallback() {
            @Override
            public void onSuccess(final String result) {
                dismissProgress();
                ApiResponse resp = new ApiResponse(result);// 解析返回数据
                int code = resp.getBean().getCode();
                if (1 == code) {
                    AppUtils.showToast(getApplicationContext(), resp.getBean().getMsg());
                    /**
                     * data字段 ok 表示成功，其他表示失败.
                     */
                    if ("ok".equals(resp.getBean().getData())) {
                        LoginActivity.logout(RegistAndRestActivity.this, true);
                        finish();
                    }
                } else {
                    AppUtils.showToast(getApplicationContext(), TextUtils.isEmpty(resp.getBean().getMsg()) ? "修改失败" : resp.getBean().getMsg());
                }
            }

            @Override
            public void onError(String error) {
                dismissProgress();
                AppUtils.showToast(getApplicationContext(), "修改失败");
            }
        });
    }

    /**
     * Sends the real name, openId, phone, code and hashed password to phoneRegister. On code 1 the
     * phone is saved as the login name before data is checked. With data "ok", flag 2 logs out
     * through LoginActivity, while other flags store the phone and hash and start auto login.
     * loginRequested is set so onPause skips startNormal.
     */
    private void register(String realName, String openId, String phoneNumber, String vcode, String md5Psw) {
        showProgress();

        HashMap<String,String> params = new HashMap<>();
        params.put("realname", realName);
        params.put("openId", TextUtils.isEmpty(openId) ? "tmp" : openId);
        params.put("phone", phoneNumber);
        params.put("smsCode", vcode);
        params.put("pw", md5Psw);
        HttpManager.getPrimaryService().request(this, UrlConfig.getAppUrl("phoneRegister"), params, new ResultCallback() {
            @Override
            public void onSuccess(final String result) {
                dismissProgress();
                ApiResponse resp = new ApiResponse(result);// 解析返回数据
                int code = resp.getBean().getCode();
                if (1 == code) {
                    AppUtils.showToast(getApplicationContext(), resp.getBean().getMsg());
                    /**
                     * 保存登录用户名
                     */
                    Prefs prefs = new Prefs(mContext, "system_config");
                    prefs.putString("config_loginname", phoneNumber);
                    /**
                     * 保存登录用户密码,reset_flag = 0 注册, 1 重置密码, 2 完善个人信息
                     */
                    if ("ok".equals(resp.getBean().getData())) {
                        AppUtils.showToast(getApplicationContext(), "注册成功");
                        loginRequested = true;
                        if (resetFlag == 2) {
                            LoginActivity.logout(mContext, true);
                        } else {
                            LoginActivity.saveCredentials(mContext, phoneNumber, md5Psw);
                            LoginActivity.autoLogin(RegistAndRestActivity.this);
                        }
                        return;
                    }
                } else {
                    AppUtils.showToast(getApplicationContext(), TextUtils.isEmpty(resp.getBean().getMsg()) ? "注册失败2" : resp.getBean().getMsg());
                }
            }

            @Override
            public void onError(String error) {
                dismissProgress();
                AppUtils.showToast(getApplicationContext(), "注册失败" + error);
            }
        });
    }

    /**
     * 用户协议
     *
     */
    @OnClick(R.id.tv_protocal)
    void tv_protocal() {
        // Opens the license agreement page from UrlConfig in WebViewContainerActivity, using the
        // agreement title.
        Context context = RegistAndRestActivity.this;
        String url = UrlConfig.getServiceAndroidUrl();
        Intent intent = WebViewContainerActivity.getStartIntent(context, "应用许可协议", url, false, false, false);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start; registerSmsReceiver unregisters the previous receiver before adding
        // a new one.
        registerSmsReceiver();
    }

    /**
     * Set when the screen hands over to login through toLogin or a successful registration. While
     * it is false, pausing the flag 2 screen calls HttpManager.startNormal with no listener.
     */
    private boolean loginRequested = false;
    @Override
    protected void onPause() {
        super.onPause();

        if (resetFlag == 2 && !loginRequested) {
            HttpManager.startNormal(mContext, null);
        }
    }

    /**
     * Reads the flag on every resume. For flag 2 a progress dialog shows, and the page is built in
     * onResult whatever its success value; onFailure closes the screen instead. Other flags build
     * the page at once, and pageInitialized stops later resumes from building it again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resetFlag = getIntent().getIntExtra("reset_flag", 0); // 默认注册 0 补齐信息 2

        if (resetFlag == 2) {
            showProgress();

            HttpManager.startNormal(RegistAndRestActivity.this, new UpdateChecker.UpdateListener() {
                @Override
                public void onResult(boolean success) {
                    dismissProgress();
                    initPage(resetFlag);
                }

                @Override
                public void onFailure() {
                    AppUtils.showToast(mContext, "系统异常，请稍候再试");
                    finish();
                    return;
                }

            });
        } else {
            initPage(resetFlag);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is passed on to LoginActivity.handleActivityResult.
        LoginActivity.handleActivityResult(mContext, requestCode, resultCode, data);
    }
}
