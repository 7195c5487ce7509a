/*
 * Adapter for the report rows, which stores the report type and hands each item, together with
 * that type, to its WorkReportListHolder to fill the row.
 */
package com.telbelix.view.apply.report.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelix.view.apply.report.holder.WorkReportListHolder;
import com.talvoria.qtx.model.report.MyReportBean;

import java.util.List;

public class WorkReportListAdapter extends BaseQuickAdapter<MyReportBean, WorkReportListHolder> {


    /**
     * Stays 0 until setReportType is called; the activity sets it before attaching the adapter.
     */
    int reportType;

    public WorkReportListAdapter(int layoutResId, List<MyReportBean> data) {
        super(layoutResId, data);

    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    @Override
    protected void convert(WorkReportListHolder helper, MyReportBean item) {
        helper.initView(item, reportType);
    }
}
