/*
 * Lets the user dissolve their team after proving control of the account phone with an SMS code.
 * getCode checks the network and the phone number, then starts a 60-second resend countdown and
 * asks the server to send a code. dissolve_team checks the typed code, then shows a confirm dialog
 * whose OK button unlocks after a short countdown. Confirming sends the org id, phone and code to
 * the server. Two countdowns run separately: a Timer thread that ticks vcodeCountdown and posts to
 * vcodeHandler, and a self-reposting countdownHandler for the dialog.
 */
package com.talvoria.qtx.activity.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.user.LoginActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.NetworkUtils;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class DissolveTeamActivity extends BaseActivity {
    @BindView(R.id.phone)
    TextView tv_phone;

    @BindView(R.id.vcode)
    EditText et_vcode;

    @BindView(R.id.get_vcode)
    Button get_vcode;

    /**
     * Seconds left before a new code can be requested. The timer thread writes it, and it is read
     * on the activity's thread through vcodeHandler.
     */
    private int vcodeCountdown = 60;

    private Timer vcodeTimer;

    /**
     * Bound to the thread that created the activity, so the timer's ticks update the button there.
     * Only messages with what 0 are acted on.
     */
    private Handler vcodeHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                updateCountdown();
            }
        }
    };

    /**
     * Stops any running timer and restores the enabled resend label. It is called when the count
     * runs out and when sending the code fails.
     */
    private void resetVcodeButton() {
        vcodeCountdown = 60;
        if (vcodeTimer != null) {
            vcodeTimer.cancel();
            vcodeTimer = null;
        }
        get_vcode.setText("重发验证码");
        get_vcode.setEnabled(true);
    }

    private void showInputError(EditText inputBar, int errorString) {
        YoYo.with(Techniques.Shake).duration(400).playOn(inputBar);
        inputBar.setError(AppUtils.getStringRes(mContext, errorString));
    }

    private void requestVcode(String phone) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);

        HttpManager.getInstance()
                .get(this, UrlConfig.getAppUrl("sendSmsCode"), params, new ResultCallback() {
                    @Override
                    public void onError(String errorMessage) {
                        AppUtils.showToast(mContext, errorMessage);
                        resetVcodeButton();
                        dismissProgress();
                        AppLog.verbose(getApplicationContext(), errorMessage);
                    }

                    @Override
                    public void onSuccess(String responseStr) {
                        dismissProgress();
                        ApiResponse response = new ApiResponse(responseStr);
                        // Only a response code of 1 counts as sent. Any other code stops the
                        // countdown so the user can retry at once.
                        if (1 == response.getBean().getCode()) {
                            AppUtils.showToast(getApplicationContext(), "验证码发送成功");
                        } else {
                            resetVcodeButton();
                        }
                        AppLog.verbose(getApplicationContext(), "success");
                    }
                });
    }

    /**
     * Ticks start at once and repeat every second, so the button shows 59秒 first and is re-enabled
     * after about 60 seconds, when updateCountdown sees 0. The timer is a daemon, so its thread
     * does not keep the process alive.
     */
    private void startCountdown() {
        vcodeCountdown = 60;
        get_vcode.setEnabled(false);
        TimerTask task = new TimerTask() {
            public void run() {
                --vcodeCountdown;
                vcodeHandler.sendEmptyMessage(0);
            }
        };
        vcodeTimer = new Timer(true);
        vcodeTimer.schedule(task, 0, 1000);
    }

    private void updateCountdown() {
        if (vcodeCountdown <= 0) {
            resetVcodeButton();
        } else {
            get_vcode.setText(vcodeCountdown + "秒");
        }
    }

    private AlertDialog dialog = null;

    /**
     * Seconds left on the dialog's OK button. It is also the what code of the pending countdown
     * message, which lets cancel remove exactly that message.
     */
    int dialogCountdown;

    Button confirmButton;

    /**
     * Each message carries the seconds left in what. Starting from 3, the button reads 确定(3),
     * 确定(2) and 确定(1) a second apart. When the message with 0 arrives, the label becomes 确定 and
     * the button is enabled.
     */
    Handler countdownHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            confirmButton.setText("确定(" + msg.what + ")");
            if (msg.what == 0) {
                confirmButton.setText("确定");
                confirmButton.setEnabled(true);
                return;
            }
            dialogCountdown = --msg.what;
            countdownHandler.sendEmptyMessageDelayed(dialogCountdown, 1000);
        }
    };

    @OnClick(R.id.get_vcode)
    void getCode() {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            AppUtils.showToast(getApplicationContext(), "请检查网络设置");
            return;
        }
        // Uses the phone stored for the current user, not anything typed on this screen, and
        // errors are shown on the phone label.
        String iPhone = AppEnvironment.getCurrentUser().getUserPhone();
        if (TextUtils.isEmpty(iPhone)) {
            tv_phone.setError("电话号码不能为空");
        } else if (AppUtils.isPhoneNumber(iPhone)) {
            // The countdown starts before the request, so the button is disabled while the request
            // is in flight, and a failure resets it.
            startCountdown();
            requestVcode(iPhone);
        } else {
            tv_phone.setError("请输入正确的手机号");
        }
    }

    @OnClick(R.id.btn_dissolve_team)
    void dissolve_team() {
        // Only an empty code is rejected here; whether it is correct is left to the server.
        final String vcode = et_vcode.getText().toString();
        if (TextUtils.isEmpty(vcode)) {
            showInputError(et_vcode, R.string.not_empty_vcode);
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            AppUtils.showToast(getApplicationContext(), "请检查网络设置");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("解散团队后将无法恢复\n是否确认解散" + AppEnvironment.getCurrentUser().getMrOrg().getShort_name_() + "?");
        builder.setPositiveButton("确定(5)", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface di, int i) {
                showProgress();
                Map<String, String> params = new HashMap<>();
                // The org and phone are read when OK is pressed, while the code is the one
                // captured when dissolve_team was called.
                params.put("orgId", AppEnvironment.getCurrentUser().getMrOrg().getId_());
                params.put("phone", AppEnvironment.getCurrentUser().getUserPhone());
                params.put("smsCode", vcode);


                HttpManager.getInstance()
                        .get(mContext, UrlConfig.getAppUrl("unbuildOrg"), params, new ResultCallback() {
                            @Override
                            public void onError(String errorMessage) {
                                dismissProgress();
                                AppUtils.showMessage(mContext, errorMessage);
                            }

                            @Override
                            public void onSuccess(String responseStr) {
                                ApiResponse response = new ApiResponse(responseStr);
                                if (response.isSuccess()) {
                                    dismissProgress();
                                    AppUtils.showToast(mContext, response.getBean().getMsg());
                                    // A successful dissolve shows the server's message and opens
                                    // the login screen.
                                    mContext.startActivity(LoginActivity.newIntent(mContext));
                                } else {
                                    dismissProgress();
                                    AppUtils.showMessage(mContext, response.getBean().getMsg());
                                }
                            }
                        });
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Removing the message whose what equals the current count ends the chain, since
                // each step schedules only one follow-up.
                countdownHandler.removeMessages(dialogCountdown);
            }
        });

        dialog = builder.create();
        // The dialog is shown first because getButton returns null until show() has created the
        // dialog's views.
        dialog.show();

        // the confirm button stays disabled until the countdown reaches zero
        confirmButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        confirmButton.setEnabled(false);

        // Sending what 3 shows 确定(3) at once, and the button is enabled about three seconds later.
        dialogCountdown = 3;
        countdownHandler.sendEmptyMessage(dialogCountdown);

        // Cancelling the dialog, as with the back key, also stops the countdown chain.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                countdownHandler.removeMessages(dialogCountdown);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_dissolve_team);
        common_title.setText("解散团队");
        String iPhone = AppEnvironment.getCurrentUser().getUserPhone();
        if (iPhone != null && iPhone.length() >= 7) {
            // Masks the middle four digits: 13800001234 becomes 138****1234. Requires at least
            // seven characters; shorter values show an empty label.
            String startStr = iPhone.substring(0, 3);
            String endStr = iPhone.substring(7, iPhone.length());
            String s = startStr + "****" + endStr;
            tv_phone.setText(s);
        } else {
            tv_phone.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer and removing queued ticks stops updates to the button once the
        // activity is gone.
        if (vcodeTimer != null) {
            vcodeTimer.cancel();
            vcodeTimer = null;
        }
        vcodeHandler.removeMessages(0);
        super.onDestroy();
    }
}
