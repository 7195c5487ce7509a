/*
 * Builds the unread work-report page: it inflates a layout, binds its list widget, wires a report
 * adapter and an empty view into it, and starts a refresh. The widget calls back through the
 * fresh-and-load listener methods, which ask MainMessageReportPresenter to load. onDataLoaded and
 * onLoadFinished take the results, fill the adapter, update the widget's loading state and post an
 * EventHolder on the default EventBus. The unread count is kept in the shared
 * UnreadCountCache.formCpCount field, which loadReportPage reads.
 */
package com.talvoria.qtx.activity.main.holder;

import com.telbelix.report.MainMessageReportPresenter;
import com.talvoria.qtx.custom.tools.UnreadCountCache;

import de.greenrobot.event.EventBus;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbelix.view.apply.report.adapter.WorkReportListAdapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.recycler.DividerItemDecoration;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.event.EventHolder;
import com.talvoria.qtx.model.report.MyReportBean;

import java.util.ArrayList;
import java.util.List;

public class MainMessageReportBaseViewHolder implements CusRecyclerViewData.OnFreshAndLoadListener {
    @BindView(R.id.clv_report)
    CusRecyclerViewData cusRecyclerViewData;
    private View rootView;
    private ExceptionView emptyView;

    private MainMessageReportPresenter presenter;
    /**
     * Stays true until the first onDataLoaded call, so only deliveries after the first can clear
     * the unread count.
     */
    private boolean firstLoad = true;

    public BaseActivity activity;
    public WorkReportListAdapter adapter;
    /**
     * Static, so every instance shares it; only loadReportPage writes it.
     */
    public static int reportPage;

    public MainMessageReportBaseViewHolder(BaseActivity activity) {
        this.activity = activity;
        // Created before inflateView, so it already exists when setupList starts the first
        // refresh.
        presenter = new MainMessageReportPresenter(this);
        inflateView();
    }

    private void requestData(boolean force) {
        presenter.load(force);
    }

    private void inflateView() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.viewpager_item_mainmessage_report, null);
        // Must run before setupList, which uses the bound cusRecyclerViewData.
        ButterKnife.bind(this, rootView);

        setupList();
    }

    private void setupList() {
        emptyView = ExceptionView.create(activity, 1);
        emptyView.setHead("暂无未读工作汇报");
        emptyView.setMessage(null);

        cusRecyclerViewData.setItemDecoration(new DividerItemDecoration(activity,
                1, new ColorDrawable(Color.TRANSPARENT), AppUtils.dpToPx(6.0F)));
        adapter = new WorkReportListAdapter(R.layout.item_report_list, new ArrayList<>());
        adapter.isFirstOnly(true);
        adapter.openLoadAnimation(3);
        adapter.setReportType(2);

        cusRecyclerViewData.setOnFreshAndLoadListener(this);
        cusRecyclerViewData.setAdapter(adapter, emptyView);
        cusRecyclerViewData.startFresh();
    }

    public View getView() {
        return rootView;
    }

    public void onLoadFinished(boolean success) {
        if (success) {
            cusRecyclerViewData.setFinishLoading(true);
        } else {
            cusRecyclerViewData.setFinishLoadingError();
        }
        // Posted after success and failure alike.
        EventBus.getDefault().post(new EventHolder());
    }

    public void onDataLoaded(boolean loadFromLatest, List<MyReportBean> result) {
        // Example: on the first delivery firstLoad is true and formCpCount is kept; a later
        // latest-data delivery sets it to 0 and posts an event.
        if (loadFromLatest && !firstLoad) {
            //将未读通知变为0
            UnreadCountCache.formCpCount = 0;
            EventBus.getDefault().post(new EventHolder());
        }
        firstLoad = false;
        if (loadFromLatest)
            adapter.setNewData(result);
        else
            adapter.addData(result);
        // A result the AppUtils check finds empty passes false here; any other result passes true.
        cusRecyclerViewData.setFinishLoading(!AppUtils.isEmpty(result));
    }

    /**
     * Listener callback from the widget: this one asks for a forced load, the next one for a
     * non-forced load.
     */
    @Override
    public void registerEventBus() {
        requestData(true);
    }

    @Override
    public void unregisterEventBus() {
        requestData(false);
    }

    /**
     * 刷新工作汇报的数据
     */
    public void refresh() {
        cusRecyclerViewData.startFresh();
    }

    /**
     * 获取未读工作汇报的数量
     */
    public int loadReportPage() {
        // Copies the cache count into the static field at call time and returns it.
        reportPage = UnreadCountCache.formCpCount;
        return reportPage;
    }
}
