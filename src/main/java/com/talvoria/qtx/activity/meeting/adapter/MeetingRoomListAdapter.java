/*
 * Binds each MeetingPlaceBean in a BaseQuickAdapter list to a MeetingRoomViewHolder row, which
 * draws itself from the bean.
 */
package com.talvoria.qtx.activity.meeting.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvoria.qtx.activity.meeting.holder.MeetingRoomViewHolder;
import com.talvoria.qtx.model.meeting.MeetingPlaceBean;

import java.util.List;

public class MeetingRoomListAdapter extends BaseQuickAdapter {
    Activity activity;

    public MeetingRoomListAdapter(int layoutResId, List data) {
        super(layoutResId, data);

    }

    /**
     * Stores the activity in a field for this adapter.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    protected void bindItem(MeetingRoomViewHolder meetingRoomViewHolder, MeetingPlaceBean meetingPlaceBean) {
        meetingRoomViewHolder.initializeViews(meetingPlaceBean);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // The rows must be MeetingRoomViewHolder and the items MeetingPlaceBean, or these casts
        // throw ClassCastException.
        bindItem((MeetingRoomViewHolder) baseViewHolder, (MeetingPlaceBean) o);
    }
}
