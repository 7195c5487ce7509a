/*
 * Provides a BaseQuickAdapter item-click listener whose handler is empty, and its package-private
 * constructor means only this package can create it.
 */
package com.telbelix.view.task;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class ItemClickListener extends OnItemClickListener {
    ItemClickListener() {}

    // Item clicks are ignored.
    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
