/*
 * Loads the members of a task detail and pushes them to TaskParticipateListActivity. loadMembers
 * stores the detail id, requests members through RenwuTaskApi and subscribes an observer from
 * createObserver. On a successful response the body is parsed with TaskMemberListToken and passed
 * to updateList, while a null list or a stream error calls showLoadError.
 */
package com.telbelix.presenter.task

import com.evroren.rxutil.net.RFUtil
import com.evroren.rxutil.paser.BaseParser
import com.evroren.rxutil.rx.RxObserver
import com.telbelix.api.RenwuTaskApi
import com.telbelix.model.TaskMember
import com.telbelix.view.task.TaskParticipateListActivity

class TaskMemberPresenter(val activity: TaskParticipateListActivity) {

    var detailId: String? = null

    private val api: RenwuTaskApi = RFUtil.initApi<RenwuTaskApi>(RenwuTaskApi::class.java, false)

    fun loadMembers(detailId: String) {
        this.detailId = detailId
        api.getRenwuMembers(detailId).subscribe(createObserver())
    }

    fun createObserver(): RxObserver<BaseParser> {
        return object : RxObserver<BaseParser>() {
            override fun onNext(parser: BaseParser) {
                super.onNext(parser)
                if (parser.isSuccess) {
                    (parser.returnObj(TaskMemberListToken().type) as ArrayList<TaskMember>?)?.also {
                        activity.updateList(it)
                    } ?: activity.showLoadError()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                activity.showLoadError()
            }
        }
    }

}
