/*
 * Shows the check-in records of one trip as a paged list. onActivityCreated reads the trip id,
 * proposer and start and end times from the arguments, wires an adapter over the records list into
 * cus_lv and asks it for a delayed refresh. registerEventBus starts a fresh load and
 * unregisterEventBus fetches the page named by nextDay; both go through loadRecords to
 * handleResult, which appends the batch and stores the next page key. Fetching stops when the
 * server reports no more data or nextDay falls before the trip's start day.
 */
package com.talvoria.qtx.activity.apply.errand.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.field.adapter.FieldListSelfAdapter;
import com.talvoria.qtx.base.BaseFragment;
import com.talvoria.qtx.custom.misc.FieldRecordFetcher;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.model.field.FieldRecord;
import com.talvoria.qtx.model.field.FieldRecordResult;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ErrandTraceListFragment extends BaseFragment implements CusListviewData.ListCallback {
    View rootView;
    // 列表
    @BindView(R.id.cus_lv)
    CusListviewData cus_lv;

    List<FieldRecord> records = new ArrayList<>();
    FieldListSelfAdapter adapter;

    String queryOpenId;
    String cxId, endTime, startTime;
    Date startDate, endDate;
    /**
     * Page key from the last result; null once the server reports no more data, which ends paging.
     */
    String nextDay;

    private void handleResult(FieldRecordResult result, boolean refresh) {
        if (refresh) {
            records.clear();
            adapter.notifyDataSetChanged();
        }
        // 加载数据
        if (!AppUtils.isEmpty(result.getRecords())) {
            // 先对从后台获得的签到数据进行编号
            for (int i = result.getRecords().size() - 1; i >= 0; i--) {
                // Numbers each batch from its end: for three records the first gets 3, the second
                // 2 and the last 1, and every page starts again at 1.
                result.getRecords().get(i).setIndex(result.getRecords().size() - i);
            }
            records.addAll(result.getRecords());
            adapter.notifyDataSetChanged();
        }
        if (result.getHas_more() == 1) {
            nextDay = result.getNextday();
            cus_lv.finishLoading();
            // When nothing has been listed yet but more pages exist, the next page is requested at
            // once, so leading empty pages are skipped until records appear or paging ends.
            if (adapter.getCount() == 0) {
                unregisterEventBus();
            }
        } else {
            nextDay = null;
            adapter.setExtraBottom(true);
            cus_lv.setFinishLoading(true);
        }
    }

    /**
     * 请求签到记录
     */
    private void loadRecords(String nextDay, boolean refresh) {
        FieldRecordFetcher.fetchRecords(mActivity, nextDay, cxId, queryOpenId, new FieldRecordFetcher.RecordCallback() {
            @Override
            public void onRecordsLoaded(FieldRecordResult result) {
                // refresh is captured so the callback knows whether to clear the list first.
                handleResult(result, refresh);
            }

            @Override
            public void onRecordsError(String error) {
                // On error the list is left as it is and loading is marked finished.
                cus_lv.setFinishLoading(true);
                AppUtils.showMessage(mActivity, error);
            }
        });
    }

    @Override
    public void registerEventBus() {
        // Clears the end marker and reloads from an empty page key, replacing the list.
        adapter.setExtraBottom(false);
        loadRecords("", true);
    }

    @Override
    public void unregisterEventBus() {
        if (nextDay == null) {
            adapter.setExtraBottom(true);
            cus_lv.setFinishLoading(false);
            return;
        }
        Date next = null;
        try {
            next = DateUtils.parseDate(nextDay, "yyyy-MM-dd");
        } catch (ParseException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

        // Paging stops once nextDay is earlier than the start of startDate's day; for a trip
        // starting at 14:00 on some day, a nextDay of that same day still loads and the day before
        // stops. If either date is null, e.g. after a parse failure, it loads anyway.
        if (next != null && startDate != null
                && next.getTime() < DateUtils.getDayRange(startDate).getStartTime()) {
            adapter.setExtraBottom(true);
            cus_lv.setFinishLoading(false);
            AppLog.verbose(mActivity, "超过出行开始时间");
        } else {
            loadRecords(nextDay, false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            queryOpenId = getArguments().getString("queryOpenId");
            cxId = getArguments().getString("cxId");
            endTime = getArguments().getString("endTime");
            startTime = getArguments().getString("startTime");
            try {
                // Both times must be "yyyy-MM-dd HH:mm"; a parse failure only prints the trace and
                // leaves the dates null.
                startDate = DateUtils.parseDate(startTime, "yyyy-MM-dd HH:mm");
                endDate = DateUtils.parseDate(endTime, "yyyy-MM-dd HH:mm");
            } catch (ParseException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }

        ExceptionView exceptionView = ExceptionView.create(getActivity(), 1);
        // The adapter holds the records list itself, so handleResult changes it in place and then
        // notifies.
        adapter = new FieldListSelfAdapter(getContext(), records, queryOpenId);
        adapter.setErrandHidden(true);
        cus_lv.init(this, exceptionView, adapter);
        ListView listView = cus_lv.getListView();
        listView.setDivider(new ColorDrawable(Color.WHITE));//设置分割线颜色
        listView.setDividerHeight(AppUtils.dpToPx(2.0F));       //设置分割线高度
        listView.setFastScrollEnabled(false);

        cus_lv.refreshDelayed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_errand_trace_list, container, false);
        // Binding here makes cus_lv available before onActivityCreated uses it.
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
