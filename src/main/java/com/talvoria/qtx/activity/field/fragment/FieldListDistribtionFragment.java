/*
 * Shows the current user's organization members' field records for one chosen date, and opens a
 * member's detail screen on tap. The date is kept in calendar. A change on the top bar is posted
 * as a DATE_CHANGE event, and onEvent takes the date back, syncs the bar and refreshes the list.
 * registerEventBus clears the list and requests that day's data, and the success callback appends
 * the rows to memberInfos, the list the adapter was built on.
 */
package com.talvoria.qtx.activity.field.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.field.FieldInfoSelfActivity;
import com.talvoria.qtx.activity.field.adapter.FieldListDistribtionAdapter;
import com.talvoria.qtx.base.BaseFragment;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.common.DateChooseBar;
import com.talvoria.qtx.custom.widget.common.DateChooseTopBar;
import com.talvoria.qtx.event.DateSelectEvent;
import com.talvoria.qtx.model.field.FieldMemberInfo;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FieldListDistribtionFragment extends BaseFragment implements AdapterView.OnItemClickListener, CusListviewData.ListCallback, DateChooseBar.OnDateChangeListener {
    @BindView(R.id.cus_lv)
    CusListviewData cus_lv;
    @BindView(R.id.date_choose_top)
    DateChooseTopBar dateChooseTopBar;

    /**
     * Built in onActivityCreated over memberInfos, so rows change by editing that list and then
     * calling notifyDataSetChanged.
     */
    FieldListDistribtionAdapter adapter;

    /**
     * Shared with the adapter. It is cleared and refilled in place and never reassigned, so the
     * adapter's reference stays valid.
     */
    List<FieldMemberInfo> memberInfos = new ArrayList<>();
    View rootView;

    /**
     * The selected day. It starts as the current time, the "date" argument can override it, and
     * each date callback or event replaces it.
     */
    Calendar calendar = Calendar.getInstance();

    public FieldListDistribtionFragment() {
    }

    /**
     * Despite its name, this only hands a DATE_CHANGE event that carries the current calendar to
     * de.greenrobot.event.EventBus.getDefault().post.
     */
    private void autoRegisterEventBus() {
        de.greenrobot.event.EventBus.getDefault().post(new DateSelectEvent(DateSelectEvent.DateSelectAction.DATE_CHANGE, calendar));
    }

    /**
     * 加载人员信息
     */
    private void loadMembers(String date) {
        // The request carries the logged-in user's organization id and the day, which callers
        // format as yyyy-MM-dd.
        Map<String, String> params = new HashMap<>();
        params.put("orgId", AppEnvironment.getCurrentUser().getMrOrg().getId_());
        params.put("time", date);
        HttpManager.getPrimaryService().request(mActivity, UrlConfig.getAppUrl("ms/wq/queryOrgWqInfo"), params, new ResultCallback() {
            @Override
            public void onError(String err_msg) {
                cus_lv.setFinishLoading(true);
                AppUtils.showMessage(mActivity, err_msg);
            }

            @Override
            public void onSuccess(String result) {
                ApiResponse response = new ApiResponse(result);
                if (response.isSuccess()) {
                    List<FieldMemberInfo> records = response.parseData(new TypeToken<List<FieldMemberInfo>>() {
                    }.getType());
                    // An empty or missing result leaves memberInfos as registerEventBus left it,
                    // which is empty, while loading still finishes below.
                    if (!AppUtils.isEmpty(records)) {
                        memberInfos.addAll(records);
                        adapter.notifyDataSetChanged();
                    }
                    // Loading is marked finished on every path (success, server failure and
                    // network error), so the list never stays in its loading state.
                    cus_lv.setFinishLoading(true);
                } else {
                    cus_lv.setFinishLoading(true);
                    AppUtils.showMessage(mActivity, response.getBean().getMsg());
                }
            }
        });
    }

    /**
     * 重新加载数据
     */
    private void reloadList() {
        cus_lv.refreshDelayed();
    }


    @Override
    public void onDateChanged(Calendar calendar) {
        // Stores the bar's calendar object itself, not a copy, then posts the change.
        this.calendar = calendar;
        autoRegisterEventBus();
    }

    @Override
    public void registerEventBus() {
        // Clearing before the request means an error leaves an empty list rather than the previous
        // day's members.
        memberInfos.clear();
        adapter.notifyDataSetChanged();
        loadMembers(DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd"));
    }

    @Override
    public void unregisterEventBus() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ExceptionView emptyView = ExceptionView.create(getActivity(), 1);
        adapter = new FieldListDistribtionAdapter(getContext(), memberInfos);
        cus_lv.init(this, emptyView,adapter);
        dateChooseTopBar.setOnDateChangeListener(this);
        ListView lv = cus_lv.getListView();
        // A color int of 0 is fully transparent, so the divider is a 1 dp gap rather than a
        // visible line.
        lv.setDivider(new ColorDrawable(0));
        lv.setDividerHeight(AppUtils.dpToPx(1.0F));
        lv.setFastScrollEnabled(false);
        lv.setOnItemClickListener(this);
        // Bundle.getLong returns 0 when the key is absent, so 0 means no date was given and the
        // current time is kept.
        if (getArguments() != null&&getArguments().getLong("date")!=0){
            calendar.setTimeInMillis(getArguments().getLong("date"));
            dateChooseTopBar.setCurrentDate(calendar);
        }
        reloadList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_field_list_distribtion, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onEvent(DateSelectEvent event) {
        // Other actions are ignored. Only DATE_CHANGE updates the date, the bar and the list.
        if (event.getAction() == DateSelectEvent.DateSelectAction.DATE_CHANGE) {
            this.calendar = event.getDate();
            dateChooseTopBar.setCurrentDate(calendar);
            reloadList();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the currently selected date, formatted like the load request. The final true
        // differs from the map screen, which passes false.
        FieldMemberInfo memberInfo = adapter.getMember(position);
        FieldInfoSelfActivity.start(mActivity, memberInfo.getOpenId(), memberInfo.getRealname_(), DateUtils.formatDate(this.calendar.getTime(), "yyyy-MM-dd"), true);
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
