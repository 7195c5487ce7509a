/*
 * Pages through the organisation's past attendance records in a pull-to-refresh list.
 * CusListviewData calls back into registerEventBus to reload from the top and into
 * unregisterEventBus to fetch the next page. Both go through loadRecords, which uses the last
 * loaded item's record time as the paging cursor.
 */
package com.talvoria.qtx.activity.sign;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sign.adapter.SignHistoryNewAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.model.sign.SignHistoryListItem;
import com.talvoria.qtx.parse.ApiResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类说明：历史打卡记录的列表
 */
public class SignHistoryDetailActivity extends BaseActivity implements CusListviewData.ListCallback {

    SignHistoryNewAdapter adapter;
    /**
     * Shared with the adapter; it is changed only in the response handler, which then notifies the
     * adapter.
     */
    List<SignHistoryListItem> listItems;

    @BindView(R.id.cus_lv)
    CusListviewData cus_lv;

    /**
     * With isRefresh true, it asks for the first page with no cursor. Otherwise it sends the last
     * item's full record_time_ as "time", so the server returns what follows it. Paging on an
     * empty list also requests the first page.
     */
    private void loadRecords(final boolean isRefresh) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("orgId", AppEnvironment.getCurrentUser().getMrOrg().getId_());
        if (!isRefresh && !AppUtils.isEmpty(listItems)) {
            hashMap.put("time", listItems.get(listItems.size() - 1).getRecord_time_());
        }

        HttpManager.getInstance().request(mContext, UrlConfig.getAppUrl("ms/signin/queryKqRecords"), hashMap, new ResultCallback() {
            @Override
            public void onSuccess(String json) {
                ApiResponse apiResponse = new ApiResponse(json);
                if (apiResponse.isSuccess()) {
                    Type type = new TypeToken<List<SignHistoryListItem>>() {
                    }.getType();
                    List<SignHistoryListItem> list = (List<SignHistoryListItem>) apiResponse.parseData(type);
                    // An empty or missing page marks loading as finished and returns before any
                    // clearing, so items already shown stay in place.
                    if (AppUtils.isEmpty(list)) {
                        adapter.setShowLastItemPadding(true);
                        cus_lv.setFinishLoading(true);
                        return;
                    }
                    // A refresh replaces the list only once a non-empty page has arrived.
                    if (isRefresh) {
                        listItems.clear();
                    }
                    listItems.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    AppUtils.showToast(mContext, apiResponse.getBean().getMsg());
                }
                // Every non-empty result or server failure ends the spinner while keeping paging
                // open.
                cus_lv.setFinishLoading(false);
            }

            @Override
            public void onError(String msg) {
                AppUtils.showToast(mContext, msg);
                cus_lv.setFinishLoading(false);
            }
        });
    }

    /**
     * Used as the list widget's refresh callback: it hides the end-of-list padding again and
     * reloads from the top.
     */
    @Override
    public void registerEventBus() {
        adapter.setShowLastItemPadding(false);
        loadRecords(true);
    }

    /**
     * Used as the load-more callback: it fetches the page after the last loaded record.
     */
    @Override
    public void unregisterEventBus() {
        loadRecords(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_sign_history);
        common_title.setText("签到历史");

        ExceptionView none_view = ExceptionView.create(this, 1);
        listItems = new ArrayList<>();
        adapter = new SignHistoryNewAdapter(mContext, listItems);
        cus_lv.init(SignHistoryDetailActivity.this, none_view, adapter);

        ListView lv = cus_lv.getListView();
        lv.setDivider(new ColorDrawable(0xffffffff));
        lv.setDividerHeight(AppUtils.dpToPx(2.0F));
        lv.setFastScrollEnabled(false);

        // The first load starts through the widget's delayed refresh, which leads to
        // registerEventBus.
        cus_lv.refreshDelayed();
    }
}
