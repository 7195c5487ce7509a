/*
 * Scroll listener that lets a SwipeRefreshLayout start a refresh only while the list's first
 * visible row sits flush with the top. Every event is then handed on to the base listener built
 * with the footer controller.
 */
package com.talvoria.qtx.custom.widget;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListView;

import com.c.footer.core.FooterController;
import com.c.footer.scroll.ScrollListener;

/**
 * 用于处理滑动刷新的滑动事件控制
 */
public class SwipeRefreshScrollListener extends ScrollListener {
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;

    public SwipeRefreshScrollListener(FooterController footerController, SwipeRefreshLayout refreshLayout, ListView listView) {
        super(footerController);

        this.refreshLayout = refreshLayout;
        this.listView = listView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // With no child views, as for an empty list, the refresh layout keeps its previous enabled
        // state.
        if (listView.getChildAt(0) != null) {
            refreshLayout
                    .setEnabled(listView.getChildAt(0).getTop() == 0);
        }
        // This runs after the refresh check for every event, whether or not a child exists.
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
