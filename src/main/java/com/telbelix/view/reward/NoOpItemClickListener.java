/*
 * Shared, stateless item-click listener whose onItemClick does nothing, so tapping a row triggers
 * no action.
 */
package com.telbelix.view.reward;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class NoOpItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public static final NoOpItemClickListener INSTANCE = new NoOpItemClickListener();

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
    }
}
