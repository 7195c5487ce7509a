/*
 * List adapter for TaskMember rows. createBaseViewHolder supplies a TaskparticipateViewHolder for
 * each row, and convert casts the row back to that type so bindItem can pass the member to the
 * holder's initView.
 */
package com.telbelix.view.task.adapter;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelix.model.TaskMember;
import com.telbelix.view.task.viewholder.TaskparticipateViewHolder;

import java.util.List;

public final class ParticipateAdapter extends BaseQuickAdapter {

    public ParticipateAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    /**
     * convert casts every holder to TaskparticipateViewHolder, so this must stay the holder type
     * for each row.
     */
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new TaskparticipateViewHolder(view);
    }

    protected void bindItem(TaskparticipateViewHolder helper, TaskMember item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(item, "item");
        helper.initView(item);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // Items in the data list must be TaskMember, or this cast throws ClassCastException.
        bindItem((TaskparticipateViewHolder) helper, (TaskMember) item);
    }
}
