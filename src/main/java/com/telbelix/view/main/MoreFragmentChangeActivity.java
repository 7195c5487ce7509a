/*
 * Lets the user reorder and save the apps shown in a four-column grid. MoreFragmentPresenter owns
 * the programs list, and the adapter, the decoration callback and the drag handlers all read it
 * and change it in place. onCreate builds the presenter before initViews, because initViews hands
 * presenter.programs to the adapter. loadBalanceInfo then chooses onAppsLoaded, which rebuilds the
 * list, or onAppsEmpty, which clears it, and each path passes the list to the adapter again.
 * Long-pressing an item whose isUp() is true starts a manual drag, and the save menu leaves the
 * saving to presenter.saveCommonApps.
 */
package com.telbelix.view.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.BindView;

import com.evroren.rxutil.rx.RxObserver;
import com.telbelix.main.tabs.MoreFragmentPresenter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.main.adapter.MoreNewFragmentForChangeAdapter;
import com.talvoria.qtx.activity.main.divider.ItemSpaceDecoration;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.BalanceUtil;
import com.talvoria.qtx.custom.tools.NetworkUtils;
import com.talvoria.qtx.custom.tools.UnreadCountCache;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.recycler.manager.CusGridlayoutManager;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.gesture.RecyclerTouchListener;

/**
 * 更多App管理的View层
 */
public class MoreFragmentChangeActivity extends BaseActivity implements CusRecyclerViewData.OnFreshAndLoadListener {

    /**
     * Created in onCreate before initViews runs; its programs list is the data that every callback
     * in this activity indexes by adapter position.
     */
    MoreFragmentPresenter presenter;
    MoreNewFragmentForChangeAdapter adapter;

    @BindView(R.id.more_cus_lv)
    CusRecyclerViewData more_cus_lv;
    /**
     * Placeholder whose message reports the loading, empty and failure states of the grid.
     */
    private ExceptionView loadingDialog;
    @BindView(R.id.cus_top_bar)
    CusTopBar cus_top_bar;
    /**
     * Receives UnreadCountCache.getTotalCount() each time onAppsLoaded runs.
     */
    int balanceType;

    /**
     * Kept as a field so the long-click listener can start drags itself, since long-press dragging
     * is turned off in the callback.
     */
    private ItemTouchHelper itemTouchHelper;
    public static void start(Context context) {
        context.startActivity(new Intent(context, MoreFragmentChangeActivity.class));
    }

    private void initViews() {
        View statusBg = findViewById(R.id.v_status_bg);
        // Sizes the status-bar background view to the real status bar height and asks for a new
        // layout.
        statusBg.getLayoutParams().height = getStatusBarHeight();
        statusBg.requestLayout();

        cus_top_bar.setTitle("编辑常用应用");
        cus_top_bar.setMenuText(true, "保存", v -> onSave());

        loadingDialog = ExceptionView.create(mContext, 10);
        loadingDialog.setMessage("刷新应用列表中...");
        // 初始化listview
        adapter = new MoreNewFragmentForChangeAdapter(presenter.programs);
        // Four columns per row: view types 17 and 20 span the whole row, while types 18 and 19
        // take one cell each, so four of them fit in a row.
        CusGridlayoutManager manager = new CusGridlayoutManager(mContext, 4, adapter);
        manager.setSpanSizeForType(17, 4);
        manager.setSpanSizeForType(18, 1);
        manager.setSpanSizeForType(19, 1);
        manager.setSpanSizeForType(20, 4);
        more_cus_lv.setItemDecoration(new ItemSpaceDecoration(new ItemSpaceDecoration.DecorationCallback() {
            // Every position is reported as lying on both the right and the bottom edge.
            @Override
            public boolean isRightEdge(int pos) {
                return true;
            }

            @Override
            public boolean isBottomEdge(int pos) {
                return true;
            }

            // A position counts as full width only when it is inside programs and its item has no
            // app bean; pos -1 and pos equal to programs.size() both give false before the adapter
            // is asked for an item.
            @Override
            public boolean isFullSpan(int pos) {
                if (presenter.programs.size() > pos) {
                    if (pos < 0) return false;
                    return adapter.getItem(pos).getAppBean() == null;
                }
                return false;
            }
        }));
        more_cus_lv.setOnFreshAndLoadListener(this);

        // Pool size is the screen aspect ratio cast to int, times 16: a 1080x1920 screen gives
        // (int) 1.78 = 1, so 16 views, and 1080x2340 gives (int) 2.17 = 2, so 32.
        more_cus_lv.getmRecyclerView().getRecycledViewPool().setMaxRecycledViews(18,
                (int) (AppUtils.screenHeight * 1.0f / AppUtils.screenWidth) * 16);
        more_cus_lv.getmRecyclerView().getRecycledViewPool().setMaxRecycledViews(19,
                (int) (AppUtils.screenHeight * 1.0f / AppUtils.screenWidth) * 16);

        more_cus_lv.setAdapter(adapter, loadingDialog, manager);
        // The first fresh load is started before pull-to-refresh is switched off on the next
        // lines.
        more_cus_lv.startFresh();

        more_cus_lv.getmRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        more_cus_lv.setRefreshEnable(false);
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
            }

