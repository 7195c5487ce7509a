/*
 * Trial login using a phone number and an SMS code. getCode checks the network and the phone
 * number, starts a 60-second countdown and asks the server to send a code. A daemon Timer ticks
 * once a second and posts message 0 to tickHandler, which updates the button on the main thread
 * and resets it at zero. experience checks the inputs and posts phone, code and the current token
 * to tiyan/bindPhone. A successful reply's data holds "loginName;password"; once
 * HttpManager.startNormal reports a result, these are saved to the "system_config" prefs and
 * LoginActivity.autoLogin is called.
 */
package com.talvoria.qtx.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.misc.Prefs;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.Md5Util;
import com.talvoria.qtx.custom.tools.NetworkUtils;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.update.UpdateChecker;
import com.talvoria.qtx.custom.widget.common.table.CusEditTextForLoginAndRegist;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 快速体验登录，使用手机号和短信验证码登录
 */
public class ExperienceLoginActivity extends BaseActivity{
    @BindView(R.id.et_login_phone)
    CusEditTextForLoginAndRegist et_login_phone;
    @BindView(R.id.vcode)
    CusEditTextForLoginAndRegist et_vcode;
    @BindView(R.id.get_vcode)
    TextView get_vcode;
    @BindView(R.id.experience)
    Button experience;

