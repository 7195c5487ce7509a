package com.talvoria.qtx.activity.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.activity.adapter.HistoryActivityAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.activity.HistoryActivityBean;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 历史活动: the organisation's ended or cancelled activities (ms/hd/getHistoryHd); a row opens its detail.
 * Written from its caller (ActivityActivity) and HistoryActivityAdapter.
 */
public class HistoryActivity extends BaseActivity {
    List<HistoryActivityBean> beans = new ArrayList<>();
    HistoryActivityAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_history_activity);
        common_title.setText("历史活动");
        ListView lv = findViewById(R.id.lv_history);
        adapter = new HistoryActivityAdapter(mContext, beans);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener((parent, view, position, id) ->
                startActivity(ActivityDetailsActivity.newIntent(mContext, beans.get(position).getId_())));
        HashMap<String, String> params = new HashMap<>();
        params.put("orgId", AppEnvironment.getCurrentUser().getMrOrg().getId_());
        HttpManager.getPrimaryService().post(mContext, UrlConfig.getAppUrl("ms/hd/getHistoryHd"), params, new ResultCallback() {
            @Override
            public void onError(String error) {
                AppUtils.showMessage(mContext, error);
            }

            @Override
            public void onSuccess(String result) {
                ApiResponse response = new ApiResponse(result);
                List<HistoryActivityBean> list = response.isSuccess() ? (List<HistoryActivityBean>) response.parseData(
                        new TypeToken<List<HistoryActivityBean>>() {}.getType()) : null;
                if (list != null) {
                    beans.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    AppUtils.showMessage(mContext, response.getBean().getMsg());
                }
            }
        });
    }
}
