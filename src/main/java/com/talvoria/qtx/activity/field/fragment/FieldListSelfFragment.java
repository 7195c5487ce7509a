/*
 * Pages through field records and shows them in a list, filtered by the "openId" argument when one
 * is given. registerEventBus starts over from the first page with an empty date. Each successful
 * response numbers its records, appends them, and stores the server's next-day value in nextDay as
 * the cursor for the following page. unregisterEventBus fetches that next page, or marks the end
 * when the cursor is null. A page that leaves the list empty while more data remains triggers the
 * next request at once.
 */
package com.talvoria.qtx.activity.field.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.field.adapter.FieldListSelfAdapter;
import com.talvoria.qtx.base.BaseFragment;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.model.field.FieldRecord;
import com.talvoria.qtx.model.field.FieldRecordResult;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FieldListSelfFragment extends BaseFragment implements CusListviewData.ListCallback {

    @BindView(R.id.cus_lv)
    CusListviewData cus_lv;

    View rootView;

    FieldListSelfAdapter adapter;
    /**
     * Shared with the adapter, so it is cleared and extended in place, never reassigned.
     */
    List<FieldRecord> records = new ArrayList<>();//列表数据

    /**
     * nextDay is null before the first page and after the last one. Only a response that reports
     * more data sets it.
     */
    String nextDay, openId;//分页日期 外勤员id

    public FieldListSelfFragment() {
    }

    /**
     * 加载外勤记录
     *
     * @param date   分页日期
     * @param reload 是否清空后重新加载
     */

    private void loadRecords(String date, boolean reload) {
        Map<String, String> params = new HashMap<>();
        params.put("orgId", AppEnvironment.getCurrentUser().getMrOrg().getId_());
        params.put("time", date);
        // Without an openId the parameter is left out entirely.
        if (openId != null) params.put("queryOpenId", openId);
        HttpManager.getPrimaryService().request(mActivity, UrlConfig.getAppUrl("ms/wq/getMemberWqRecords"), params, new ResultCallback() {
            @Override
            public void onError(String err_msg) {
                cus_lv.setFinishLoading(true);
                AppUtils.showMessage(mActivity, err_msg);
            }

            @Override
            public void onSuccess(String result) {
                ApiResponse response = new ApiResponse(result);
                if (response.isSuccess()) {
                    FieldRecordResult recordResult = response.parseData(new TypeToken<FieldRecordResult>() {
                    }.getType());
                    // Clearing happens only after a successful first-page response, so on error
                    // the old rows stay visible.
                    if (reload){
                        records.clear();//第一页加载之前清空
                        adapter.notifyDataSetChanged();
                    }

                    if (!AppUtils.isEmpty(recordResult.getRecords())) {
                        // Numbers each page from its size down. For three records, index 2 gets 1,
                        // index 1 gets 2 and index 0 gets 3, and numbering restarts on every page.
                        int index = recordResult.getRecords().size() - 1;
                        for (int i = index; i >= 0; i--) {
                            recordResult.getRecords().get(i).setIndex(recordResult.getRecords().size() - i);
                        }
                        records.addAll(recordResult.getRecords());
                        adapter.notifyDataSetChanged();
                    }
                    //是否还有更多数据
                    if (recordResult.getHas_more() == 1) {
                        // Only a has_more of exactly 1 counts as more data. Any other value ends
                        // paging below.
                        nextDay = recordResult.getNextday();
                        cus_lv.finishLoading();
                        // If nothing is shown yet, the next page is requested at once instead of
                        // waiting, so an empty page does not leave the list blank while data
                        // remains.
                        if (adapter.getCount()==0){
                           unregisterEventBus();
                        }
                    } else {
                        nextDay = null;
                        adapter.setExtraBottom(true);
                        cus_lv.setFinishLoading(true);
                    }
                } else {
                    cus_lv.setFinishLoading(true);
                    AppUtils.showMessage(mActivity, response.getBean().getMsg());
                }
            }
        });
    }
    @Override
    public void registerEventBus() {
        // Resets the footer flag and the cursor before the first-page load, so a refresh after
        // reaching the end can page again.
        adapter.setExtraBottom(false);
        nextDay = null;
        loadRecords("", true);
    }

    @Override
    public void unregisterEventBus() {
        // With no cursor the list is already at its end, so this only marks it finished again.
        if (nextDay==null){
            adapter.setExtraBottom(true);
            cus_lv.setFinishLoading(true);
        }else{
            loadRecords(nextDay, false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            openId = getArguments().getString("openId");
        }
        ExceptionView emptyView = ExceptionView.create(getActivity(), 1);
        // The adapter also receives openId, which is null when no argument was given.
        adapter = new FieldListSelfAdapter(getContext(), records, openId);
        cus_lv.init(this, emptyView,adapter);
        ListView lv = cus_lv.getListView();
        // 0xffffffff is opaque white, giving a 2 dp white divider.
        lv.setDivider(new ColorDrawable(0xffffffff));
        lv.setDividerHeight(AppUtils.dpToPx(2.0F));
        lv.setFastScrollEnabled(false);
        cus_lv.refreshDelayed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_field_list_self, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
