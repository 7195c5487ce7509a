/*
 * Sizes a ListView so it is tall enough for all of its rows. It builds and measures a view for
 * each adapter position, sums their heights plus the dividers between rows, and writes the total
 * into the list's layout params.
 */
package com.talvoria.qtx.model;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SetListViewHeight {
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter there is nothing to measure, so the layout is left unchanged.
        if (listAdapter == null) {
            return;
        }
        // listAdapter.getCount()返回数据项的数目
        int count = listAdapter.getCount();
        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            // Passing null as convertView makes the adapter build a fresh view for each position.
            // That means one view per row on every call.
            View listItem = listAdapter.getView(i, null, listView);
            // A spec of 0 means UNSPECIFIED with size 0, so each row reports its natural height.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers fall only between rows. For 3 rows of 100px and a 2px divider, the height is
        // 300 + 2*2 = 304. An empty adapter gives max(-1, 0) = 0, so the height is 0.
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        listView.setLayoutParams(params);
    }
}
