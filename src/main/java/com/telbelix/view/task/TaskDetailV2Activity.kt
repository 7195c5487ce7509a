/*
 * Shows one task's detail screen, identified by the "detailId" extra that createIntent writes and
 * onCreate reads. onCreate reads the id, builds TaskDetailPresenter with this activity and calls
 * loadDetail, which shows progress and asks the presenter to fetch. The presenter answers through
 * bindDetail, showMessageAndFinish or onLoadFailed, and each of these dismisses the progress.
 * bindDetail sets all view state from the bean's status_, priority_, creator and assignee fields
 * compared with the current openId, and it also flips flags in the shared menuItems array that the
 * lazily built popup menu uses. Menu, checkbox, attachment and delete actions each show progress
 * and then hand off to the presenter.
 */
package com.telbelix.view.task

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewTreeObserver

import com.telbelix.holder.ErrandAttachParams
import com.telbelix.model.TaskDetailBean
import com.telbelix.presenter.task.TaskDetailPresenter
import com.telbelix.view.task.adapter.TaskDetailPagerAdapter
import com.talvoria.qtx.activity.R
import com.talvoria.qtx.activity.main.tab.MainMessageTabManager
import com.talvoria.qtx.base.BaseActivity
import com.talvoria.qtx.custom.config.AppEnvironment
import com.talvoria.qtx.custom.config.UrlConfig
import com.talvoria.qtx.custom.tools.AppUtils
import com.talvoria.qtx.custom.tools.AttachmentPicker
import com.talvoria.qtx.custom.tools.ViewUtils
import com.talvoria.qtx.custom.widget.InfinityViewpager
import com.talvoria.qtx.custom.widget.common.CusPagerSlidingTabStrip
import com.talvoria.qtx.custom.widget.common.CusTopBar
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog
import com.talvoria.qtx.custom.widget.popup.PopupMenuView
import com.talvoria.qtx.custom.widget.popup.ShadowPopupMenu

import kotlinx.android.synthetic.main.activity_task_detail_v2.*

/**
 * 任务详情 V2 版本
 */
class TaskDetailV2Activity : BaseActivity() {

    // Assigned in onCreate; the menu lambdas read presenter.taskDetailBeanData only when tapped,
    // so they depend on a load having finished.
    lateinit var presenter: TaskDetailPresenter
    // Created on the first showAttachMenu call; until then onActivityResult has nothing to forward
    // to.
    private var attachPicker: AttachmentPicker? = null

    private var popupMenu: ShadowPopupMenu? = null
    // bindDetail reaches these entries by position, with 1 as modify and 2 as delete, so the order
    // must stay. The third argument is the starting checked state, which makes only index 0
    // enabled at first.
    private val menuItems = arrayOf(
        PopupMenuView.MenuItem("添加附件", View.OnClickListener { view -> showAttachMenu() }, true),
        PopupMenuView.MenuItem("修改任务", View.OnClickListener { view -> startActivity(AddTaskActivity.newIntent(mContext, presenter.taskDetailBeanData)) }, false),
        PopupMenuView.MenuItem("删除", View.OnClickListener { view -> showDeleteDialog() }, false)
    )

    // Set by readIntentExtras; calling loadDetail before that would touch an uninitialised
    // lateinit.
    private lateinit var detailId: String
    private val mainHelper = MainMessageTabManager()

    // ==================== Lifecycle ====================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        needFixActivityHeight = false
        initActivity(R.layout.activity_task_detail_v2, false)
        // Must run before loadDetail, which sends detailId to the presenter.
        readIntentExtras()

