/*
 * Drives the task detail screen: it loads the detail, uploads an attachment, reports, cancels or
 * deletes the task, and formats dates for display. loadDetail must run first, because it sets
 * detailId, which the upload and task-action calls read. Each request subscribes a fresh observer
 * that reports back to the activity. Success shows the server message and reloads, or finishes
 * after a delete. A failed response shows the server message with false, and a stream error shows
 * a fixed message with true.
 */
package com.telbelix.presenter.task

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.evroren.rxutil.net.RFUtil
import com.evroren.rxutil.paser.BaseParser
import com.evroren.rxutil.rx.RxObserver
import com.telbelix.api.RenwuTaskApi
import com.telbelix.holder.ErrandFilterParams
import com.telbelix.model.TaskDetailBean
import com.telbelix.view.task.TaskDetailV2Activity
import com.talvoria.qtx.custom.config.AppEnvironment
import com.talvoria.qtx.custom.tools.AppUtils
import com.talvoria.qtx.custom.tools.DateUtils
import de.greenrobot.event.EventBus
import java.io.File
import java.util.Calendar
import java.util.HashMap

class TaskDetailPresenter(val act: TaskDetailV2Activity) {
    private val api = RFUtil.initApi(RenwuTaskApi::class.java, false)
    /**
     * Reading this before loadDetail has set it throws UninitializedPropertyAccessException, so
     * upload, report, cancel and delete all depend on a prior loadDetail.
     */
    lateinit var detailId: String
    lateinit var taskDetailBeanData: TaskDetailBean

    fun loadDetail(detailId: String) {
        this.detailId = detailId
        api.getRenwuDetail(detailId).subscribe(createDetailObserver())
    }

    fun createDetailObserver(): RxObserver<BaseParser> {
        return object : RxObserver<BaseParser>() {
            override fun onNext(parser: BaseParser) {
                super.onNext(parser)
                if (parser.isSuccess) {
                    val bean = parser.returnObj<TaskDetailBean>(
                            TaskDetailTypeToken().type
                    ) as TaskDetailBean
                    if (bean != null) {
                        // Kept so other code can read the last loaded detail; it is set only after
                        // a successful, non-null parse.
                        taskDetailBeanData = bean
                        act.bindDetail(bean)
                    } else act.onLoadFailed()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                act.onLoadFailed()
            }
        }
    }

    /**
     * Sends a multipart body holding the task id, the current user's organisation id and one file
     * under the key FJ_0.
     */
    fun uploadFile(path: String) {
        val args = HashMap<String, Any>()
        args["rwId"] = detailId
        args["orgId"] = AppEnvironment.getCurrentUser().mrOrg.id_
        args["FJ_0"] = File(path)
        api.uploadAnonFj(RFUtil.buildUploadFileBody(args)).subscribe(createUploadObserver())
    }

    /**
     * Report and cancel share one observer shape, since both end in a reload on success.
     */
    fun reportTask() {
        api.finishRenwu(detailId).subscribe(createActionObserver())
    }

    fun cancelTask() {
        api.cancelFinishRenwu(detailId).subscribe(createActionObserver())
    }

    fun deleteTask() {
        api.deleteRenwu(detailId).subscribe(createDeleteObserver())
    }

    fun createUploadObserver(): RxObserver<BaseParser> {
        return object : RxObserver<BaseParser>() {
            override fun onNext(parser: BaseParser) {
                super.onNext(parser)
                if (parser.isSuccess) {
                    AppUtils.showToast(act, parser.baseRetrofitBean.msg)
                    act.reload()
                } else act.showMessageAndFinish(parser.baseRetrofitBean.msg, false)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                act.showMessageAndFinish("系统异常，请稍候再试", true)
            }
        }
    }

    fun createActionObserver(): RxObserver<BaseParser> {
        return object : RxObserver<BaseParser>() {
            override fun onNext(parser: BaseParser) {
                super.onNext(parser)
                if (parser.isSuccess) {
                    AppUtils.showToast(act, parser.baseRetrofitBean.msg)
                    act.reload()
                } else act.showMessageAndFinish(parser.baseRetrofitBean.msg, false)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                act.showMessageAndFinish("系统异常，请稍候再试", true)
            }
        }
    }

    /**
     * Unlike the other actions, a successful delete posts an ErrandFilterParams event on the
     * default EventBus, then closes the screen instead of reloading.
     */
    fun createDeleteObserver(): RxObserver<BaseParser> {
        return object : RxObserver<BaseParser>() {
            override fun onNext(parser: BaseParser) {
                super.onNext(parser)
                if (parser.isSuccess) {
                    AppUtils.showToast(act, parser.baseRetrofitBean.msg)
                    EventBus.getDefault().post(ErrandFilterParams())
                    act.finish()
                } else act.showMessageAndFinish(parser.baseRetrofitBean.msg, false)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                act.showMessageAndFinish("系统异常，请稍候再试", true)
            }
        }
    }

    /**
     * Reparses a minute-precision timestamp into date, weekday name and hour-minute parts joined
     * by spaces; the weekday comes from Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday.
     */
    fun formatDateWithWeekday(dateStr: String): String {
        val date = DateUtils.minuteFormat.parse(dateStr)
        val dateString = DateUtils.dateFormat.format(date)
        val calendar = Calendar.getInstance()
        calendar.time = date
        val weekday = DateUtils.getWeekdayName(calendar.get(Calendar.DAY_OF_WEEK))
        val time = DateUtils.hourMinuteFormat.format(date)
        return "$dateString $weekday $time"
    }

    fun buildDeadlineText(endTime: String): SpannableString {
        val now = System.currentTimeMillis()
        val date = DateUtils.minuteFormat.parse(endTime)
        val end = date.time
        val remainMillis = end - now
        val text = when {
            remainMillis <= 0 -> "截止时间：已过期"
            // Integer division runs before ceil: 36 hours left is 129600000 ms, which divides down
            // to 1, so one day is shown. Exactly 24 hours falls into the under-one-day branch,
            // because the test is strictly greater.
            remainMillis > 24 * 60 * 60 * 1000 -> "截止时间：" + "${Math.ceil((remainMillis / 1000 / 60 / 60 / 24).toDouble()).toInt()}天"
            else -> "截止时间：不足1天"
        }
        val spannable = SpannableString(text)
        if (isExpired(endTime)) {
            // Index 5 skips the five-character label shared by all three texts, so only the value
            // after it turns red.
            spannable.setSpan(ForegroundColorSpan(Color.RED), 5, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    /**
     * True when the end time is at or before the current clock reading.
     */
    fun isExpired(endTime: String): Boolean {
        val now = System.currentTimeMillis()
        val date = DateUtils.minuteFormat.parse(endTime)
        val end = date.time
        val remainMillis = end - now
        return remainMillis <= 0
    }
}
