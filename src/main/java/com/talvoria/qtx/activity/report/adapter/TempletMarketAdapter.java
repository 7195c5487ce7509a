/*
 * Backs the template market list with two row types: section headers (0) and template cards (1).
 * Each row's TempletMarketBean is forwarded to TempletMarketHolder.initView, which branches on the
 * same numbers.
 */
package com.talvoria.qtx.activity.report.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.report.holder.TempletMarketHolder;
import com.talvoria.qtx.model.report.TempletMarketBean;

import java.util.List;

public class TempletMarketAdapter extends BaseMultiItemQuickAdapter {

    public TempletMarketAdapter(List data) {
        super(data);
        // Type 0 is a header with an optional empty-state label and type 1 a template card,
        // matching the branch in TempletMarketHolder.initView.
        addItemType(0, R.layout.item_templet_market_title);
        addItemType(1, R.layout.item_templet_market_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // The casts assume every element is a TempletMarketBean and the holder a
        // TempletMarketHolder; any other type throws ClassCastException.
        bindItem((TempletMarketHolder) holder, (TempletMarketBean) item);
    }

    protected void bindItem(TempletMarketHolder holder, TempletMarketBean product) {
        holder.initView(product);
    }
}
