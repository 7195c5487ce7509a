/*
 * Backs a two-type report list: rows of type 0 use the title layout and rows of type 1 the item
 * layout. Each row's NewReportBean is handed to NewReportHolder.initView, which branches on the
 * same type numbers.
 */
package com.talvoria.qtx.activity.report.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.report.holder.NewReportHolder;
import com.talvoria.qtx.model.report.NewReportBean;

import java.util.List;

public class NewReportAdapter extends BaseMultiItemQuickAdapter {

    public NewReportAdapter(List data) {
        super(data);
        // The keys must match NewReportBean.getItemType values, because initView treats 0 as a
        // title and anything else as an item.
        addItemType(1, R.layout.item_create_work_report_item);
        addItemType(0, R.layout.item_create_work_report_title);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // The casts assume every element is a NewReportBean and the holder a NewReportHolder; any
        // other type throws ClassCastException.
        bindItem((NewReportHolder) holder, (NewReportBean) item);
    }

    protected void bindItem(NewReportHolder holder, NewReportBean product) {
        holder.initView(product);
    }
}
