package com.talvoria.qtx.activity.main.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelix.main.tabs.SecretaryMessagePresenter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.main.adapter.MainMessageFirtstAdapter;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.recycler.DividerItemDecoration;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.event.EventHolder;
import com.talvoria.qtx.model.main.MainMessageFirstTabBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * MainMessageFirstPage 首页第一个viewpager
 */

public class MainMessageFirstPage implements BaseQuickAdapter.OnItemClickListener,
        CusRecyclerViewData.OnFreshAndLoadListener {
    /**
     * Context used to inflate the page and build the empty views, so it must be able to resolve
     * the layout and string resources.
     */
    public Context context;
    private View rootView;
    @SuppressWarnings("WeakerAccess")
    public int totalCount = 0;

    // recyclerView
    private List<MainMessageFirstTabBean> dataList;
    private MainMessageFirtstAdapter adapter;
    private CusRecyclerViewData recyclerView;
    SecretaryMessagePresenter presenter;

    /**
     * Builds the whole page at construction: it inflates the layout, wires the list and starts the
     * first refresh.
     */
    public MainMessageFirstPage(Context context) {
        this.context = context;
        initView();
    }

    /**
     * 定义View
     */
    private void initView() {
        // 初始化数据
        presenter = new SecretaryMessagePresenter(this);
        // 初始化View
        rootView = LayoutInflater.from(context).inflate(R.layout.viewpager_item_mainmessage_first, null);
        ButterKnife.bind(this, rootView);

        recyclerView = (CusRecyclerViewData) rootView.findViewById(R.id.clv_first);
        initList();
    }

    /**
     * 初始化列表
     */
    private void initList() {
        recyclerView.setOnFreshAndLoadListener(this);
        // 初始化RecyclerView数据
        dataList = new ArrayList<>();
        adapter = new MainMessageFirtstAdapter(dataList);
        recyclerView.setItemDecoration(new DividerItemDecoration(context, 1,
                new ColorDrawable(Color.TRANSPARENT), AppUtils.dpToPx(6.0F)));
        adapter.setOnItemClickListener(this);

        recyclerView.setAdapter(adapter);
        // Runs last, after the adapter is attached, so the loaded results have somewhere to go.
        recyclerView.startFresh();
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the field adapter, not from the callback parameter that shadows it.
        MainMessageFirstTabBean item = this.adapter.getItem(position);
        presenter.openSection(item.getCountListBean().getYw_type_());
    }

    /**
     * 请求数据
     */
    private void requestData() {
        presenter.loadUnreadCounts();
    }

    /**
     * Replaces the rows and recomputes totalCount as the sum of yw_count_ over every row except
     * type "mtg". For example, counts mtg=3, a=2 and b=5 give 7.
     */
    public void setData(List<MainMessageFirstTabBean> data) {
        dataList.clear();
        dataList.addAll(data);
        adapter.setNewData(dataList);

        // The list is a single page, so this stops the refresh and ends paging without a footer.
        recyclerView.setFinishLoading(false);
        adapter.loadMoreEnd(true);
        totalCount = 0;
        for (MainMessageFirstTabBean bean : dataList) {
            if (!"mtg".equals(bean.getCountListBean().getYw_type_())) {
                totalCount += bean.getCountListBean().getYw_count_();
            }
        }
        // Posted only after totalCount is updated, so listeners read the new total.
        EventBus.getDefault().post(new EventHolder());
    }

    /**
     * Recycler refresh callback. Every call sends a new unread-count request.
     */
    @Override
    public void registerEventBus() {
        requestData();
    }

    @Override
    public void unregisterEventBus() {
    }

    public void refresh() {
        recyclerView.startFresh();
    }

    /**
     * Leaves dataList and totalCount as they are and only changes the empty view and the loading
     * state.
     */
    public void showEmpty() {
        ExceptionView exceptionView = ExceptionView.create(context, 0);
        adapter.setEmptyView(exceptionView);
        recyclerView.setFinishLoading(false);
        adapter.loadMoreEnd(true);
    }

    /**
     * Clears the rows, resets totalCount to 0 and posts an event so listeners also show zero.
     */
    public void showNoData() {
        dataList.clear();
        ExceptionView exceptionView = ExceptionView.create(context, 1);
        exceptionView.setHead(context.getResources().getString(R.string.messagefragment_msg_01_nodata));
        exceptionView.setMessage(null);
        adapter.setEmptyView(exceptionView);
        adapter.setNewData(dataList);

        recyclerView.setFinishLoading(false);
        adapter.loadMoreEnd(true);
        totalCount = 0;
        EventBus.getDefault().post(new EventHolder());
    }
}
