/*
 * Finds the adapter position of the first visible item of a RecyclerView, handling linear, grid
 * and staggered grid layout managers.
 */
package com.talvoria.qtx.custom.tools;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class RecyclerViewUtils {

    /**
     * 获取第一个可见的条目
     */
    public static int getFirstVisiblePosition(RecyclerView recyclerView) {
        int firstVisiblePosition = 0;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // A missing layout manager, or one of another type, leaves the result at 0.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // A staggered layout reports one first position per span, and the smallest is the
            // first visible item; spans reporting [4, 2, 3] give 2.
            int[] lastPositions = staggeredGridLayoutManager.findFirstVisibleItemPositions(new int[staggeredGridLayoutManager.getSpanCount()]);
            firstVisiblePosition = findMinValue(lastPositions);
        }
        return firstVisiblePosition;
    }

    public static int findMinValue(int[] lastPositions) {
        // Starts at Integer.MAX_VALUE, so an empty array returns MAX_VALUE; for [4, 2, 3] the
        // running minimum goes 4, 2, 2.
        int min = Integer.MAX_VALUE;
        for (int value : lastPositions) {
            min = Math.min(min, value);
        }
        return min;
    }

}
