/*
 * Adapter for TaskPicBean rows. Each row's TaskDownloadViewHolder receives the item together with
 * the same AttachmentDownloader given to the adapter.
 */
package com.telbelix.view.task.adapter;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelix.model.TaskPicBean;
import com.telbelix.view.task.viewholder.TaskDownloadViewHolder;
import com.talvoria.qtx.custom.tools.AttachmentDownloader;

import java.util.List;

public final class TaskDownloadAdapter extends BaseQuickAdapter {
    /**
     * Stored once at construction and handed unchanged to every bound row.
     */
    private final AttachmentDownloader downloadManager;

    public TaskDownloadAdapter(int layoutResId, List<TaskPicBean> data,
                               AttachmentDownloader downloadManger) {

        super(layoutResId, data);
        downloadManager = downloadManger;
    }

    /**
     * A null holder or item throws a NullPointerException through Intrinsics before initView runs.
     */
    protected void bindItem(TaskDownloadViewHolder helper, TaskPicBean item) {
        if (helper == null) {
            Intrinsics.throwNpe();
        }

        if (item == null) {
            Intrinsics.throwNpe();
        }

        helper.initView(item, downloadManager);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // Rows must pair TaskPicBean items with TaskDownloadViewHolder holders, or these casts
        // throw.
        bindItem((TaskDownloadViewHolder) helper, (TaskPicBean) item);
    }
}
