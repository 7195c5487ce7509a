/*
 * Wraps a RecyclerView in a SwipeRefreshLayout, both built in code, and drives a
 * BaseQuickAdapter's load-more footer so pull-to-refresh and load-more take turns. A refresh turns
 * load-more off, and a load-more request turns pull-to-refresh off. The caller reports the outcome
 * with setFinishLoading or setFinishLoadingError, which re-enable the relevant control. setAdapter
 * must run before any method that touches the adapter, because only it assigns baseQuickAdapter.
 * An optional OnFreshAndLoadListener has registerEventBus called when a refresh starts and
 * unregisterEventBus called when a load-more starts.
 */
package com.talvoria.qtx.custom.widget.recycler.swipe;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.RecyclerViewUtils;
import com.talvoria.qtx.custom.widget.recycler.DividerItemDecoration;
import com.talvoria.qtx.custom.widget.recycler.ScrollPauseListener;

@Keep
public class CusRecyclerViewData extends RelativeLayout implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    /**
     * Assigned only in setAdapter; isRefreshing, onRefresh, setFinishLoading,
     * setFinishLoadingError and setLoadmoreEnable all dereference it.
     */
    BaseQuickAdapter baseQuickAdapter;
    /**
     * Optional; every call site checks it for null before calling.
     */
    OnFreshAndLoadListener onFreshAndLoadListener;
    /**
     * Captured once in init before any change, so setProgressViewOffset always shifts from the
     * stock positions instead of adding to an earlier shift.
     */
    private int defaultStartOffset;
    private int defaultEndOffset;

    /**
     * The divider added in init; setDivider and setDividerHeigth change this instance rather than
     * adding a new one.
     */
    DividerItemDecoration dividerItemDecoration;

    public CusRecyclerViewData(Context context) {
        super(context);
        init();
    }

    public CusRecyclerViewData(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CusRecyclerViewData(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The RecyclerView is the refresh layout's only child, which SwipeRefreshLayout needs as its
     * target to decide whether the list can still scroll up before starting a pull.
     */
    private void init() {
        mSwipeRefreshLayout = new SwipeRefreshLayout(getContext());
        mSwipeRefreshLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView = new RecyclerView(getContext());
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mSwipeRefreshLayout.addView(mRecyclerView);

        //设置默认的SwipeRefreshLayout加载的位置
        defaultStartOffset = mSwipeRefreshLayout.getProgressViewStartOffset();
        defaultEndOffset = mSwipeRefreshLayout.getProgressViewEndOffset();

        //设置滚动加载策略
        mRecyclerView.addOnScrollListener(new ScrollPauseListener(ImageLoader.getInstance(), true, true));

        //分割线
        if (dividerItemDecoration == null) {
            // The divider is a 1dp line in the common_top_line colour.
            dividerItemDecoration = new DividerItemDecoration(getContext(), 1, new ColorDrawable(ContextCompat.getColor(getContext(), R.color.common_top_line)), AppUtils.dpToPx(1.0F));
        }
        mRecyclerView.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Posted so it runs after any pending layout, when the first visible position is current.
     */
    public void fastSmoothScrollToPosition(final int position) {
        this.post(() -> {
            RecyclerView mRecyclerView = CusRecyclerViewData.this.mRecyclerView;
            int firstVisible = RecyclerViewUtils.getFirstVisiblePosition(mRecyclerView);
            // A long smooth scroll is slow, so the list first jumps to within 20 rows. For
            // example, with row 150 on top and target 0, it jumps to row 20 and then glides the
            // last 20 rows.
            if (firstVisible > position + 20) {
                mRecyclerView.scrollToPosition(position + 20);
            }
            mRecyclerView.smoothScrollToPosition(position);
        });
    }

    public void fastSmoothScrollToTop() {
        fastSmoothScrollToPosition(0);
    }

    public BaseQuickAdapter getAdapter() {
        return this.baseQuickAdapter;

    }

    public BaseQuickAdapter getBaseQuickAdapter() {
        return baseQuickAdapter;
    }

    public OnFreshAndLoadListener getOnFreshAndLoadListener() {
        return onFreshAndLoadListener;
    }

    public RecyclerView getmRecyclerView() {
        return mRecyclerView;
    }

    public SwipeRefreshLayout getmSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    /**
     * True while either the pull spinner or a load-more page is in progress.
     */
    public boolean isRefreshing() {
        return mSwipeRefreshLayout.isRefreshing() || baseQuickAdapter.isLoading();
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh stays disabled until setFinishLoading (with its swipeEnable flag) or
        // setFinishLoadingError turns it back on.
        mSwipeRefreshLayout.setEnabled(false);

        if (onFreshAndLoadListener != null)
            onFreshAndLoadListener.unregisterEventBus();
    }

    @Override
    public void onRefresh() {
        // Load-more stays off during a refresh. setFinishLoading with a next page,
        // setFinishLoadingError, setLoadmoreEnable or a new setAdapter turns it back on.
        baseQuickAdapter.setEnableLoadMore(false);

        if (onFreshAndLoadListener != null)
            onFreshAndLoadListener.registerEventBus();
    }

    public void setAdapter(BaseQuickAdapter baseQuickAdapter) {
        this.setAdapter(baseQuickAdapter, null, new LinearLayoutManager(getContext()));
    }

    public void setAdapter(BaseQuickAdapter baseQuickAdapter, View emptyView) {
        this.setAdapter(baseQuickAdapter, emptyView, new LinearLayoutManager(getContext()));
    }

    /**
     * Turns load-more on, shows headers and footers even while the empty view is displayed, and
     * registers this class as the load-more callback bound to the inner RecyclerView.
     */
    public void setAdapter(BaseQuickAdapter baseQuickAdapter, View emptyView, RecyclerView.LayoutManager layoutManager) {
        this.baseQuickAdapter = baseQuickAdapter;
        baseQuickAdapter.setEnableLoadMore(true);
        baseQuickAdapter.setHeaderFooterEmpty(true, true);
        baseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);

        // The footer uses the item_loading layout, with one view id for each state: loading,
        // failed (retry) and no more data.
        baseQuickAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.item_loading;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.pb_loading;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.tv_retry;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.tv_no_more;
            }
        });

        // With no empty view given, the adapter's existing empty-view container is emptied so a
        // view from an earlier setAdapter call does not linger.
        if (emptyView == null) {
            if (baseQuickAdapter.getEmptyViewCount() > 0) {
                FrameLayout emptyViewLayout = (FrameLayout) baseQuickAdapter.getEmptyView();
                emptyViewLayout.removeAllViews();
            }
        } else {
            // A view can have only one parent, so it is detached first. This clears every child of
            // the old parent, not just this view.
            if (emptyView.getParent() != null) {
                ((ViewGroup) emptyView.getParent()).removeAllViews();
            }
            baseQuickAdapter.setEmptyView(emptyView);
        }

        // The adapter is set before the layout manager; both are replaced on each call.
        mRecyclerView.setAdapter(baseQuickAdapter);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setDivider(Drawable res, int orientation) {
        dividerItemDecoration.setDivider(res);
        dividerItemDecoration.setOrientation(orientation);
    }

    public void setDividerHeigth(int dividerHeigth) {
        dividerItemDecoration.setDividerSize(dividerHeigth);
    }

    public void setFinishLoading(boolean hasNextPage) {
        setFinishLoading(hasNextPage, true);
    }

    /**
     * Ends either kind of load. With no next page, the footer switches to its end state; otherwise
     * load-more is re-enabled, since onRefresh turned it off, and the footer goes back to idle.
     */
    public void setFinishLoading(boolean hasNextPage, boolean swipeEnable) {
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(swipeEnable);

        if (!hasNextPage) {
            baseQuickAdapter.loadMoreEnd(false);
        } else {
            baseQuickAdapter.setEnableLoadMore(true);
            baseQuickAdapter.loadMoreComplete();
        }
    }

    /**
     * Both controls are re-enabled so the user can pull again or tap the footer's retry view.
     */
    public void setFinishLoadingError() {
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(true);

        baseQuickAdapter.setEnableLoadMore(true);
        baseQuickAdapter.loadMoreFail();
    }

    /**
     * Removes the default divider before adding the given decoration. Passing null leaves the list
     * with no divider.
     */
    public void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        if (dividerItemDecoration != null) {
            mRecyclerView.removeItemDecoration(dividerItemDecoration);
        }
        if (itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }
    }

    public void setLoadmoreEnable(boolean enable) {
        baseQuickAdapter.setEnableLoadMore(enable);
    }

    public void setOnFreshAndLoadListener(OnFreshAndLoadListener onFreshAndLoadListener) {
        this.onFreshAndLoadListener = onFreshAndLoadListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mRecyclerView.addOnItemTouchListener(onItemClickListener);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        mRecyclerView.addOnItemTouchListener(onItemLongClickListener);
    }

    /**
     * Moves both spinner positions by the same amount. For example, defaults of -40 and 64 with
     * distance 100 give 60 and 164.
     */
    public void setProgressViewOffset(int distance) {
        mSwipeRefreshLayout.setProgressViewOffset(false, defaultStartOffset + distance, defaultEndOffset + distance);
    }

    public void setRefreshEnable(boolean enable) {
        mSwipeRefreshLayout.setEnabled(enable);
    }

    /**
     * Deferred with post, like fastSmoothScrollToPosition, but it always glides the full distance.
     */
    public void smoothScrollToPosition(final int position) {
        this.post(() -> {
            mRecyclerView.smoothScrollToPosition(position);
        });
    }

    /**
     * Calling setRefreshing(true) does not invoke onRefresh, so this shows the spinner and
     * notifies the listener itself.
     */
    public void startFresh() {
        mSwipeRefreshLayout.setRefreshing(true);

        if (onFreshAndLoadListener != null)
            onFreshAndLoadListener.registerEventBus();
    }

    public interface OnFreshAndLoadListener {
        void registerEventBus();

        void unregisterEventBus();
    }
}
