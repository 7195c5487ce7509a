/*
 * Builds the pending micro-approval page: it inflates a layout, creates ApprovalListPresenter,
 * binds the list widget, and wires an approval adapter and an empty view into it before starting a
 * refresh. The widget calls back through the fresh-and-load listener methods, which ask the
 * presenter for approvals. onDataLoaded and onLoadFinished take the results, keep the public count
 * of loaded items and post an EventHolder on the default EventBus after each one.
 */
package com.talvoria.qtx.activity.main.holder;

import com.telbelix.main.tabs.ApprovalListPresenter;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbelix.model.ApprovalBean;
import com.telbelix.view.apply.approval.adapter.SecondTabApprovalListAdapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.recycler.DividerItemDecoration;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.event.EventHolder;

import java.util.ArrayList;
import java.util.List;

public class MainMessageSecondBaseViewHolder implements CusRecyclerViewData.OnFreshAndLoadListener {
    @BindView(R.id.clv_second)
    CusRecyclerViewData clv_second;
    private ExceptionView emptyView;
    ApprovalListPresenter presenter;
    private View rootView;

    public Context context;
    public int count = 0;// 已加载的微审批待办数量
    public SecondTabApprovalListAdapter adapter;

    public MainMessageSecondBaseViewHolder(Context context) {
        this.context = context;
        inflateView();
    }

    private void requestData(boolean force) {
        // The second argument is always "0"; only force differs between the two listener
        // callbacks.
        presenter.loadApprovals(force, "0");
    }

    private void inflateView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.viewpager_item_mainmessage_second, null);
        // Created before bind and setupList, so it exists when setupList starts the first refresh.
        presenter = new ApprovalListPresenter(this);
        ButterKnife.bind(this, rootView);

        setupList();
    }

    private void setupList() {
        emptyView = ExceptionView.create(context, 1);
        emptyView.setHead(context.getString(R.string.messagefragment_msg_01_nodata));
        emptyView.setMessage(null);

        adapter = new SecondTabApprovalListAdapter(R.layout.item_approval_list_my_new, new ArrayList<>());
        adapter.setListType(7);
        adapter.isFirstOnly(true);
        adapter.openLoadAnimation(3);

        clv_second.setItemDecoration(new DividerItemDecoration(context,
                1, new ColorDrawable(Color.TRANSPARENT), AppUtils.dpToPx(6.0F)));
        clv_second.setOnFreshAndLoadListener(this);
        clv_second.setAdapter(adapter, emptyView);
        clv_second.startFresh();
    }

    public View getView() {
        return rootView;
    }

    public void onLoadFinished(boolean success) {
        if (success) {
            clv_second.setFinishLoading(true);
        } else {
            clv_second.setFinishLoadingError();
        }
        // count drops back to 0 after every finished load, whatever the outcome.
        count = 0;
        EventBus.getDefault().post(new EventHolder());
    }

    public void onDataLoaded(boolean loadFromLatest, List<ApprovalBean> result) {
        if (loadFromLatest) {
            count = 0;
            adapter.setNewData(result);
        } else
            adapter.addData(result);
        // Example: a latest-data load of 10 items gives count 10, and a following load of 5 more
        // gives 15. result must not be null, since its size is read.
        count += result.size();
        clv_second.setFinishLoading(!AppUtils.isEmpty(result));
        EventBus.getDefault().post(new EventHolder());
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
     * 刷新微审批待办的数据
     */
    public void refresh() {
        clv_second.startFresh();
    }
}
