/*
 * Shows one paged list of news submissions whose title and adapter depend on the "type" extra.
 * readIntent must run before initViews, because both the title and the adapter read type. Every
 * load goes through HistoryNewsPresenter.loadHistory whatever the type, and results come back via
 * onDataLoaded or setRefreshFinished. A NewsChangedEvent restarts the list.
 */
package com.telbelix.view.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.telbelix.model.ContributeListBean;
import com.telbelix.presenter.news.HistoryNewsPresenter;
import com.telbelix.view.news.adapter.HistoryNewsAdapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.recycler.DividerItemDecoration;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.event.NewsChangedEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史投稿<br/>
 */
public class HistoryNewsActivity extends BaseActivity implements CusRecyclerViewData.OnFreshAndLoadListener {
    HistoryNewsAdapter adapter;
    RecyclerView recyclerView;
    HistoryNewsPresenter presenter;
    @BindView(R.id.cusRecyclerViewData)
    CusRecyclerViewData cusRecyclerViewData;
    @BindView(R.id.cus_top_bar)
    CusTopBar cusTopBar;
    @BindView(R.id.topView)
    RelativeLayout topView;
    /**
     * Set in readIntent from the extra, default 0; any non-zero value gets the 待审投稿 title.
     */
    public int type; // 0历史投稿，1待审投稿

    /**
     * Starts the activity directly and passes the mode as the "type" extra.
     */
    public static void start(Context context, int _type) {
        Intent intent = new Intent(context, HistoryNewsActivity.class);
        intent.putExtra("type", _type);
        context.startActivity(intent);
    }

    /**
     * Takes no account of type; both modes use the same presenter call.
     */
    private void loadData(boolean isFresh) {
        presenter.loadHistory(isFresh);
    }

    private void readIntent() {
        type = getIntent().getIntExtra("type", 0);
    }

    private void initViews() {
        cusTopBar.setTitle(type == 0 ? "历史投稿" : "待审投稿");
        cusTopBar.applyStyle(CusTopBar.TopBarStyle.LIGHT);
        presenter = new HistoryNewsPresenter(this);
        recyclerView = cusRecyclerViewData.getmRecyclerView();
        cusRecyclerViewData.setItemDecoration(new DividerItemDecoration(mContext, 1,
                new ColorDrawable(Color.TRANSPARENT), AppUtils.dpToPx(5.3f)));
        // The adapter receives type here, so readIntent has to run before initViews.
        adapter = new HistoryNewsAdapter(R.layout.item_news_list, new ArrayList(), type);
        adapter.openLoadAnimation(3);

        ExceptionView loadingDialog = ExceptionView.create(mContext, 1);
        cusRecyclerViewData.setOnFreshAndLoadListener(this);
        cusRecyclerViewData.setAdapter(adapter, loadingDialog);

        cusRecyclerViewData.startFresh();
    }

    public HistoryNewsAdapter getAdapter() {
        return adapter;
    }

    /**
     * True ends loading normally; false puts the list into its error state.
     */
    public void setRefreshFinished(boolean isFresh) {
        if (isFresh)
            cusRecyclerViewData.setFinishLoading(true);
        else
            cusRecyclerViewData.setFinishLoadingError();
    }

    /**
     * A fresh load replaces the data and a later page is appended; setFinishLoading receives
     * whether this batch had any items.
     */
    public void onDataLoaded(boolean isFresh, List<ContributeListBean> newList) {
        if (isFresh)
            adapter.setNewData(newList);
        else
            adapter.addData(newList);
        cusRecyclerViewData.setFinishLoading(!AppUtils.isEmpty(newList));
    }

    /**
     * Runs loadData with isFresh true, so its results replace the list.
     */
    @Override
    public void registerEventBus() {
        loadData(true);
    }

    /**
     * Runs loadData with isFresh false, so its results are appended.
     */
    @Override
    public void unregisterEventBus() {
        loadData(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activiity_history_news, false);
        readIntent();
        initViews();
    }

    /**
     * Any news change restarts the list from scratch.
     */
    public void onEvent(NewsChangedEvent event) {
        cusRecyclerViewData.startFresh();
    }
}