    private Timer countdownTimer;
    /**
     * Decremented on the timer thread and read on the main thread when tickHandler handles a tick.
     */
    private int remainingSeconds=60;
    /**
     * Created without a Looper argument, so it uses the looper of the thread that creates the
     * activity, and updateCountdown touches views on that thread.
     */
    private Handler tickHandler =new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            if(msg.what==0){
                updateCountdown();
            }
        }
    };

    /**
     * Called when the send fails, on a network error and when the countdown reaches zero. It
     * cancels the timer, restores the counter to 60 and re-enables the button with the resend
     * text.
     */
    private void resetVcodeButton(){
        remainingSeconds=60;
        if(countdownTimer!=null){
            countdownTimer.cancel();
            countdownTimer =null;
        }
        get_vcode.setText("重发验证码");
        get_vcode.setEnabled(true);
    }

    private void requestSmsCode(String number){
        showProgress();
        HashMap<String,String> params=new HashMap<String,String>();
        params.put("phone",number);
        HttpManager.getPrimaryService().request(this, UrlConfig.getAppUrl("sendSmsCode"),
                params,new ResultCallback(){
                    @Override
                    public void onSuccess(String result) {
                        dismissProgress();
                        // A code of 1 means the SMS was sent; any other code resets the button so
                        // the user can ask again at once.
                        if (1 == new ApiResponse(result).getBean().getCode()) {
                            AppUtils.showToast(getApplicationContext(), "验证码发送成功");
                            et_vcode.getEditText().requestFocus();
                        } else {
                            resetVcodeButton();
                        }
                        AppLog.verbose(getApplicationContext(), "success");
                    }

                    @Override
                    public void onError(String msg) {
                        AppUtils.showToast(mContext, msg);
                        resetVcodeButton();
                        dismissProgress();
                        AppLog.verbose(getApplicationContext(), msg);
                    }
                });
    }

    /**
     * Disables the button first, so repeat taps are blocked while the code is being sent.
     */
    private void startCountdown(){
        remainingSeconds=60;
        get_vcode.setEnabled(false);
        TimerTask tickTask =new TimerTask(){
            @Override
            public void run() {
                remainingSeconds--;
                tickHandler.sendEmptyMessage(0);
            }
        };
        countdownTimer =new Timer(true);
        // Delay 0 and period 1000 ms mean the first tick runs at once, so the button shows 59秒
        // first. After 60 ticks the count reaches 0 and updateCountdown resets the button.
        countdownTimer.schedule(tickTask,0,1000);
    }

    private void updateCountdown(){
        // The <= check also catches a count that has gone below zero.
        if(remainingSeconds<=0){
            resetVcodeButton();
        }else{
            get_vcode.setText(remainingSeconds+"秒");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        swipeBackHelper.setSwipeEnabled(false);
        initActivity(R.layout.activity_experience_login);
        common_title.setText("快速体验");
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Runs on every resume with a null listener, so no result is acted on here.
        HttpManager.startNormal(mContext, null);
    }

    @Override
    protected void onDestroy(){
        // The timer is cancelled first and then queued ticks are removed, so no pending tick
        // reaches updateCountdown after the views are destroyed.
        if(countdownTimer!=null){
            countdownTimer.cancel();
            countdownTimer =null;
        }
        tickHandler.removeMessages(0);
        super.onDestroy();
    }

    /**
     * 登录
     */
    @OnClick(R.id.experience)
    void experience(){
        // Checks run in order: phone field, phone format, code field, then network. The first
        // failure stops the login.
        final String phone= et_login_phone.getText().toString();
        if(!et_login_phone.isInputValid(false)){
            et_login_phone.setAlert();
            ViewUtils.shake(et_login_phone);
            et_login_phone.getEditText().requestFocus();
            return;
        }
        if(!AppUtils.isPhoneNumber(phone)){
            et_login_phone.setAlert();
            ViewUtils.shake(et_login_phone);
            AppUtils.showMessage(mContext,"请输入正确的手机号");
            et_login_phone.getEditText().requestFocus();
            return;
        }
        String vcode= et_vcode.getText().toString();
        if(!et_vcode.isInputValid(false)){
            et_vcode.setAlert();
            ViewUtils.shake(et_vcode);
            et_vcode.getEditText().requestFocus();
            return;
        }
        if(!NetworkUtils.isNetworkAvailable(getApplicationContext())){
            AppUtils.showToast(getApplicationContext(), "请检查网络设置");
            return;
        }

        showProgress();
        HashMap<String,String> params=new HashMap<String,String>();
        params.put("phone", phone);
        params.put("smsCode", vcode);
        // The current token is sent as cid together with the phone number and the code.
        params.put("cid", AppEnvironment.getCurrentToken());
        HttpManager.getPrimaryService().request(this, UrlConfig.getAppUrl("tiyan/bindPhone"),
                params,new ResultCallback(){

                    @Override
                    public void onSuccess(String result) {
                        ApiResponse res=new ApiResponse(result);
                        dismissProgress();
                        if(res.isSuccess()){
                            String data = res.getDataString();
                            // A successful reply whose data is "yzmError" means the code was
                            // rejected; the server's message is shown and nothing is stored.
                            if("yzmError".equals(data)){
                                AppUtils.showToast(mContext,res.getBean().getMsg());
                                return;
                            }
                                // The data is split on ";". For example, "u123;p456" gives
                                // loginName "u123" and password "p456".
                                final String loginName = data.split(";")[0];
                                final String password= data.split(";")[1];//明文密码
                                // The prefs are written only after startNormal reports a result,
                                // and only in onResult.
                                HttpManager.startNormal(mContext, new UpdateChecker.UpdateListener() {
                                    @Override
                                    public void onResult(boolean needToClearCache) {
                                        UrlConfig.forceUpdate = true;
                                        Prefs prefs = new Prefs(mContext, "system_config");
                                        ///体验登录部分的存储
                                        prefs.putString("config_loginname", loginName);// 登录用户名
                                        // The password is stored as its 32-character MD5 hash, not
                                        // as the plain text from the reply.
                                        prefs.putString("config_loginpass",Md5Util.md5(password,32));//登录密码
                                        prefs.putString("config_experience_phone", phone);
                                        // These flags mark the stored account as a trial account
                                        // and turn the lock setting off before autoLogin runs.
                                        prefs.putBoolean("config_isexperience",true);
                                        prefs.putBoolean("lockEnable",false);
                                        LoginActivity.autoLogin(mContext);
                                    }

                                    @Override
                                    public void onFailure() {
                                        // Only a toast is shown; the progress dialog was already
                                        // dismissed in onSuccess.
                                        AppUtils.showToast(mContext, "进入体验服失败，请稍候再试");
                                    }
                                });
                        }else{
                            AppUtils.showToast(mContext,res.getBean().getMsg());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        dismissProgress();
                        AppUtils.showToast(mContext, msg);
                    }
                });
    }

    /**
     * 获取短信验证码
     */
    @OnClick(R.id.get_vcode)
    void getCode(){
        // Unlike experience, this checks the network before the phone field.
        if(!NetworkUtils.isNetworkAvailable(getApplicationContext())){
            AppUtils.showToast(getApplicationContext(), "请检查网络设置");
            return;
        }
        String phone= et_login_phone.getText().toString();
        if(!et_login_phone.isInputValid(false)){
            et_login_phone.setAlert();
            ViewUtils.shake(et_login_phone);
            return;
        }
        // The countdown starts before the request; if the request fails, resetVcodeButton ends the
        // countdown early.
        if(AppUtils.isPhoneNumber(phone)){
            startCountdown();
            requestSmsCode(phone);
        }else{
            et_login_phone.setAlert();
            ViewUtils.shake(et_login_phone);
            AppUtils.showMessage(mContext,"请输入正确的手机号");
        }
    }

    /**
     * 接收密码验证的返回值，验证通过后进入应用
     */
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // Switches on resultCode rather than requestCode; only 4101 is handled, and it enters the
        // app when the extra is true.
        switch(resultCode){
            case 4101:
                //密码验证的返回值，true表示验证通过否则不通过
                boolean result=data.getBooleanExtra("pswresult",false);
                if(result){
                    //登录到首页
                    LoginActivity.enterApp(mContext);
                }
                break;
        }
    }
}
