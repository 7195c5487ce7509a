/*
 * Shows a ranking screen with two tabs, participation and winning, both feeding one recycler list
 * through a single shared adapter. onCreate builds the top bar and the list, then starts a
 * refresh. The tab index set in onTabChanged decides which presenter load runs. Rows passed to
 * showRanking either replace or extend the adapter's data. Views are fetched through
 * findViewCached, which memoizes lookups by id.
 */
package com.telbelix.view.reward;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.telbelix.model.RewardListRankFormBean;
import com.telbelix.reward.RewardRankPresenter;
import com.telbelix.view.reward.adapter.RewardRankListV2Adapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.common.CusTabView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.recycler.DividerItemDecoration;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public final class RewardRankingListActivity extends BaseActivity implements CusTabView.OnTabChangeListener, CusRecyclerViewData.OnFreshAndLoadListener {
    /**
     * Lazily created map from view id to the view found for it; only findViewCached reads or
     * writes it.
     */
    private HashMap _$_findViewCache;
    /**
     * Created in initRecyclerView. Every use checks for null and throws an uninitialized-property
     * exception if the adapter is read before then.
     */
    private RewardRankListV2Adapter adapter;
    private final RewardRankPresenter presenter = new RewardRankPresenter(this);
    /**
     * 0 selects the participation ranking and 1 the winning ranking. It starts at 0, which matches
     * the tab selected first in initRecyclerView.
     */
    private int tabIndex;
    /**
     * Insertion order matters: the LinkedHashMap hands the tabs to CusTabView in the order they
     * were put, so the participation tab comes first. Values are left null.
     */
    private LinkedHashMap<String, List<String>> tabTitles = new LinkedHashMap<>();
    private final String participateTabTitle = "参与榜";
    private final String winnerTabTitle = "中标榜";

    public RewardRankingListActivity() {
    }

    /**
     * Picks the presenter call by tabIndex: 0 calls loadRank and 1 calls loadRankAll. Any other
     * value loads nothing. isRefresh is passed through unchanged.
     */
    private final void loadRanking(final boolean isRefresh) {
        if (this.tabIndex == 0) {
            this.presenter.loadRank(isRefresh);
        } else if (this.tabIndex == 1) {
            this.presenter.loadRankAll(isRefresh);
        }
    }

    private final void initTopBar() {
        ((CusTopBar) findViewCached(R.id.cus_top_bar)).applyStyle(CusTopBar.TopBarStyle.LIGHT);
        ((CusTopBar) findViewCached(R.id.cus_top_bar)).setTitle("排行榜");
    }

    private final void initRecyclerView() {
        ((CusRecyclerViewData) findViewCached(R.id.cus_rv)).setItemDecoration(new DividerItemDecoration(this.mContext, 1, new ColorDrawable(0), AppUtils.dpToPx(0.0f)));
        this.adapter = new RewardRankListV2Adapter(new ArrayList());
        RewardRankListV2Adapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        adapter.isFirstOnly(true);
        RewardRankListV2Adapter adapter2 = this.adapter;
        if (adapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        adapter2.openLoadAnimation(3);
        RewardRankListV2Adapter adapter3 = this.adapter;
        if (adapter3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        adapter3.setOnItemClickListener(NoOpItemClickListener.INSTANCE);
        ExceptionView createExceptionView = ExceptionView.create(this.mContext, 15);
        // Both tabs are registered before setTabs, and the first is selected before the change
        // listener is attached at the end of this method. This initial selection therefore does
        // not reach onTabChanged, and tabIndex keeps its default of 0.
        this.tabTitles.put(this.participateTabTitle, null);
        this.tabTitles.put(this.winnerTabTitle, null);
        ((CusTabView) findViewCached(R.id.top)).setTabs(this.tabTitles);
        ((CusTabView) findViewCached(R.id.top)).selectTab(this.participateTabTitle, "");
        RewardRankListV2Adapter adapter4 = this.adapter;
        if (adapter4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        // Gives the adapter the starting tab (0) before the adapter is attached to the list.
        adapter4.setTabType(this.tabIndex);
        ((CusRecyclerViewData) findViewCached(R.id.cus_rv)).setOnFreshAndLoadListener(this);
        CusRecyclerViewData cusRecyclerViewData = (CusRecyclerViewData) findViewCached(R.id.cus_rv);
        RewardRankListV2Adapter adapter5 = this.adapter;
        if (adapter5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        cusRecyclerViewData.setAdapter(adapter5, createExceptionView);
        CusTabView cusTabView = (CusTabView) findViewCached(R.id.top);
        Intrinsics.checkExpressionValueIsNotNull(cusTabView, "top");
        cusTabView.setPopTitleBg(new ColorDrawable(Color.parseColor("#42c1ff")));
        CusTabView cusTabView2 = (CusTabView) findViewCached(R.id.top);
        Intrinsics.checkExpressionValueIsNotNull(cusTabView2, "top");
        cusTabView2.setOnTabChangeListener(this);
    }

    public final int getTabIndex() {
        return this.tabIndex;
    }

    public final void exitPage() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        this.needFixActivityHeight = false;
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_reward_ranklist_v2, false);
        initTopBar();
        // Must run before the startFresh call that follows, since that call relies on the adapter
        // and the fresh/load listener being set on the list.
        initRecyclerView();
        ((CusRecyclerViewData) findViewCached(R.id.cus_rv)).startFresh();
    }

    @Override
    public void onTabChanged(String title, String modeTitle) {
        // Maps the tab title back to tabIndex. A title matching neither tab leaves the previous
        // index unchanged, but the list is still refreshed below.
        if (this.participateTabTitle.equals(title)) {
            this.tabIndex = 0;
        } else if (this.winnerTabTitle.equals(title)) {
            this.tabIndex = 1;
        }
        RewardRankListV2Adapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        adapter.setTabType(this.tabIndex);
        ((CusRecyclerViewData) findViewCached(R.id.cus_rv)).startFresh();
    }

    /**
     * Returns the view with id i, looking it up once and caching it by id. A lookup that finds
     * nothing stores null, which the next call treats as a miss and looks up again.
     */
    public  View findViewCached(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        Object findViewById = this._$_findViewCache.get(Integer.valueOf(i));
        if (findViewById == null) {
            findViewById = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        }
        return (View) findViewById;
    }

    /**
     * With isRefresh true, rewardList replaces the adapter's data; otherwise it is appended after
     * the rows already shown. A null rewardList throws before anything changes. Afterwards the
     * list is told that loading finished, with false.
     */
    public final void showRanking(List<RewardListRankFormBean> rewardList, boolean isRefresh) {
        Intrinsics.checkParameterIsNotNull(rewardList, "rewardList");
        if (isRefresh) {
            RewardRankListV2Adapter adapter = this.adapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            }
            adapter.setNewData(rewardList);
        } else {
            RewardRankListV2Adapter adapter2 = this.adapter;
            if (adapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            }
            adapter2.addData(rewardList);
        }
        ((CusRecyclerViewData) findViewCached(R.id.cus_rv)).setFinishLoading(false);
    }

    @Override
    public void registerEventBus() {
        loadRanking(true);
    }

    @Override
    public void unregisterEventBus() {
        loadRanking(false);
    }
}