            // A long press alone never drags; drags begin only through startDrag in the long-click
            // listener below.
            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            // Under a GridLayoutManager items can be dragged in all four directions and swiping is
            // off; any other layout manager allows only vertical drags plus start and end swipes,
            // which onSwiped ignores.
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                final int dragFlags;
                final int swipeFlags;
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP |
                            ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    swipeFlags = 0;
                } else {
                    dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP;
                    swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
                }
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            // Refuses the move when the target item's isUp() is false, so a dragged item can only
            // land among isUp() items. Otherwise the item is removed and reinserted in
            // presenter.programs and the adapter is told; moving from 2 to 5 puts it at index 5
            // and shifts the old items at 3 to 5 back to 2 to 4. Both paths return false because
            // the move is already applied here.
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                //得到拖动ViewHolder的position
                int fromPosition = source.getAdapterPosition();
                //得到目标ViewHolder的position
                int toPosition = target.getAdapterPosition();

                if (!presenter.programs.get(toPosition).isUp())
                    return false;

                //移动数据集
                presenter.programs.add(toPosition, presenter.programs.remove(fromPosition));
                //将数据集的映射修改为adapter适配器的映射
                adapter.notifyItemMoved(fromPosition, toPosition);
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        });
        itemTouchHelper.attachToRecyclerView(more_cus_lv.getmRecyclerView());
        // Clicks do nothing; a long click starts a drag only when the item at that adapter
        // position in presenter.programs has isUp() true.
        more_cus_lv.getmRecyclerView().addOnItemTouchListener(new RecyclerTouchListener(more_cus_lv.getmRecyclerView()) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder view, int position) {

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder view, int position) {
                super.onItemLongClick(view, position);
                // 只有已添加的应用可以拖动
                if (presenter.programs.get(position).isUp())
                    itemTouchHelper.startDrag(view);
            }
        });
    }

    /**
     * Save menu handler; the saving itself is left to the presenter.
     */
    private void onSave() {
        presenter.saveCommonApps();
    }

    private void refreshApps() {
        presenter.loadAppData();
    }

    // 应用列表加载完毕
    private void onAppsLoaded() {
        // 重新构建应用列表
        presenter.buildProgramList();
        // An empty rebuilt list switches the placeholder to the all-apps-closed message before the
        // adapter gets the list.
        if (AppUtils.isEmpty(presenter.programs)) {
            loadingDialog.setMessage("全部应用已关闭，您可联系您的企业管理员\n在企业管理平台开启这些功能");
        }
        balanceType = UnreadCountCache.getTotalCount();
        adapter.setNewData(presenter.programs);
    }

    private void onAppsEmpty() {
        // Because the list is cleared first, the check below always passes, so this path always
        // shows the all-apps-closed message over an empty grid.
        presenter.programs.clear();
        if (AppUtils.isEmpty(presenter.programs)) {
            loadingDialog.setMessage("全部应用已关闭，您可联系您的企业管理员\n在企业管理平台开启这些功能");
        }
        adapter.setNewData(presenter.programs);
    }

    /**
     * Ends the loading state and marks that no more pages follow, then fetches balance info for
     * the current user's organisation. The EMPTY_BEAN instance (compared by identity) or a type of
     * "4" leads to onAppsEmpty; any other result leads to onAppsLoaded.
     */
    public void loadBalanceInfo() {
        more_cus_lv.setFinishLoading(false, false);
        more_cus_lv.getAdapter().loadMoreEnd(true);

        BalanceUtil.getBalance(mContext, AppEnvironment.getCurrentUser().getMrOrg().getId_()).subscribe(new RxObserver<BalanceUtil.BalanceInfo>() {
            public void handleBalanceInfo(BalanceUtil.BalanceInfo balanceInfo) {
                // Runs the base observer's onNext first, then branches; onNext below only forwards
                // to this method.
                super.onNext(balanceInfo);
                if (BalanceUtil.BalanceInfo.EMPTY_BEAN == balanceInfo || "4".equals(balanceInfo.getType())) {
                    onAppsEmpty();
                } else {
                    onAppsLoaded();
                }
            }

            @Override
            public void onNext(BalanceUtil.BalanceInfo balanceInfo) {
                handleBalanceInfo(balanceInfo);
            }
        });
    }

    /**
     * Resets the placeholder to the loading message and asks the presenter to load the app data
     * again.
     */
    @Override
    public void registerEventBus() {
        loadingDialog.setMessage("刷新应用列表中...");
        refreshApps();
    }

    /**
     * Stops the loading indicator and marks that no more items will be loaded.
     */
    @Override
    public void unregisterEventBus() {
        more_cus_lv.setFinishLoading(false, false);
        more_cus_lv.getAdapter().loadMoreEnd(true);
    }

    /**
     * Picks the retry hint when the network is available and the connectivity hint when it is not;
     * the same error toast is shown in both cases.
     */
    public void showLoadError() {
        if (NetworkUtils.isNetworkAvailable(mContext))
            loadingDialog.setMessage("获取应用列表失败,请下拉重试");
        else
            loadingDialog.setMessage("目前网络连接不可用，请检查网络");
        AppUtils.showToast(mContext, mContext.getString(R.string.auth_geterror));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs; the presenter is then created before initViews, which
        // reads presenter.programs.
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_morefragment_change);
        cus_top_bar.applyStyle(CusTopBar.TopBarStyle.DARK);
        presenter = new MoreFragmentPresenter(this);
        initViews();
    }
}
