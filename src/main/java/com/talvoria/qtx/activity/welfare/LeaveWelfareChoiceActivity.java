package com.talvoria.qtx.activity.welfare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.welfare.adapter.LeaveWelfareChoiceAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.welfare.MyWelfare;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.HashMap;

/**
 * 申请休假->福利选择: lists the member's unused coupons (ms/fuli/myFl, wsy) for the leave's date
 * span; a tap returns the chosen Welfare as "dxxj" to AddLeaveActivity (request 37120). Written
 * from its caller.
 */
public class LeaveWelfareChoiceActivity extends BaseActivity {
    LeaveWelfareChoiceAdapter adapter;

    public static void start(Context context, String st, String et) {
        Intent intent = new Intent(context, LeaveWelfareChoiceActivity.class);
        intent.putExtra("st", st);
        intent.putExtra("et", et);
        ((Activity) context).startActivityForResult(intent, 37120);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_leave_welfare_choice);
        common_title.setText("选择福利");
        ListView lv = findViewById(R.id.lv_welfare);
        adapter = new LeaveWelfareChoiceAdapter(mContext, null);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("dxxj", adapter.getWelfare(position)));
            finish();
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("st", getIntent().getStringExtra("st"));
        params.put("et", getIntent().getStringExtra("et"));
        HttpManager.getPrimaryService().post(mContext, UrlConfig.getAppUrl("ms/fuli/myFl"), params, new ResultCallback() {
            @Override
            public void onError(String error) {
                AppUtils.showMessage(mContext, error);
            }

            @Override
            public void onSuccess(String result) {
                ApiResponse response = new ApiResponse(result);
                MyWelfare my = response.isSuccess() ? (MyWelfare) response.parseData(new TypeToken<MyWelfare>() {}.getType()) : null;
                if (my == null) {
                    AppUtils.showMessage(mContext, response.getBean().getMsg());
                    return;
                }
                adapter.setWelfares(my.getWsy());
                adapter.notifyDataSetChanged();
            }
        });
    }
}
