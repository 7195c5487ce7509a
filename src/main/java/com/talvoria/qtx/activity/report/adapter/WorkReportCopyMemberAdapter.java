/*
 * Lists report copy recipients in one layout that the caller supplies. Every row gets a
 * WorkReportCopyMemberHolder, and its ReportCopyMemberBean goes to initView.
 */
package com.talvoria.qtx.activity.report.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvoria.qtx.activity.report.holder.WorkReportCopyMemberHolder;
import com.talvoria.qtx.model.report.ReportCopyMemberBean;

import java.util.List;

public class WorkReportCopyMemberAdapter extends BaseQuickAdapter {

    public WorkReportCopyMemberAdapter(@LayoutRes int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected WorkReportCopyMemberHolder createBaseViewHolder(View view) {
        return new WorkReportCopyMemberHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Every list element must be a ReportCopyMemberBean, or the cast throws
        // ClassCastException.
        bindItem((WorkReportCopyMemberHolder) holder, (ReportCopyMemberBean) item);
    }

    protected void bindItem(WorkReportCopyMemberHolder holder, ReportCopyMemberBean product) {
        holder.initView(product);
    }
}
