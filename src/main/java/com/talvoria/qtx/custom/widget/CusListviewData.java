/*
 * Wraps a ListView in a swipe-refresh layout with a load-more footer and an empty-state container,
 * and coordinates refresh, paging and empty display for a host that supplies rows through an
 * adapter. The host must call init with a ListCallback, the empty view and the adapter before
 * anything else. The constructor only inflates the layout, so the view fields stay null until
 * then. loadData starts a load: it shows the empty state, hides the footer, turns on the spinner
 * and calls registerEventBus. The host ends the load with finishLoading or setFinishLoading, which
 * stops the spinner and decides whether the footer returns.
 */
package com.talvoria.qtx.custom.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.c.footer.LoadMore;
import com.c.footer.exception.EmptyViewMissingException;
import com.c.footer.exception.ListViewMissingException;
import com.c.footer.listener.OnLoadListener;
import com.c.footer.view.FooterHelper;
import com.talvoria.qtx.activity.R;

public class CusListviewData extends RelativeLayout {


    public CusListviewData(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.cus_listview, this);
    }

    RelativeLayout contentLayout;
    ListView listView;
    SwipeRefreshLayout refreshLayout;
    private LoadMore loadingHelper;
    private RelativeLayout emptyContainer;
    private BaseAdapter adapter;
    private FrameLayout frameLayout;
    private ListCallback callback;

    /**
     * Spinner offsets captured once in init, so setProgressViewOffset always shifts from these
     * originals instead of accumulating.
     */
    private int progressStartOffset;
    private int progressEndOffset;
    /**
     * The caller's empty-state view, placed inside emptyContainer rather than on the list itself.
     */
    private View headerView;

    /**
     * Attaches the load-more helper to the list, sets its footer layout, and puts the empty view
     * in the empty container before that container is registered as the helper's loading view. If
     * the list is missing, the exception is only logged and the helper is left partly configured.
     */
    private void initLoading(View contentView, ListView listView) {
        loadingHelper = new LoadMore();
        try {
            loadingHelper.attach(listView);
            loadingHelper.setLoadingLayout(R.layout.cus_loading);
            loadingHelper.setFinishedView();
            if (headerView!=null)
                emptyContainer.addView(headerView);
            loadingHelper.setLoadingView((View)findViewById(android.R.id.empty));
            loadingHelper.setOnLoadListener(new OnLoadListener() {
                @Override
                public void onLoad(int controller) {
                    // When the helper reports a load-more trigger, the callback's
                    // unregisterEventBus is invoked.
                    callback.unregisterEventBus();
                }
            });
        } catch (ListViewMissingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted to a Handler on the calling thread's looper, so the spinner stops after the current
     * message finishes.
     */
    private void stopRefreshing() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void hideLoading() {
        loadingHelper.hide();
    }

    /**
     * A zero delay still defers loadData(false) to a later pass of the message loop.
     */
    public void refreshDelayed() {
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData(false);
            }
        }, 0);
    }


    public void setDividerStyle(int dividerColor, int dividerHeight) {
        this.listView.setDivider(new ColorDrawable(dividerColor));
        this.listView.setDividerHeight(dividerHeight);
    }

    /**
     * Removes any previous empty view before adding the new one. Passing null just clears it.
     */
    public void setEmptyView(View emptyView) {
        if (headerView!=null)
        {
            emptyContainer.removeView(headerView);
            headerView=null;
        }
        if (emptyView==null) return;
        emptyContainer.addView(emptyView);
        this.headerView=emptyView;
    }

    /**
     * Must run once before any other method. It looks up the child views, records the spinner
     * offsets, hooks the swipe gesture to loadData(true), then attaches the load-more helper and
     * the adapter.
     */
    public void init(ListCallback callback, View emptyView,BaseAdapter m_adapter) {
        this.callback=callback;
        this.adapter = m_adapter;
        this.headerView=emptyView;

        contentLayout = (RelativeLayout) findViewById(R.id.order_whole_view);
        listView = (ListView) findViewById(R.id.order_listview);
        frameLayout = (FrameLayout) findViewById(R.id.fl_out);
        emptyContainer = (RelativeLayout) findViewById(android.R.id.empty);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiptFreshLayout);
        this.progressStartOffset = refreshLayout.getProgressViewStartOffset();
        this.progressEndOffset = refreshLayout.getProgressViewEndOffset();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });

        initLoading(contentLayout, listView);
        listView.setAdapter(adapter);
        // The scroll listener links the helper's controller with the refresh layout and the list;
        // setFreshEnable replaces or removes it later.
        SwipeRefreshScrollListener scrollListener = new SwipeRefreshScrollListener(loadingHelper.getController(), refreshLayout, listView);
        listView.setOnScrollListener(scrollListener);


    }

    /**
     * isRefreshSuper is true from the swipe gesture. A programmatic load returns early when
     * refreshLayout.isRefreshing() is true and refreshes the empty view first.
     */
    public void loadData(boolean isRefreshSuper) {
        if (!isRefreshSuper) {
            if (refreshLayout.isRefreshing())
                return;
            FooterHelper helper = new FooterHelper();
            helper.updateEmptyView(getListView().getContext(), getListView(), true, (ViewGroup) getListView().getEmptyView().getParent(),headerView);

        }
        try {
            loadingHelper.showEmpty();
        } catch (EmptyViewMissingException e) {
            e.printStackTrace();
        }
        // The footer stays hidden during the load until setFinishLoading(true) brings it back.
        loadingHelper.setLoadingVisible(false);
        refreshLayout.setEnabled(true);
        // Posted rather than called directly, so the spinner turns on during a later pass of the
        // message loop.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        }, 0);
        callback.registerEventBus();
    }

    /**
     * Ends a load with no further pages, so the footer hidden by loadData stays hidden.
     */
    public void finishLoading() {
        setFinishLoading(false);
    }

    public void enableLoadMore() {
        loadingHelper.setLoadingVisible(true);
    }
    public void disableLoadMore() {
        loadingHelper.setLoadingVisible(false);
    }

    public void showRefresh() {
        refreshLayout.setVisibility(VISIBLE);
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public ListView getListView() {
        return listView;
    }


    /**
     * Ends a load. isMoreData true re-shows the footer; the refresh layout is made visible only
     * when the adapter has at least one row. The spinner and the loading indicator are then
     * stopped.
     */
    public void setFinishLoading(boolean isMoreData) {

        if (isMoreData)
            enableLoadMore();
        if (adapter!=null&&adapter.getCount()>0)
            showRefresh();
        this.stopRefreshing();
        this.hideLoading();

    }

    /**
     * Turns the swipe gesture on or off and stops any spinner. Enabling installs a fresh scroll
     * listener, and disabling removes it from the list.
     */
    public void setFreshEnable(boolean enable) {
        refreshLayout.setEnabled(enable);
        stopRefreshing();

        if (enable) {
            SwipeRefreshScrollListener scrollListener = new SwipeRefreshScrollListener(loadingHelper.getController(), refreshLayout, listView);
            listView.setOnScrollListener(scrollListener);
        } else {
            listView.setOnScrollListener(null);
        }
    }

    public interface ListCallback {
        void registerEventBus();
        void unregisterEventBus();
    }

    /**
     * Shifts both spinner positions by offset from the values saved in init. Calling it with 40
     * twice still gives the originals plus 40, not plus 80.
     */
    public void setProgressViewOffset(int offset) {
        refreshLayout.setProgressViewOffset(false, progressStartOffset + offset, progressEndOffset + offset);
    }
}
