package com.talvoria.qtx.activity.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.HashMap;

/**
 * 创建活动: name, description, place, sign-up deadline and number of places; sent to ms/hd/createHd.
 * Written from its callers (ActivityActivity's "+" button, UrlConfig's help page key).
 */
public class CreateActivityActivity extends BaseActivity {
    EditText etName, etDescript, etSite, etApplyEt, etNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_create_activity);
        common_title.setText("创建活动");
        etName = findViewById(R.id.et_hd_name);
        etDescript = findViewById(R.id.et_hd_descript);
        etSite = findViewById(R.id.et_hd_site);
        etApplyEt = findViewById(R.id.et_apply_et);
        etNum = findViewById(R.id.et_apply_num);
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    void submit() {
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            AppUtils.showMessage(mContext, "请输入活动名称");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("orgId", AppEnvironment.getCurrentUser().getMrOrg().getId_());
        params.put("hd_name_", name);
        params.put("hd_descript_", etDescript.getText().toString());
        params.put("hd_site_name_", etSite.getText().toString());
        params.put("apply_et_", etApplyEt.getText().toString());
        params.put("can_apply_num_", etNum.getText().toString());
        showProgress();
        HttpManager.getPrimaryService().post(mContext, UrlConfig.getAppUrl("ms/hd/createHd"), params, new ResultCallback() {
            @Override
            public void onError(String error) {
                dismissProgress();
                AppUtils.showMessage(mContext, error);
            }

            @Override
            public void onSuccess(String result) {
                dismissProgress();
                ApiResponse response = new ApiResponse(result);
                if (response.isSuccess()) {
                    finish();
                } else {
                    AppUtils.showMessage(mContext, response.getBean().getMsg());
                }
            }
        });
    }
}
