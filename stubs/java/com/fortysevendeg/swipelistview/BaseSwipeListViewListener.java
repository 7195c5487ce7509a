// Stand-in for fortysevendeg SwipeListView (com.fortysevendeg.swipelistview.BaseSwipeListViewListener).
package com.fortysevendeg.swipelistview;

public class BaseSwipeListViewListener {
    public void onClickFrontView(int position) {
    }

    public void onDismiss(int[] reverseSortedPositions) {
    }
}
