/*
 * Turns ListView scroll events into load requests for a FooterController. onScroll stops early
 * when the controller reports no more data or when the list holds only footers. Otherwise, while
 * the controller's hidden flag is false, it requests a load when all rows fit on screen or when
 * the last row is visible, unless a set threshold has been reached. Events are forwarded to the
 * controller's extra scroll listener, if one is set, except where onScroll returns early.
 */
package com.c.footer.scroll;

import android.widget.AbsListView;

import com.c.footer.core.FooterController;
import com.c.footer.listener.OnLoadListener;

public class ScrollListener implements AbsListView.OnScrollListener {

    private FooterController controller;

    public ScrollListener(final FooterController controller) {

        this.controller = controller;
    }

    /**
     * Marking the empty state as hidden makes isHidden true, so later scrolls skip loading until
     * setEmptyVisible(false) or hideAll resets it; this keeps one scroll burst from firing several
     * loads.
     */
    private void loadMore(OnLoadListener listener, int totalItem) {

        controller.setEmptyVisible(true);
        controller.setLoadingVisible(true);

        if (listener != null) {

            listener.onLoad(totalItem);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        //没有更多数据了不用加载了
        if (controller.isNoMoreData()) {
            return;
        }

        //如果第一次进来totalItem 永远为 0 则不去加载更多。
        //如果第一次进来没有加载到数据，则不会出现加载更多试图
        if (totalItemCount - controller.getFooterCount() == 0) {

            return;
        }

        boolean emptyHidden = controller.isHidden();
        // Example: first visible 10, visible count 5 and total 15 give 15 == 15, so the last row
        // is on screen.
        boolean scrolledToBottom = firstVisibleItem + visibleItemCount == totalItemCount;
        OnLoadListener listener = controller.getListener();

        if (!emptyHidden) {

            // All rows fit on screen, so the user can't scroll to the bottom; load at once.
            if (visibleItemCount == totalItemCount) {

                loadMore(listener, totalItemCount);
                return;
            } else if ((controller.isThresholdSet() && totalItemCount >= controller.getThreshold()) || totalItemCount == 0) {

                controller.setLoadingVisible(false);
                return;
            } else if (scrolledToBottom) {

                loadMore(listener, totalItemCount);
            }
        }

        if (controller.getScrollListener() != null) {

            controller.getScrollListener().onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (controller.getScrollListener() != null) {

            controller.getScrollListener().onScrollStateChanged(view, scrollState);
        }
    }
}
