/*
 * Changes the phone number through an SMS code. getCode checks the network and the number, starts
 * a 60-second countdown on the resend button and requests a code. change then submits the phone
 * and code; on success it saves the phone as the login name and logs out. A daemon Timer thread
 * decrements countdownSeconds and posts message 0 to countdownHandler, which updates get_vcode on
 * the main thread. The countdown resets at zero or when sending fails. onDestroy cancels the timer
 * and drops pending messages.
 */
package com.talvoria.qtx.activity.cardcase;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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

public class ChangePhoneNumberForCardActivity extends BaseActivity {

    @BindView(R.id.vcode)
    EditText code;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.get_vcode)
    TextView get_vcode;
    /**
     * 倒计时控制
     */
    private int countdownSeconds = 60;
    /**
     * 计时器
     */
    private Timer countdownTimer;
    /**
     * 更新UI
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    tickCountdown();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_change_number_card);
        common_title.setText("更改手机号");

    }

    @Override
    protected void onDestroy() {
        // Stops the timer first so no new tick is posted, then removes ticks already queued that
        // would otherwise update the destroyed views.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        countdownHandler.removeMessages(0);
        super.onDestroy();
    }

    /**
     * 重置计时器状态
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
     * 根据倒计时开始倒计时
     */
    private void startCountdown() {
        countdownSeconds = 60;
        // Disabling the button stops a second countdown from starting while one is running.
        get_vcode.setEnabled(false);
        //每秒向handler发一个handleMessage
        TimerTask countdownTask = new TimerTask() {
            @Override
            public void run() {
                // The task first runs with no delay, so the button shows 59 at once. Sixty ticks
                // later, about 59 seconds on, the value reaches 0 and the button resets.
                countdownSeconds--;
                // sendto handler 1s
                countdownHandler.sendEmptyMessage(0);
            }
        };
        // A daemon timer thread does not keep the process alive on its own.
        countdownTimer = new Timer(true);
        //每隔一秒执行一次
        countdownTimer.schedule(countdownTask, 0, 1000);

    }

    /**
     * 倒计时过程中，更新UI
     */
    private void tickCountdown() {
        // Using <= 0 also catches a value that has gone below zero.
        if (countdownSeconds <= 0) {
            resetCountdown();
        } else {
            get_vcode.setText(String.valueOf(countdownSeconds));
        }
    }

    /**
     * 发送请求获取短信验证码
     */
    private void sendVerifyCode(String phone) {
        // A transport error or a failed server reply resets the countdown so the user can ask
        // again at once; a successful send leaves the countdown running.
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);

        HttpManager.getInstance().request(this, UrlConfig.getAppUrl("sendYzm4ChangePhone"), map, new ResultCallback() {
            @Override
            public void onError(String errorMessage) {
                AppUtils.showToast(mContext,errorMessage);
                resetCountdown();
                dismissProgress();
            }

            @Override
            public void onSuccess(String response) {
                dismissProgress();
                ApiResponse aResponse = new ApiResponse(response);
                if (aResponse.isSuccess()){
                    AppUtils.showToast(mContext,"验证码发送成功");
                }else {
                    AppUtils.showToast(mContext,aResponse.getBean().getMsg());
                    resetCountdown();
                }

            }
        });

    }

    @OnClick(R.id.btn_change)
    void change(View view) {
        // Only emptiness is checked here; the number format is checked in getCode.
        final String phone = et_phone.getText().toString();
        String vcode = code.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            AppUtils.showToast(mContext,"请输入手机号");
            return;
        }

        if (TextUtils.isEmpty(vcode)) {
            AppUtils.showToast(mContext,"请输入验证码");
            return;
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", phone);
        map.put("smsCode", vcode);
        showProgress();
        HttpManager.getInstance().request(mContext, UrlConfig.getAppUrl("changePhone"), map, new ResultCallback() {
            @Override
            public void onError(String errorMessage) {
                dismissProgress();
                AppUtils.showMessage(mContext,errorMessage);
            }

            @Override
            public void onSuccess(String response) {
                dismissProgress();
                ApiResponse aResponse = new ApiResponse(response);
                if (aResponse.isSuccess()) {
                    AppUtils.showToast(mContext,aResponse.getBean().getMsg());
                    // The new number is saved as the login name before logging out.
                    LoginActivity.saveLoginName(mContext, phone);
                    LoginActivity.logout(mContext, true);
                } else {
                    AppUtils.showToast(mContext,aResponse.getBean().getMsg());
                }
            }
        });
    }

    @OnClick(R.id.get_vcode)
    void getCode() {
        // The network is checked before anything else, so no countdown starts while offline.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            AppUtils.showToast(getApplicationContext(),"请检查网络设置");
            return;
        }

        String phoneNumber = et_phone.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            et_phone.setError("电话号码不能为空");
            return;
        }

        if (AppUtils.isPhoneNumber(phoneNumber)) {
            // The countdown starts before the request; sendVerifyCode's callbacks undo it if
            // sending fails.
            startCountdown();
            sendVerifyCode(phoneNumber);
        } else {
            et_phone.setError("请输入正确的手机号");
        }
    }
}
