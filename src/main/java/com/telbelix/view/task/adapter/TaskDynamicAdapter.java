/*
 * Adapter that binds each TaskDynamicBean row by handing the item to its TaskDynamicViewHolder.
 */
package com.telbelix.view.task.adapter;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelix.model.TaskDynamicBean;
import com.telbelix.view.task.viewholder.TaskDynamicViewHolder;

import java.util.List;

public final class TaskDynamicAdapter extends BaseQuickAdapter {


    public TaskDynamicAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    /**
     * A null helper or item fails the Intrinsics checks with an exception before initView runs.
     */
    protected void bindItem(TaskDynamicViewHolder helper, TaskDynamicBean item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(item, "item");

        helper.initView(item);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // Casts the holder and the item; any other types throw ClassCastException.
        bindItem((TaskDynamicViewHolder) helper, (TaskDynamicBean) item);
    }
}
