/*
 * Binds meeting list rows through MeetingListViewHolder, handing each holder its own
 * MeetingListBean and the item just before it. A showStatus flag, true by default and set by the
 * caller, is passed to every holder before it draws.
 */
package com.talvoria.qtx.activity.meeting.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvoria.qtx.activity.meeting.holder.MeetingListViewHolder;
import com.talvoria.qtx.model.meeting.MeetingListBean;

import java.util.List;

public class MeetingListAdapter extends BaseQuickAdapter {
    boolean showStatus = true;

    public MeetingListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    protected void bindItem(MeetingListViewHolder meetingListViewHolder, MeetingListBean meetingListBean) {
        meetingListViewHolder.setShowStatus(showStatus);
        // The first row has no predecessor and gets null. Example: the row at adapter position 3
        // receives the item at 2.
        meetingListViewHolder.initializeViews(meetingListBean, meetingListViewHolder.getAdapterPosition() == 0 ? null : (MeetingListBean) getItem(meetingListViewHolder.getAdapterPosition() - 1));
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // The casts require rows created as MeetingListViewHolder and data of MeetingListBean, or
        // binding fails with ClassCastException.
        bindItem((MeetingListViewHolder) baseViewHolder, (MeetingListBean) o);
    }
}
