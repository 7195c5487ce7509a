package com.talvoria.qtx.activity.welfare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.WelfareApi;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.welfare.adapter.SignWelfareDetailAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.welfare.WelfareSign;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Uses a "LATE" (白条) coupon: lists the member's late sign-ins (ms/fuli/late/list), one is chosen, and
 * WelfareApi.recordLateUse(kqdate, flid) cancels it with the coupon. Written from MyWelfareAdapter and
 * SignWelfareDetailAdapter.
 */
public class SignWelfareDetailActivity extends BaseActivity {
    SignWelfareDetailAdapter adapter;
    String flId;

    public static void start(Context context, String flId) {
        context.startActivity(new Intent(context, SignWelfareDetailActivity.class).putExtra("flId", flId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_sign_welfare_detail);
        common_title.setText("选择迟到记录");
        flId = getIntent().getStringExtra("flId");
        ListView lv = findViewById(R.id.lv_sign);
        adapter = new SignWelfareDetailAdapter(mContext, null);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener((parent, view, position, id) -> {
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
        });
        findViewById(R.id.btn_use).setOnClickListener(v -> use());
        HashMap<String, String> params = new HashMap<>();
        params.put("flid", flId);
        HttpManager.getPrimaryService().post(mContext, UrlConfig.getAppUrl("ms/fuli/late/list"), params, new ResultCallback() {
            @Override
            public void onError(String error) {
                AppUtils.showMessage(mContext, error);
            }

            @Override
            public void onSuccess(String result) {
                ApiResponse response = new ApiResponse(result);
                if (response.isSuccess()) {
                    adapter.setSigns((List<WelfareSign>) response.parseData(new TypeToken<List<WelfareSign>>() {}.getType()));
                    adapter.notifyDataSetChanged();
                } else {
                    AppUtils.showMessage(mContext, response.getBean().getMsg());
                }
            }
        });
    }

    void use() {
        if (adapter.getSelectedPosition() < 0) {
            AppUtils.showMessage(mContext, "请选择一条迟到记录");
            return;
        }
        RFUtil.initApi(WelfareApi.class, false).recordLateUse(adapter.getSign(adapter.getSelectedPosition()).getKq_date_(), flId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(BaseParser::new)
                .subscribe(new RxObserver<BaseParser>() {
                    @Override
                    public void onNext(BaseParser parser) {
                        super.onNext(parser);
                        AppUtils.showToast(mContext, parser.getBaseRetrofitBean().getMsg());
                        if (parser.isSuccess()) finish();
                    }
                });
    }
}
