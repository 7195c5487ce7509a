/*
 * Shows a task's attachments in a refreshable list where each row has a download button. onCreate
 * reads the task id and delete flag from the extras that start puts in, creates the presenter,
 * then initViews wires an AttachmentDownloader into the adapter and starts a refresh. Loaded data
 * comes back through showPics, which refills the shared list and ends loading. A failed load goes
 * through onLoadError, which shows a toast and closes the screen. An ErrandAuditParams event
 * restarts the refresh, and the extras must be read before any load is requested.
 */
package com.telbelix.view.task

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.Button
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.telbelix.holder.ErrandAuditParams
import com.telbelix.model.TaskPicBean
import com.telbelix.presenter.task.TaskAttachPresenter
import com.telbelix.view.task.adapter.TaskDownloadAdapter
import com.talvoria.qtx.activity.R
import com.talvoria.qtx.base.BaseActivity
import com.talvoria.qtx.custom.tools.AppUtils
import com.talvoria.qtx.custom.tools.AttachmentDownloader
import com.talvoria.qtx.custom.tools.ViewUtils
import com.talvoria.qtx.custom.widget.ExceptionView
import com.talvoria.qtx.custom.widget.common.CusTopBar
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData
import kotlinx.android.synthetic.main.activity_task_attach_list.*

class TaskAttachListActivity : BaseActivity(), CusRecyclerViewData.OnFreshAndLoadListener {

    lateinit var attachListPresenter: TaskAttachPresenter
    lateinit var downloadAdapter: TaskDownloadAdapter

    // Set only from the "taskId" extra in readIntentExtras, and sent with every attachment load.
    private lateinit var taskId: String
    // Stays false when the extra is absent; it is passed to the presenter unchanged.
    private var canDelete: Boolean = false

    // One list shared with downloadAdapter, so showPics refills it in place rather than replacing
    // it.
    private val picBeans = ArrayList<TaskPicBean>()

    // isReload is not read, so both calls make the same loadAttachments request.
    private fun requestData(isReload: Boolean) {
        attachListPresenter.loadAttachments(taskId, canDelete)
    }

    private fun initViews() {
        top.applyStyle(CusTopBar.TopBarStyle.LIGHT)
        top.setTitle("附件")

        fixStatusBarHeight(R.id.v_status_bg)

        val exceptionView = ExceptionView.create(mContext, 1)
        //初始化附件下载
        val downloader = AttachmentDownloader(mContext, 1,
                object : AttachmentDownloader.DownloadCallback {
                    // Redraws every row so each button can reflect the finished download.
                    override fun onDownloadComplete() {
                        cus_rv.adapter.notifyDataSetChanged()
                    }

                    // The button is disabled while its file downloads, so it cannot be tapped
                    // again mid-transfer.
                    override fun onDownloading(button: Button?) {
                        if (button != null) {
                            button.text = "下载中"
                            button.isEnabled = false
                            button.setBackgroundResource(R.drawable.shape_btn_green)
                            button.setTextColor(ContextCompat.getColor(mContext, R.color.common_white))
                        }
                    }

                    // Once the file is present, the same button switches to a "查看" action with the
                    // shape_btn_sure background.
                    override fun onDownloaded(button: Button?) {
                        if (button != null) {
                            button.isEnabled = true
                            button.text = "查看"
                            button.setBackgroundResource(R.drawable.shape_btn_sure)
                            button.setTextColor(ContextCompat.getColor(mContext, R.color.common_white))
                        }
                    }

                    // An enabled button labeled "下载" with the shape_btn_green background.
                    override fun onNotDownloaded(button: Button?) {
                        if (button != null) {
                            button.isEnabled = true
                            button.text = "下载"
                            button.setBackgroundResource(R.drawable.shape_btn_green)
                            button.setTextColor(ContextCompat.getColor(mContext, R.color.common_white))
                        }
                    }
                })

        // Binds the downloader to this activity's context before the adapter starts using it.
        downloader.bindToActivity(mContext)

        // The adapter receives the downloader so each row's button can be driven by the callbacks
        // above.
        downloadAdapter = TaskDownloadAdapter(R.layout.task_download_item, picBeans, downloader)
        cus_rv.setAdapter(downloadAdapter, exceptionView)
        cus_rv.setOnFreshAndLoadListener(this)
        cus_rv.setItemDecoration(ViewUtils.createItemDecoration(mContext))
        // Refresh starts before the item click listener is attached on the next line.
        cus_rv.startFresh()
        cus_rv.setOnItemClickListener(ItemClickListener())
    }

    private fun readIntentExtras() {
        taskId = intent.getStringExtra("taskId")
        canDelete = intent.getBooleanExtra("canDelete", false)
    }

    fun onLoadError() {
        AppUtils.showToast(mContext, "数据加载失败，请稍候再试")
        finish()
    }

    // Clearing first means a repeated load replaces the rows instead of appending duplicates.
    fun showPics(list: List<TaskPicBean>) {
        picBeans.clear()
        picBeans.addAll(list)
        downloadAdapter.setNewData(picBeans)

        cus_rv.setFinishLoading(false)
    }

    // Row taps are accepted but do nothing, so only the per-row buttons react.
    class ItemClickListener : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            //nothing
        }
    }

    override fun registerEventBus() {
        requestData(true)
    }

    override fun unregisterEventBus() {
        requestData(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the base class setup already sees it.
        needFixActivityHeight = false
        super.onCreate(savedInstanceState)
        readIntentExtras()
        initActivity(R.layout.activity_task_attach_list, false)
        // The presenter is built only after the extras are read and the layout is set, because it
        // is given this activity.
        attachListPresenter = TaskAttachPresenter(this)
        initViews()
    }

    // Any ErrandAuditParams event reloads the list through the same refresh path used at startup.
    fun onEvent(event: ErrandAuditParams) {
        cus_rv.startFresh()
    }

    companion object {

        /**
         * The single entry point that supplies both extras that readIntentExtras expects.
         */
        fun start(context: Context, taskId: String, canDelete: Boolean) {
            val intent = Intent(context, TaskAttachListActivity::class.java)
            intent.putExtra("taskId", taskId)
            intent.putExtra("canDelete", canDelete)
            context.startActivity(intent)
        }

    }

}
