/*
 * Binds one attachment row of the task detail list. The shared downloader is given the row's name,
 * size and download button to render and drive the download state. The delete button is shown only
 * when the item's canDelete flag is set, and a confirmed delete calls the presenter with the
 * item's task id and attachment id.
 */
package com.telbelix.view.task.viewholder

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.telbelix.model.TaskPicBean
import com.telbelix.presenter.task.FinishTaskPresenter
import com.talvoria.qtx.activity.R
import com.talvoria.qtx.base.BaseActivity
import com.talvoria.qtx.custom.tools.AttachmentDownloader
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog

class TaskDownloadViewHolder(view: View) : BaseViewHolder(view) {

    fun initView(taskPicBean: TaskPicBean, downloadManger: AttachmentDownloader) {
        // A new presenter is created on every bind; the cast requires the row's context to be a
        // BaseActivity, otherwise it throws ClassCastException.
        val presenter = FinishTaskPresenter(itemView.context as BaseActivity)
        downloadManger.bindView(taskPicBean.commonDownLoadFile,
                itemView.findViewById(R.id.tv_download_name) as TextView,
                itemView.findViewById(R.id.btn_download) as Button,
                itemView.findViewById(R.id.tv_file_size) as TextView)

        val deleteBtn = itemView.findViewById(R.id.btn_delete) as Button
        // INVISIBLE rather than GONE, so the row keeps the same layout whether or not deletion is
        // allowed.
        deleteBtn.visibility = if (taskPicBean.canDelete) View.VISIBLE else View.INVISIBLE
        deleteBtn.setOnClickListener {
            val buttonListener = object : DefaultAlertDialog.ButtonListener {
                // Cancelling the dialog does nothing.
                override fun onNegative() {

                }

                override fun onPositive(text: String?) {
                    // yw_id_ is the task id that TaskDetailPagerAdapter wrote into each attachment
                    // item, and id_ identifies the attachment.
                    presenter.finishTask(taskPicBean.yw_id_, taskPicBean.id_)
                }
            }
            DefaultAlertDialog.buildDefaultAlert(itemView.context as BaseActivity,
                    "确定删除该附件吗", "确定", "取消", buttonListener).show()
        }
    }
}