        presenter = TaskDetailPresenter(this)
        setupTopBar()
        loadDetail()
    }

    // ==================== Intent Extras ====================

    private fun readIntentExtras() {
        // start and createIntent always put this extra under the same key.
        detailId = intent.getStringExtra("detailId")
    }

    // ==================== Top Bar ====================

    private fun setupTopBar() {
        cus_top_bar.setTitle("任务详情")
        cus_top_bar.applyStyle(CusTopBar.TopBarStyle.LIGHT)
    }

    // ==================== Data Loading ====================

    fun loadDetail() {
        showProgress()
        presenter.loadDetail(detailId)
    }

    fun reload() {
        loadDetail()
    }

    // ==================== Actions ====================

    private fun reopenTask() {
        showProgress()
        presenter.reportTask()
    }

    private fun completeTask() {
        showProgress()
        presenter.cancelTask()
    }

    // ==================== Callbacks from Presenter ====================

    fun bindDetail(taskDetail: TaskDetailBean) {
        dismissProgress()

        // Menu setup
        if ("0" == taskDetail.status_) {
            // Status "0" hides the top-bar menu entirely.
            cus_top_bar.hideMenu()
        } else {
            // The popup is built once from the current menuItems on the first tap and reused
            // afterwards. Flag changes made after that point reach it only through enableItems and
            // disableItems.
            cus_top_bar?.setMenuIcon(true, R.drawable.right_menu_icon_white, View.OnClickListener { view ->
                if (popupMenu == null) {
                    popupMenu = ShadowPopupMenu(mContext, *menuItems)
                }
                popupMenu?.show(view)
            })
            // The delete entry (index 2) is enabled only when the current user created the task.
            if (AppEnvironment.getInstance().openId == taskDetail.creator_id_) {
                menuItems[2].isChecked = true
                popupMenu?.enableItems(2)
            }
        }

        // Status-dependent UI
        if ("2" != taskDetail.status_) {
            // Every status other than "2" counts as unfinished: the deadline label comes from the
            // presenter and the time turns red once expired.
            img_uncheck.setImageResource(R.drawable.task_detail_unfinish)
            ViewUtils.removeStrikeThrough(tv_task_title)
            tv_end_datetime_desc.text = presenter.buildDeadlineText(taskDetail.end_time_)
            if (presenter.isExpired(taskDetail.end_time_)) {
                tv_end_time.setTextColor(Color.RED)
            } else {
                tv_end_time.setTextColor(ContextCompat.getColor(mContext, R.color.common_dark_grey))
            }
        } else {
            // Status "2" counts as finished: the title is struck through and the label stays fixed
            // and grey.
            img_uncheck.setImageResource(R.drawable.task_detail_finish)
            ViewUtils.addStrikeThrough(tv_task_title)
            tv_end_datetime_desc.text = "截止时间"
            tv_end_time.setTextColor(ContextCompat.getColor(mContext, R.color.common_dark_grey))
        }
        tv_end_time.text = presenter.formatDateWithWeekday(taskDetail.end_time_)

        // Checkbox click handler
        if (AppEnvironment.getInstance().openId == taskDetail.assign_ ||
            AppEnvironment.getInstance().openId == taskDetail.creator_id_) {
            // Only the assignee or the creator gets the modify entry and a clickable checkbox;
            // modify stays enabled while the task is not finished.
            if ("2" != taskDetail.status_) {
                menuItems[1].isChecked = true
                popupMenu?.enableItems(1)
            } else {
                menuItems[1].isChecked = false
                popupMenu?.disableItems(1)
            }
            // The listener captures this call's taskDetail, so each bind replaces it with the
            // latest status.
            img_uncheck.setOnClickListener {
                // Status "2" routes to completeTask (presenter.cancelTask); any other status
                // routes to reopenTask (presenter.reportTask).
                if ("2" == taskDetail.status_) {
                    completeTask()
                } else {
                    reopenTask()
                }
            }
        }

        // Content
        tv_content.text = taskDetail.description_
        tv_assignName.text = taskDetail.assign_name_

        // Priority icon
        val builder = SpannableStringBuilder(taskDetail.title_)
        // Priorities "1", "2" and "3" map to the high, middle and low icons; any other value
        // leaves the title without an icon.
        var priorityDw: Drawable? = when (taskDetail.priority_) {
            "1" -> ContextCompat.getDrawable(mContext, R.drawable.task_priority_heigh)
            "2" -> ContextCompat.getDrawable(mContext, R.drawable.task_priority_middle)
            "3" -> ContextCompat.getDrawable(mContext, R.drawable.task_priority_low)
            else -> null
        }
        if (priorityDw != null) {
            // Bounds must be set because a drawable with empty bounds draws nothing inside a span.
            priorityDw.setBounds(0, 0, priorityDw.minimumWidth, priorityDw.minimumHeight)
            // The placeholder text is covered by the image span over its own five characters. For
            // example, the title "Foo" gives a builder of length 8, and the span covers 3 to 8.
            builder.append("[pre]")
            builder.setSpan(VerticalCenterImageSpan(priorityDw), builder.length - "[pre]".length, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        tv_task_title.text = builder

        // Content collapse
        rl_content.visibility = if (taskDetail.description_.isEmpty()) View.GONE else View.VISIBLE
        // lineCount is only valid after layout, so collapsing waits for the first global layout.
        // The listener then removes itself, so each bind collapses once; API levels below 16 only
        // have the older removal method.
        tv_content.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                @Suppress("DEPRECATION")
                if (Build.VERSION.SDK_INT < 16) {
                    tv_content.viewTreeObserver.removeGlobalOnLayoutListener(this)
                } else {
                    tv_content.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
                collapseContent()
            }
        })

        // Tabs
        setupTabs(taskDetail)

        // Images
        showImages()
    }

    // When shouldFinish is set, the screen closes through the overridden finish.
    fun showMessageAndFinish(msg: String, shouldFinish: Boolean) {
        dismissProgress()
        AppUtils.showToast(mContext, msg)
        if (shouldFinish) {
            finish()
        }
    }

    // ==================== Tabs ====================

    private fun setupTabs(taskDetail: TaskDetailBean) {
        // Each bind makes a new adapter. The cast below requires that adapter to implement
        // PagerTabProvider.
        viewpager.adapter = TaskDetailPagerAdapter(this, taskDetail)
        tabs.setMode(CusPagerSlidingTabStrip.MODE_EXPAND)
        tabs.setAbsoluteLineWidth(AppUtils.dpToPx(66f))
        tabs.setViewPager(viewpager, viewpager.adapter as CusPagerSlidingTabStrip.PagerTabProvider?)
    }

    // ==================== Content Collapse ====================

    fun collapseContent() {
        // Above 10 lines, the text is clipped to 10 and the shadow appears; tapping it shows every
        // line and reveals ll_more. With 10 or fewer lines, nothing is limited and ll_more shows
        // at once. For example, 14 lines shows 10 lines plus the shadow.
        var maxLines = tv_content.lineCount
        if (maxLines > 10) {
            tv_content.setMaxLines(10)
        } else {
            tv_content.setMaxLines(Int.MAX_VALUE)
            ll_more.visibility = View.VISIBLE
        }
        v_shadow.visibility = if (maxLines > 10) View.VISIBLE else View.GONE
        v_shadow.setOnClickListener {
            tv_content.maxLines = Int.MAX_VALUE
            v_shadow.visibility = View.GONE
            ll_more.visibility = View.VISIBLE
        }
    }

    // ==================== Attachment ====================

    private fun showAttachMenu() {
        if (attachPicker == null) {
            // Each chosen file path is uploaded through the presenter with progress shown.
            attachPicker = AttachmentPicker(mContext, object : AttachmentPicker.OnFileSelectedListener {
                override fun onFileSelected(path: String) {
                    showProgress()
                    presenter.uploadFile(path)
                }
            })
        }
        attachPicker?.showChooserDialog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded; the picker is left to decide by requestCode whether the
        // result belongs to it.
        attachPicker?.onActivityResult(requestCode, resultCode, data)
    }

    // ==================== Delete ====================

    private fun showDeleteDialog() {
        val dialog = DefaultAlertDialog.buildDefaultAlert(
            mContext,
            "任务中的附件及历史记录也将同时删除，确认删除此任务吗",
            "确定", "取消",
            object : DefaultAlertDialog.ButtonListener {
                override fun onNegative() {
                }

                // Confirming deletes through the presenter; cancelling does nothing here.
                override fun onPositive(tag: String?) {
                    showProgress()
                    presenter.deleteTask()
                }
            })
        dialog.show()
    }

    // ==================== Images ====================

    fun showImages() {
        // This reads the presenter's bean rather than a parameter. Each renwu_pic_ entry's
        // file_name_ becomes one resolved static URL, and an empty list hides the image pager.
        var taskDetailBean = presenter.taskDetailBeanData
        val images = Array(taskDetailBean.renwu_pic_.size) { i ->
            UrlConfig.resolveStaticUrl(taskDetailBean.renwu_pic_[i].file_name_)
        }
        if (images.isEmpty()) {
            rl_news_image.visibility = View.GONE
        } else {
            // The casts assume rl_news_image is an InfinityViewpager in the layout.
            rl_news_image.visibility = View.VISIBLE
            (rl_news_image as InfinityViewpager).setRoundCorner(AppUtils.dpToPx(16f))
            (rl_news_image as InfinityViewpager).setImages(images)
        }
    }

    // ==================== Error Handling ====================

    fun onLoadFailed() {
        // A failed load shows a toast and closes the screen.
        dismissProgress()
        AppUtils.showToast(mContext, "任务详情加载失败，请稍候再试")
        this.finish()
    }

    // ==================== Finish ====================

    override fun finish() {
        // Runs before super.finish on every close path, including onLoadFailed and
        // showMessageAndFinish.
        returnToMainIfHasNoParentAct()
        super.finish()
    }

    // ==================== Events ====================

    fun onEvent(event: ErrandAttachParams) {
        // The event's fields are not read; any ErrandAttachParams event reloads the detail.
        loadDetail()
    }

    // ==================== Static helpers ====================

    companion object {
        @JvmStatic
        fun start(context: Context, detailId: String) {
            // Uses createIntent so the extra key stays in one place.
            context.startActivity(createIntent(context, detailId))
        }

        @JvmStatic
        fun createIntent(context: Context, detailId: String): Intent {
            val intent = Intent(context, TaskDetailV2Activity::class.java)
            intent.putExtra("detailId", detailId)
            return intent
        }
    }
}
