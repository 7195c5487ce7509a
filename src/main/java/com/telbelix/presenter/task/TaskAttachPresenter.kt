/*
 * Loads a task's attachments from the server and hands them to the attachment list screen.
 * loadAttachments stores the task id and delete flag, then subscribes an observer to the API call.
 * On a successful response, the observer wraps each attachment's name, size and stored file name
 * in a CommonDownLoadFile, sets its delete flag and passes the list to showPics. A null list or a
 * stream error goes to onLoadError, and a response not marked successful triggers no callback
 * here.
 */
package com.telbelix.presenter.task

import com.evroren.rxutil.net.RFUtil
import com.evroren.rxutil.paser.BaseParser
import com.evroren.rxutil.rx.RxObserver
import com.telbelix.api.RenwuTaskApi
import com.telbelix.model.TaskPicBean
import com.telbelix.view.task.TaskAttachListActivity
import com.talvoria.qtx.model.download.CommonDownLoadFile

class TaskAttachPresenter(val act: TaskAttachListActivity) {
    private val api = RFUtil.initApi(RenwuTaskApi::class.java, false)
    lateinit var detailId: String
    /**
     * Writable only through loadAttachments.
     */
    var canDelete = false
        private set

    fun loadAttachments(detailId: String, canDelete: Boolean) {
        this.detailId = detailId
        this.canDelete = canDelete
        api.getRenwuFj(detailId).subscribe(createObserver())
    }

    fun createObserver(): RxObserver<BaseParser> {
        return object : RxObserver<BaseParser>() {
            override fun onNext(parser: BaseParser) {
                super.onNext(parser)
                if (parser.isSuccess) {
                    val list = parser.returnObj<ArrayList<TaskPicBean>>(
                            TaskPicListTypeToken().type) as ArrayList<TaskPicBean>
                    if (list != null) {
                        for (bean in list) {
                            val file = CommonDownLoadFile()
                            file.original_name_ = bean.original_name_
                            file.fileSize = bean.file_size_
                            file.filePath = bean.file_name_
                            bean.commonDownLoadFile = file
                            // This reads the presenter's canDelete when the response arrives, so a
                            // later loadAttachments call with another flag also affects responses
                            // still pending.
                            bean.canDelete = canDelete
                        }
                        act.showPics(list)
                    } else act.onLoadError()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                act.onLoadError()
            }
        }

    }
}
