/*
 * Shows the current user's phone number partly masked and asks for the account password before the
 * number can be changed. The typed password is hashed with Md5Util and sent with the stored phone
 * number to the "verifyPw" endpoint. If the server accepts it, NewPhoneNumberActivity opens;
 * otherwise the server's message is shown. A separate link opens RegistAndRestActivity in reset
 * mode. The views and both click handlers are wired by ChangePhoneNumberActivity_ViewBinding.
 */
package com.talvoria.qtx.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.user.RegistAndRestActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.Md5Util;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 更换手机号
 */

public class ChangePhoneNumberActivity extends BaseActivity{
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.et_psw)
    EditText et_psw;
    @BindView(R.id.tv_rest)
    TextView tv_rest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActivity(R.layout.activity_change_phone_number);
        common_title.setText("更换手机号");
        String phone = AppEnvironment.getCurrentUser().getUserPhone();
        String newPhone = "";
        if(phone != null && phone.length() >= 7){
            // Keeps the first three characters and everything from index 7 on, e.g. "13812345678"
            // shows as "138****5678". Shorter numbers show an empty label.
            newPhone = phone.substring(0,3)+"****"+phone.substring(7,phone.length());
            tv_phone.setText(newPhone);
        }else{
            // Reached when the stored phone is null or shorter than 7 characters, since the
            // masking substrings need at least 7.
            tv_phone.setText("");
        }

        ViewUtils.setupTextRendering(tv_rest);
    }

    @OnClick(R.id.btn_change)
    void change(View view){
        String psw = et_psw.getText().toString();
        // The request carries only this 32-character digest, not the text as typed.
        String newPsw = Md5Util.md5(psw,32);
        // Empty input stops here with a toast, before the progress indicator is shown or any
        // request is made.
        if(TextUtils.isEmpty(et_psw.getText().toString())){
            AppUtils.showToast(mContext,"密码不能为空");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Sends the full stored number, not the masked text shown in tv_phone.
        params.put("phone", AppEnvironment.getCurrentUser().getUserPhone());
        params.put("pw", newPsw);
        // This progress indicator is dismissed in both onError and onSuccess, so every request
        // outcome hides it.
        showProgress();
        HttpManager.getPrimaryService().request(mContext,
                UrlConfig.getAppUrl("verifyPw"), params, new ResultCallback() {
                    @Override
                    public void onError(String error) {
                        dismissProgress();
                        AppUtils.showMessage(mContext, error);
                    }

                    @Override
                    public void onSuccess(String userInfo) {
                        dismissProgress();
                        ApiResponse response = new ApiResponse(userInfo);
                        // On success the new-number screen is started while this screen stays on
                        // the back stack. On failure the toast shows the msg field of the parsed
                        // response.
                        if (response.isSuccess()) {
                            Intent intent = new Intent(ChangePhoneNumberActivity.this,NewPhoneNumberActivity.class);
                            startActivity(intent);
                        } else {
                            AppUtils.showToast(mContext, response.getBean().getMsg());
                        }
                    }
                });
    }

    /**
     * Bound in the ViewBinding as method 'rest'. Starts RegistAndRestActivity with the integer
     * extra reset_flag set to 1, leaving this screen open beneath it.
     */
    @OnClick(R.id.tv_rest)
    void rest(View view){
        Intent intent = new Intent(mContext,RegistAndRestActivity.class);
        intent.putExtra("reset_flag", 1);
        startActivity(intent);
    }
}
