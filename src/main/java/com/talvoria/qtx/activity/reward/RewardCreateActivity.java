package com.talvoria.qtx.activity.reward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Publishes a reward task (发布悬赏): title, description and end date, posted to
 * ms/task/xs/publishXsTask for the current organisation. Opened from the "+" menu and the reward list.
 */
public class RewardCreateActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, RewardCreateActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_reward_create, false);
        common_title.setText("发布悬赏");
        TextView endTime = findViewById(R.id.tv_reward_end_time);
        endTime.setOnClickListener(v -> new DefaultAlertDialog.DatePickerBuilder(mContext).setTitle("截止日期")
                .setListener((picker, year, month, day) -> endTime.setText(
                        year + "-" + AppUtils.formatDecimalDeprecated(month, "00") + "-" + AppUtils.formatDecimalDeprecated(day, "00")))
                .build().show());
        findViewById(R.id.btn_reward_submit).setOnClickListener(v -> submit());
    }

    void submit() {
        String title = ((TextView) findViewById(R.id.et_reward_title)).getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            AppUtils.showToast(mContext, "请输入悬赏标题");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("orgId", AppEnvironment.getCurrentUser().getMrOrg().getId_());
        map.put("title_", title);
        map.put("beizhu_", ((TextView) findViewById(R.id.et_reward_content)).getText().toString());
        map.put("et_", ((TextView) findViewById(R.id.tv_reward_end_time)).getText().toString());
        showProgress();
        HttpManager.getPrimaryService().post(mContext, UrlConfig.getAppUrl("ms/task/xs/publishXsTask"), map, new ResultCallback() {
            @Override
            public void onError(String msg) {
                dismissProgress();
                AppUtils.showMessage(mContext, msg);
            }

            @Override
            public void onSuccess(String s) {
                dismissProgress();
                ApiResponse response = new ApiResponse(s);
                if (response.isSuccess()) {
                    AppUtils.showToast(mContext, "发布成功");
                    finish();
                } else {
                    AppUtils.showMessage(mContext, response.getBean().getMsg());
                }
            }
        });
    }
}
