/*
 * Shows rewards in three tabs (published, pending, joined) under a top bar that has a search entry
 * and a more-menu. The selected tab is kept in currentTab as index 0, 1 or 2. That index chooses
 * which presenter call loadRewards makes, and it is passed on to the detail and search screens.
 * The list widget starts a refresh on every resume and every tab switch, and showRewards either
 * replaces or appends the adapter data. Views are looked up once through findViewCached and then
 * reused.
 */
package com.telbelix.view.reward;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelix.model.RewardListItem;
import com.telbelix.reward.RewardListPresenter;
import com.telbelix.view.reward.adapter.RewardListV2Adapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.reward.RewardCreateActivity;
import com.talvoria.qtx.activity.reward.RewardDetailActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.popup.PopupMenuView;
import com.talvoria.qtx.custom.widget.popup.ShadowPopupMenu;
import com.talvoria.qtx.custom.widget.common.CusTabView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.recycler.DividerItemDecoration;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public final class RewardListV2Activity extends BaseActivity implements
        CusTabView.OnTabChangeListener,
        CusRecyclerViewData.OnFreshAndLoadListener
{

    private final RewardListPresenter presenter = new RewardListPresenter(this);

    /**
     * A LinkedHashMap keeps insertion order, so the first, second and third entries become the
     * tabs matching currentTab 0, 1 and 2.
     */
    private LinkedHashMap<String, List<String>> tabs = new LinkedHashMap<>();
    private final String publishedTitle = "我发布的";
    private final String pendingTitle = "待投悬赏";
    private final String joinedTitle = "参与的悬赏";

    /**
     * Index of the selected tab: 0 is published, 1 is pending, 2 is joined. It starts at the int
     * default of 0.
     */
    private int currentTab;
    private RewardListV2Adapter adapter;

    /**
     * Created on the first findViewCached call.
     */
    private HashMap<Integer, View> viewCache;

    /** 更多菜单 */
    private PopupMenuView.MenuItem[] menuItems = new PopupMenuView.MenuItem[] {
            new PopupMenuView.MenuItem("新建悬赏", v -> {
                Intent i = new Intent(mContext, RewardCreateActivity.class);
                startActivity(i);
            }, true),
            new PopupMenuView.MenuItem("排行榜", v -> {
                Intent i = new Intent(mContext, RewardRankingListActivity.class);
                startActivity(i);
            }, true),
    };

    /**
     * Built on the first tap of the menu icon and reused for later taps.
     */
    private ShadowPopupMenu popupMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned ahead of super.onCreate so the value is already in place while the base class's
        // creation runs.
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_reward_list_v2, false);

        initTopBar();

        setupList();

        showHelp("悬赏");
    }

    /** 按id查找view并缓存 */
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // A null lookup result is stored as well, but get returns null for it again, so an id with
        // no view is searched for on every call.
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    private void initTopBar() {
        // Links the top view to scrolling of the list's inner RecyclerView.
        new com.talvoria.qtx.custom.widget.common.ScrollHider((RelativeLayout) this.findViewCached(R.id.top_view),
                ((CusRecyclerViewData) findViewCached(R.id.cus_rv)).getmRecyclerView());

        ((CusTopBar)findViewCached(R.id.cus_top_bar)).applyStyle(CusTopBar.TopBarStyle.LIGHT);

        CusTopBar topBar = (CusTopBar) findViewCached(R.id.cus_top_bar);
        if (topBar != null) {
            topBar.setMenuIcon(true,
                    R.drawable.right_menu_icon_white, view -> {
                        if(popupMenu == null){
                            popupMenu = new ShadowPopupMenu(mContext, menuItems);
                        }
                        if(popupMenu != null){
                            popupMenu.show(view);
                        }
                    });
        }

        // 状态栏背景
        View statusBg = findViewById(R.id.v_status_bg);
        // Makes the status-bar background exactly as tall as the status bar; requestLayout applies
        // the changed layout params.
        statusBg.getLayoutParams().height = getStatusBarHeight();
        statusBg.requestLayout();

        // Passes the current tab index as the search screen's "flag", which that screen reads back
        // as its mode.
        findViewCached(R.id.ll_search_fake).setOnClickListener(
                v -> RewardListV2SearchActivity.launcher.launch(mContext, currentTab));
    }

    @Override
    protected void onResume() {
        // Refreshes on every resume, so returning from the create, detail or search screen
        // re-fetches the current tab.
        super.onResume();
        ((CusRecyclerViewData) findViewCached(R.id.cus_rv)).startFresh();
    }

    /**
     * Tab 0 uses reload, tab 1 uses loadByType("0") and tab 2 uses loadByType("1"), all with no
     * search text. Any other index sends no request.
     */
    private void loadRewards(boolean showLoading) {
        if(currentTab == 0){
            presenter.reload(showLoading, "");
        }else if(currentTab == 1){
            presenter.loadByType("0", showLoading, "");
        }else if(currentTab == 2){
            presenter.loadByType("1", showLoading, "");
        }
    }

    private void setupList() {
        // 列表顶部的占位头部
        int dummyHeight = AppUtils.dpToPx(156.7f);

        // Blank header as tall as dummyHeight (156.7dp), so the first item starts that far down.
        // The refresh indicator is offset by the same height.
        View dummyView = new View(mContext);
        dummyView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, dummyHeight));

        ((CusRecyclerViewData) findViewCached(R.id.cus_rv)).setProgressViewOffset(dummyHeight);

        ((CusRecyclerViewData) findViewCached(R.id.cus_rv)).setItemDecoration(
                new DividerItemDecoration(
                        mContext,
                        1,
                        new ColorDrawable(Color.TRANSPARENT),
                        AppUtils.dpToPx(5.3f)
                )
        );

        adapter = new RewardListV2Adapter(R.layout.item_reward_list_v2, new ArrayList<>());
        adapter.isFirstOnly(true);
        adapter.addHeaderView(dummyView);
        adapter.openLoadAnimation(3);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            Intent intent = new Intent(mContext, RewardDetailActivity.class);
            // getItem returns Object, so the cast assumes the adapter holds only RewardListItem
            // entries. A null item here would throw on getXstask_code_.
            RewardListItem uri = (RewardListItem) adapter.getItem(position);

            intent.putExtra("xtc", uri.getXstask_code_());

            // Maps the tab to the detail type. For example, tab 1 (pending) gives 0 and tab 0
            // (published) gives 2.
            intent.putExtra("type",
                    RewardListV2SearchActivity.launcher.getTypeForTab(currentTab));
            startActivity(intent);

        });

        ExceptionView emptyView = ExceptionView.create(mContext, 1);
        // The empty view fills what is left of its measured height after the status bar and the
        // 156.7dp header are taken out, so it sits below the header.
        int emptyAreaHeight = emptyView.getMeasuredHeight()
                - getStatusBarHeight()
                - dummyHeight;
        emptyView.getLayoutParams().height = emptyAreaHeight;

        // 增加默认显示的tab
        tabs.put(publishedTitle, null);
        tabs.put(pendingTitle, null);
        tabs.put(joinedTitle, null);

        ((CusTabView) findViewCached(R.id.top)).setTabs(tabs);
        // 然后选上
        ((CusTabView) findViewCached(R.id.top)).selectTab(publishedTitle, "");
        // The tab-change listener is registered only at the end of setupList, so this initial
        // selection does not pass through onTabChanged. currentTab is still 0 here.
        adapter.setTabType(currentTab);

        ((CusRecyclerViewData) findViewCached(R.id.cus_rv)).setOnFreshAndLoadListener(this);
        ((CusRecyclerViewData) findViewCached(R.id.cus_rv)).setAdapter(adapter, emptyView);

        ((CusTabView) findViewCached(R.id.top)).setPopTitleBg(new ColorDrawable(Color.parseColor("#42c1ff")));
        ((CusTabView) findViewCached(R.id.top)).setOnTabChangeListener(this);
    }

    public void close(){
        finish();
    }

    @Override
    public void onTabChanged(String mainTitle, String subTitle) {
        // A title that matches none of the three leaves currentTab unchanged, but the list is
        // still refreshed.
        if(publishedTitle.equals(mainTitle)){
            currentTab = 0;
        }else if(pendingTitle.equals(mainTitle)){
            currentTab = 1;
        }else if(joinedTitle.equals(mainTitle)){
            currentTab = 2;
        }
        // 切换tab时reload
        adapter.setTabType(currentTab);
        ((CusRecyclerViewData) findViewCached(R.id.cus_rv)).startFresh();
    }

    /**
     * overwrite=true replaces the adapter data, for a refresh, and false appends it, for a further
     * page. The loading flag is set from whether this batch has any items. A null list throws.
     */
    public void showRewards(List<RewardListItem> rewardList, boolean overwrite) {
        ((CusRecyclerViewData) findViewCached(R.id.cus_rv)).setFinishLoading(!rewardList.isEmpty());

        if (overwrite) {
            adapter.setNewData(rewardList);
        } else {
            adapter.addData(rewardList);
        }
    }

    @Override
    public void registerEventBus() {
        // Loads the current tab with the loading indicator shown.
        loadRewards(true);
    }

    @Override
    public void unregisterEventBus() {
        // Loads the current tab without the loading indicator.
        loadRewards(false);
    }


}
