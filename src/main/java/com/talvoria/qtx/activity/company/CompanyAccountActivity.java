package com.talvoria.qtx.activity.company;

import android.os.Bundle;
import android.widget.TextView;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.AccountApi;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppUtils;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 团队账户: the account of the current team (app/ms/finAccount/orgAccountInfo), one line a field.
 */
public class CompanyAccountActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_company_account);
        common_title.setText("团队账户");
        final TextView tvAccount = (TextView) findViewById(R.id.tv_account);
        RFUtil.initApi(AccountApi.class, false).getOrgAccountInfo(AppEnvironment.getCurrentUser().getMrOrg().getId_())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(BaseParser::new)
                .subscribe(new RxObserver<BaseParser>() {
                    @Override
                    public void onNext(BaseParser parser) {
                        super.onNext(parser);
                        if (!parser.isSuccess()) {
                            AppUtils.showToast(mContext, parser.getBaseRetrofitBean().getMsg());
                            return;
                        }
                        Map<String, Object> info = (Map<String, Object>) parser.returnObj(new TypeToken<Map<String, Object>>() {
                        }.getType());
                        StringBuilder text = new StringBuilder();
                        if (info != null)
                            for (Map.Entry<String, Object> e : info.entrySet())
                                text.append(e.getKey()).append("：").append(e.getValue()).append('\n');
                        tvAccount.setText(text);
                    }
                });
    }
}
