/*
 * Reuses the approval list row binding unchanged, then hides the status badge with INVISIBLE. The
 * badge still keeps its space in the row layout, so the other views do not shift.
 */
package com.telbelix.view.apply.approval.adapter;

import android.view.View;

import com.telbelix.model.ApprovalBean;

import java.util.List;

public class SecondTabApprovalListAdapter extends ApprovalListAdapter {
    public SecondTabApprovalListAdapter(int layoutResId, List<ApprovalBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void bindHolder(ViewHolder viewHolder, ApprovalBean approvalBean) {
        super.bindHolder(viewHolder, approvalBean);
        viewHolder.tvState.setVisibility(View.INVISIBLE);
    }
}
