/*
 * Pages through the organisation's attendance settlement history, with the same list widget,
 * callbacks and adapter as the record screen. A right-title button opens the detailed record list.
 * loadSettlements pages on a date-only cursor taken from the last loaded item.
 */
package com.talvoria.qtx.activity.sign;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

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
 * 类说明：历史考勤结算列表
 */
public class SignHistoryNewActivity extends BaseActivity implements CusListviewData.ListCallback {

    SignHistoryNewAdapter adapter;
    List<SignHistoryListItem> listItems;

    @BindView(R.id.cus_lv)
    CusListviewData cus_lv;

    /**
     * Follows the same flow as the record loader, but queries the settlement endpoint.
     */
    private void loadSettlements(final boolean isRefresh) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("orgId", AppEnvironment.getCurrentUser().getMrOrg().getId_());
        if (!isRefresh && !AppUtils.isEmpty(listItems)) {
            // Keeps only the text before the first space of record_time_, so a date-time value
            // sends just its date part as the cursor.
            hashMap.put("time", listItems.get(listItems.size() - 1).getRecord_time_().split(" ")[0]);
        }

        HttpManager.getInstance().request(mContext, UrlConfig.getAppUrl("ms/signin/queryKqSettlement"), hashMap, new ResultCallback() {
            @Override
            public void onSuccess(String json) {
                ApiResponse apiResponse = new ApiResponse(json);
                if (apiResponse.isSuccess()) {
                    Type type = new TypeToken<List<SignHistoryListItem>>() {
                    }.getType();
                    List<SignHistoryListItem> list = (List<SignHistoryListItem>) apiResponse.parseData(type);
                    // An empty page marks the list finished and keeps the items already loaded,
                    // even on refresh.
                    if (AppUtils.isEmpty(list)) {
                        adapter.setShowLastItemPadding(true);
                        cus_lv.setFinishLoading(true);
                        return;
                    }
                    // Clearing waits for a non-empty response, so a failed refresh leaves the
                    // previous list visible.
                    if (isRefresh) {
                        listItems.clear();
                    }
                    listItems.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    AppUtils.showToast(mContext, apiResponse.getBean().getMsg());
                }
                // Reached after a non-empty page or a server error; loading stays open for further
                // pages.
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
     * Called by the list widget on refresh: it resets the end padding and reloads from the top.
     */
    @Override
    public void registerEventBus() {
        adapter.setShowLastItemPadding(false);
        loadSettlements(true);
    }

    @Override
    public void unregisterEventBus() {
        // Called by the list widget to load more; this requests settlements after the last loaded
        // date.
        loadSettlements(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_sign_history);
        common_title.setText("签到历史");

        ExceptionView none_view = ExceptionView.create(this, 1);
        listItems = new ArrayList<>();
        adapter = new SignHistoryNewAdapter(mContext, listItems);
        cus_lv.init(SignHistoryNewActivity.this, none_view, adapter);

        ListView lv = cus_lv.getListView();
        lv.setDivider(new ColorDrawable(0xffffffff));
        lv.setDividerHeight(AppUtils.dpToPx(2.0F));
        lv.setFastScrollEnabled(false);

        // Starts the first load through the widget's delayed refresh path.
        cus_lv.refreshDelayed();
    }

    @OnClick(R.id.tv_common_right_text)
    void tv_common_right_text() {
        // Opens the detailed per-record history.
        startActivity(new Intent(mContext, SignHistoryDetailActivity.class));
    }
}
