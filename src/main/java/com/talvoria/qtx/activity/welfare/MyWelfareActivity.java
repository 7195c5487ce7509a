package com.talvoria.qtx.activity.welfare;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.google.gson.reflect.TypeToken;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.welfare.adapter.ExchangedWelfareAdapter;
import com.talvoria.qtx.activity.welfare.adapter.ExpiredWelfareAdapter;
import com.talvoria.qtx.activity.welfare.adapter.MyWelfareAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.welfare.MyWelfare;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.HashMap;

/**
 * 我的福利: the member's coupons (ms/fuli/myFl → MyWelfare) in three tabs: unused (wsy), used (ysy) and
 * expired (ygq); a tap on a row opens its description. Written from its callers and the three adapters.
 */
public class MyWelfareActivity extends BaseActivity {
    ListView lv;
    MyWelfare myWelfare;
    MyWelfareAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_my_welfare);
        common_title.setText("我的福利");
        lv = findViewById(R.id.lv_welfare);
        lv.setOnItemClickListener((parent, view, position, id) -> {
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
        });
        ((RadioGroup) findViewById(R.id.rg_welfare)).setOnCheckedChangeListener((group, checkedId) -> showTab(checkedId));
    }

    @Override
    protected void onResume() {
        super.onResume();
        HttpManager.getPrimaryService().post(mContext, UrlConfig.getAppUrl("ms/fuli/myFl"), new HashMap<>(), new ResultCallback() {
            @Override
            public void onError(String error) {
                AppUtils.showMessage(mContext, error);
            }

            @Override
            public void onSuccess(String result) {
                ApiResponse response = new ApiResponse(result);
                myWelfare = response.isSuccess() ? (MyWelfare) response.parseData(new TypeToken<MyWelfare>() {}.getType()) : null;
                if (myWelfare == null) {
                    AppUtils.showMessage(mContext, response.getBean().getMsg());
                    return;
                }
                showTab(((RadioGroup) findViewById(R.id.rg_welfare)).getCheckedRadioButtonId());
            }
        });
    }

    void showTab(int checkedId) {
        if (myWelfare == null) return;
        if (checkedId == R.id.rb_used) adapter = new ExchangedWelfareAdapter(mContext, myWelfare.getYsy());
        else if (checkedId == R.id.rb_expired) adapter = new ExpiredWelfareAdapter(mContext, myWelfare.getYgq());
        else adapter = new MyWelfareAdapter(mContext, myWelfare.getWsy());
        lv.setAdapter(adapter);
    }
}
