/*
 * Fetches a task's activity entries and passes them to the dynamics list screen. loadDynamics
 * records the task id and requests entries after lastId, then subscribes an observer built around
 * the append flag. That flag reaches updateList together with the parsed list. A null list or a
 * stream error calls showLoadError, and a response not marked successful triggers no callback.
 */
package com.telbelix.presenter.task

import com.evroren.rxutil.net.RFUtil
import com.evroren.rxutil.paser.BaseParser
import com.evroren.rxutil.rx.RxObserver
import com.telbelix.api.RenwuTaskApi
import com.telbelix.model.TaskDynamicBean
import com.telbelix.view.task.TaskDynamicListActivity

class TaskDynamicListPresenter(val act: TaskDynamicListActivity) {
    private val api: RenwuTaskApi = RFUtil.initApi(RenwuTaskApi::class.java, false)

    lateinit var detailId: String

    /**
     * Each observer keeps its own append value, so overlapping requests report back with the flag
     * each was made with.
     */
    fun createObserver(append: Boolean): RxObserver<BaseParser> {
        return object : RxObserver<BaseParser>() {
            override fun onNext(parser: BaseParser) {
                super.onNext(parser)
                if (parser.isSuccess) {
                    val list: ArrayList<TaskDynamicBean> =
                        parser.returnObj<ArrayList<TaskDynamicBean>>(
                            TaskDynamicListTypeToken().type
                        ) as ArrayList<TaskDynamicBean>
                    if (list != null) act.updateList(list, append)
                    else act.showLoadError()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                act.showLoadError()
            }
        }
    }

    /**
     * lastId is passed to the API unchanged and may be null.
     */
    fun loadDynamics(detailId: String, lastId: String?, append: Boolean) {
        this.detailId = detailId
        api
            .getRenwuDynamic(detailId, lastId).subscribe(createObserver(append))
    }
}
