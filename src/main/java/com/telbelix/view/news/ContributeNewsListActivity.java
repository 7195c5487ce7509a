/*
 * Shows lists of news submissions in one of four modes held in filterType, chosen through a top
 * tab bar and its sub-tabs. initViews reads the starting mode from the "flag" extra and builds the
 * tabs, adding the approval tab only for users with the news role. When the unread approval count
 * is positive, it can jump straight to pending approvals before starting a fresh load. loadData
 * maps the mode to one presenter query, and results come back through onDataLoaded or
 * setRefreshFinished. A tab change or a NewsChangedEvent restarts loading from scratch.
 */
package com.telbelix.view.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.telbelix.model.ContributeListBean;
import com.telbelix.presenter.news.ContributeNewsPresenter;
import com.telbelix.view.news.adapter.ContributeNewsListAdapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.news.UploadNewsActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.UnreadCountCache;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.common.CusTabView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.recycler.DividerItemDecoration;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.dialog.ActionFragmentDialog;
import com.talvoria.qtx.event.NewsChangedEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class ContributeNewsListActivity extends BaseActivity implements CusRecyclerViewData.OnFreshAndLoadListener {

    ContributeNewsListAdapter adapter;
    RecyclerView recyclerView;
    ContributeNewsPresenter presenter;
    @BindView(R.id.cusRecyclerViewData)
    CusRecyclerViewData cusRecyclerViewData;
    @BindView(R.id.cus_top_bar)
    CusTopBar cusTopBar;
    @BindView(R.id.top)
    CusTabView top;
    @BindView(R.id.topView)
    RelativeLayout topView;
    @BindView(R.id.red_point_right)
    View red_point_right;
    /**
     * Maps tab titles to sub-tab titles in insertion order for setTabs; a null value means the tab
     * has no sub-tabs.
     */
    LinkedHashMap<String, List<String>> tabItems = new LinkedHashMap<>();
    int filterType = 0; // 0->已发头条，1->撤回头条，2->待我审批，3->已审批的

    /**
     * Only builds the Intent, with the starting mode in "flag"; the caller has to start it.
     */
    public static Intent start(Context context, int flag) {
        Intent intent = new Intent(context, ContributeNewsListActivity.class);
        intent.putExtra("flag", flag);
        return intent;
    }

    /**
     * Maps the top tab to a mode and then lets a sub-tab override it; tab 审批投稿 with sub-tab 已审批的
     * gives 2, then 3. An unknown tab leaves filterType unchanged. The adapter gets the new type
     * before the fresh load starts.
     */
    CusTabView.OnTabChangeListener tabChangeListener = (tabTitle, subTabTitle) -> {
        switch (tabTitle) {
            case "已发头条":
                filterType = 0;
                break;
            case "撤回头条":
                filterType = 1;
                break;
            case "审批投稿":
                filterType = 2;
                break;
            default:
                break;
        }
        if(subTabTitle != null) {
            if(subTabTitle.equals("待我审批"))
                filterType = 2;
            else if(subTabTitle.equals("已审批的"))
                filterType = 3;
        }
        adapter.setType(filterType);
        cusRecyclerViewData.startFresh();
    };

    /**
     * Left margin = (screen width − 70dp) × pos / 3 + 40dp − 20dp, with the division after the
     * multiply; with a 1080px width and 3px per dp, pos 3 gives 870 + 120 − 60 = 930px.
     */
    private void setRedPointMargin( int pos,View point) {
        int leftMargin = ((AppUtils.screenWidth - AppUtils.dpToPx(70f)) * pos) / 3;
        leftMargin += AppUtils.dpToPx(40f);
        leftMargin -= AppUtils.dpToPx(20f);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) point.getLayoutParams();
        params.setMargins(leftMargin, 0, 0, 0);
        point.requestLayout();
    }

    /**
     * Modes 2 and 3 share searchNews and differ only in the "0" or "1" argument; a filterType
     * outside 0 to 3 loads nothing.
     */
    private void loadData(boolean isFresh) {
        if (filterType == 0)
            presenter.loadNews(isFresh);
        else if (filterType == 1)
            presenter.loadOrgNews(isFresh);
        else if (filterType == 2) { // 我审批的
            presenter.searchNews(isFresh, "0");
        }
        else if (filterType == 3) { // 已审批的
            presenter.searchNews(isFresh, "1");
        }
    }

    private void initViews() {
        filterType = getIntent().getIntExtra("flag", 0);
        presenter = new ContributeNewsPresenter(this);

        cusTopBar.applyStyle(CusTopBar.TopBarStyle.LIGHT);
        cusTopBar.setMenuIcon(true, R.drawable.top_bar_add_white, v -> {
            UploadNewsActivity.start(mContext, UploadNewsActivity.UploadType.UPLOAD);
        });

        recyclerView = cusRecyclerViewData.getmRecyclerView();
        cusRecyclerViewData.setItemDecoration(new DividerItemDecoration(mContext, 1,
                new ColorDrawable(Color.TRANSPARENT), AppUtils.dpToPx(5.3f)));

        adapter = new ContributeNewsListAdapter(R.layout.item_news_list, new ArrayList());
        adapter.openLoadAnimation(3);

        ExceptionView loadingDialog = ExceptionView.create(mContext, 1);

        // The red dot is visible only while UnreadCountCache.xwSpCount is positive, and it is
        // placed at slot 3.
        boolean visible = (UnreadCountCache.xwSpCount > 0);
        setRedPointMargin(3, red_point_right);
        red_point_right.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);

        // Users with this role get the third tab with its two sub-tabs; everyone else sees only
        // the first two tabs.
        boolean isVerify = ActionFragmentDialog.hasRole("SYS_APP_NEWS_ALL_ID");
        if(isVerify) { // 审核权限
            tabItems.put("已发头条", null);
            tabItems.put("撤回头条", null);
            tabItems.put("审批投稿", Arrays.asList("待我审批", "已审批的"));
        } else {
            tabItems.put("已发头条", null);
            tabItems.put("撤回头条", null);
        }
        this.top.setTabs(tabItems);
        // 有未审批的投稿且有审核权限时，自动显示 待我审批 界面
        if(visible && isVerify && filterType == 0) {
            // Only a starting mode of 0 is overridden; on every other path flag is read again and
            // gives the same value as at the top of initViews.
            filterType = 2;
            this.top.markSubTabChecked("审批投稿", "待我审批");
        } else
            filterType = getIntent().getIntExtra("flag", 0);

        // Highlights the tab for the final mode; a flag outside 0 to 3 selects no tab.
        if(filterType == 0)
            this.top.selectTab("已发头条", null);
        else if(filterType == 1)
            this.top.selectTab("撤回头条", null);
        else if(filterType == 2)
            this.top.selectTab("审批投稿", "待我审批");
        else if(filterType == 3)
            this.top.selectTab("审批投稿", "已审批的");

        // The adapter is given the mode before it is attached and before the first fresh load.
        adapter.setType(filterType);
        cusRecyclerViewData.setOnFreshAndLoadListener(this);
        cusRecyclerViewData.setAdapter(adapter, loadingDialog);

        this.top.setPopTitleBg(new ColorDrawable(Color.parseColor("#42c1ff")));
        // The tab listener is attached only after the initial selection above.
        this.top.setOnTabChangeListener(tabChangeListener);
        cusRecyclerViewData.startFresh();
    }

    public ContributeNewsListAdapter getAdapter() {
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
     * Runs loadData with isFresh true, so its results replace the list in onDataLoaded.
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
        // The layout is inflated before initViews, which reads the bound views and the intent.
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_contribute_list, false);
        showHelp("头条");
        initViews();
    }

    /**
     * Any news change restarts the list in the current mode.
     */
    public void onEvent(NewsChangedEvent event) {
        cusRecyclerViewData.startFresh();
    }
}
