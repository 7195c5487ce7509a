/*
 * Lets the user switch the account to a new phone number. getCode checks the network and the
 * number, disables the code button with a 60-step countdown, and asks the server to send an SMS
 * code. The countdown decrements a shared counter on a Timer thread and posts message 0 to
 * countdownHandler, which updates the button on the main thread; any send failure restores the
 * button. change posts the number and code, and on success stores the number as login name and
 * logs out. onDestroy stops the timer and drops pending messages so no tick reaches the views
 * afterwards.
 */
package com.talvoria.qtx.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.user.LoginActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.NetworkUtils;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 简介：手机号变更使用页面
 */
public class NewPhoneNumberActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.vcode)
    EditText vcode;
    @BindView(R.id.get_vcode)
    Button get_vcode;
    @BindView(R.id.btn_change)
    Button btn_change;

    /**
     * Non-null only from startCountdown until resetCountdown or onDestroy cancels it.
     */
    private Timer countdownTimer;
    /**
     * Written by the timer thread and by resetCountdown on the main thread. Worked example: the
     * first tick runs at once and makes it 59, so the button shows "59秒" right away; after 60
     * ticks it reaches 0 and the button is reset.
     */
    private int countdownSeconds = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActivity(R.layout.activity_new_phone_number);

        common_title.setText("新手机号");
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before the handler is cleared, so no new tick can be posted after
        // the queue has been emptied.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The button is enabled only when both the phone field and the vcode field are non-empty;
     * while disabled it receives no taps, so change never runs with an empty field.
     */
    private void updateLoginButton() {
        String phone = et_phone.getText().toString();
        String password = vcode.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            btn_change.setBackgroundResource(R.drawable.activity_login_loginbtn_bg_unchecked);
            btn_change.setEnabled(false);
        } else {
            btn_change.setBackgroundResource(R.drawable.activity_login_loginbtn_bg);
            btn_change.setEnabled(true);
        }
    }

    @OnClick(R.id.btn_change)
    void change(View view) {
        String phone = et_phone.getText().toString();
        String code = vcode.getText().toString();
        // final because the success callback reads the phone back from params, i.e. the number as
        // it was at tap time, not the field's current text.
        final Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("smsCode", code);
        showProgress();
        HttpManager.getPrimaryService().post(mContext, UrlConfig.getAppUrl("changePhone"), params, new ResultCallback() {
            @Override
            public void onError(String message) {
                dismissProgress();
                AppUtils.showMessage(mContext, message);
            }

            @Override
            public void onSuccess(String response) {
                dismissProgress();
                ApiResponse resp = new ApiResponse(response);
                // On success the server message is shown, the new number is saved as login name,
                // and then logout runs, in that order.
                if (resp.isSuccess()) {
                    AppUtils.showToast(mContext, resp.getBean().getMsg());
                    LoginActivity.saveLoginName(mContext, params.get("phone"));
                    LoginActivity.logout(mContext, true);
                } else {
                    AppUtils.showToast(mContext, resp.getBean().getMsg());
                }
            }
        });
    }


    /**
     * Both text listeners recompute the button state, so clearing either field disables it again.
     */
    @OnTextChanged(R.id.et_phone)
    void etLoginPhoneTextChanged() {
        updateLoginButton();
    }

    @OnTextChanged(R.id.vcode)
    void etLoginPassTextChanged() {
        updateLoginButton();
    }

    @OnClick(R.id.get_vcode)
    void getCode(){
        // Checks run in order: network, then empty number, then format. Only a number that passes
        // all three starts the countdown and the request.
        if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
            AppUtils.showToast(getApplicationContext(),"请检查网络设置");
            return;
        }
        String phone = et_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            et_phone.setError("电话号码不能为空");
            return;
        }
        if (AppUtils.isPhoneNumber(phone)) {
            // The countdown starts before the request is sent, so the button is already disabled
            // while the request is pending.
            startCountdown();
            sendVerificationCode(phone);
        } else {
            et_phone.setError("请输入正确的手机号");
        }
    }

    private void sendVerificationCode(String phone) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        HttpManager.getPrimaryService().post(this, UrlConfig.getAppUrl("sendYzm4ChangePhone"), params, new ResultCallback() {
            @Override
            public void onError(String message) {
                AppUtils.showToast(mContext, message);
                // Any failure, whether a transport error here or a non-success reply below,
                // restores the button through resetCountdown so the user can retry.
                resetCountdown();
                dismissProgress();
            }

            @Override
            public void onSuccess(String response) {
                dismissProgress();

                ApiResponse resp = new ApiResponse(response);
                if (resp.isSuccess()) {
                    AppUtils.showToast(mContext, "验证码发送成功");
                } else {
                    AppUtils.showToast(mContext, resp.getBean().getMsg());
                    resetCountdown();
                }
            }
        });
    }

    /**
     * Runs on the main thread. It is harmless when the timer is already null, and it restores the
     * counter to 60 and re-enables the button labelled for resending.
     */
    private void resetCountdown() {
        countdownSeconds = 60;
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        get_vcode.setText("重发验证码");
        get_vcode.setEnabled(true);
    }

    /**
     * The button is disabled before the timer starts. Timer(true) runs on a daemon thread, and the
     * task fires immediately and then every 1000 ms; it only touches the counter and posts a
     * message, leaving all view changes to the handler.
     */
    private void startCountdown() {
        countdownSeconds = 60;
        get_vcode.setEnabled(false);

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                countdownSeconds--;
                countdownHandler.sendEmptyMessage(0);
            }
        };
        countdownTimer = new Timer(true);
        countdownTimer.schedule(task, 0, 1000);
    }

    private void updateCountdownText() {
        // Using <= rather than == still resets the button if a tick lands after the counter has
        // already passed 0.
        if (countdownSeconds <= 0) {
            resetCountdown();
        } else {
            get_vcode.setText(countdownSeconds + "秒");
        }
    }

    /**
     * The no-argument Handler attaches to the Looper of the thread that builds the activity, which
     * is the main thread, so handleMessage can safely touch get_vcode. Message 0 is the only code
     * that is sent.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    updateCountdownText();
                    break;
            }
        }
    };

}
