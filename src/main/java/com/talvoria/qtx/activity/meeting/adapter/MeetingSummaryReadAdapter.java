/*
 * Binds each MeetingSummaryReadNumberBean in a BaseQuickAdapter list to a
 * MeetingSummaryReadHolder, which fills its own views through initView.
 */
package com.talvoria.qtx.activity.meeting.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvoria.qtx.activity.meeting.holder.MeetingSummaryReadHolder;
import com.talvoria.qtx.model.meeting.MeetingSummaryReadNumberBean;

import java.util.List;

public class MeetingSummaryReadAdapter extends BaseQuickAdapter {
    public MeetingSummaryReadAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    protected void bindItem(MeetingSummaryReadHolder holder, MeetingSummaryReadNumberBean item) {
        holder.initView(item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Rows must be MeetingSummaryReadHolder and items MeetingSummaryReadNumberBean, or the
        // casts throw ClassCastException.
        bindItem((MeetingSummaryReadHolder) baseViewHolder, (MeetingSummaryReadNumberBean) o);
    }
}
