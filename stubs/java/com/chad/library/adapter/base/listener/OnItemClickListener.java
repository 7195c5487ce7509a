// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.listener.OnItemClickListener): add it
// to a RecyclerView with addOnItemTouchListener; a tap on a row calls onSimpleItemClick.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener extends SimpleClickListener {
    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemClick(adapter, view, position);
    }

    @Override
    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
