/*
 * Builds the three pages of a task's detail pager (attachments, task dynamics and participants)
 * from one TaskDetailBean and supplies their tab titles to the sliding tab strip. Each page is
 * inflated from the same layout, fills its RecyclerView with one list from the bean, shows an
 * empty view when that list is empty, and shows a "more" link that opens the full list screen for
 * the task. Pages are built lazily on first request, cached by position and never removed from the
 * container. The attachment and dynamic pages also write fields into the bean's list items that
 * their row adapters read later.
 */
package com.telbelix.view.task.adapter

import android.support.v4.content.ContextCompat
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.telbelix.model.TaskDetailBean
import com.telbelix.model.TaskDynamicBean
import com.telbelix.view.task.TaskAttachListActivity
import com.telbelix.view.task.TaskDetailV2Activity
import com.telbelix.view.task.TaskDynamicListActivity
import com.telbelix.view.task.TaskParticipateListActivity
import com.talvoria.qtx.activity.R
import com.talvoria.qtx.custom.config.AppEnvironment
import com.talvoria.qtx.custom.tools.AttachmentDownloader
import com.talvoria.qtx.custom.tools.ViewUtils
import com.talvoria.qtx.custom.widget.ExceptionView
import com.talvoria.qtx.custom.widget.common.CusPagerSlidingTabStrip
import com.talvoria.qtx.model.download.CommonDownLoadFile

class TaskDetailPagerAdapter(val activity: TaskDetailV2Activity,
                             val taskDetail: TaskDetailBean) : PagerAdapter(), CusPagerSlidingTabStrip.PagerTabProvider {
    /**
     * Built once in init, so the counts in the titles reflect the bean at construction time and do
     * not change if the bean's counts change later.
     */
    private val tabTitles: ArrayList<String> = arrayListOf()
    /**
     * Cache of page views keyed by pager position; together with the empty destroyItem it keeps
     * each page attached to the container after its first creation.
     */
    private val pageViews: HashMap<Int, View> = hashMapOf()

    init {
        tabTitles.add("附件(${taskDetail.fj_num_})")
        tabTitles.add("任务动态(${taskDetail.dynamic_num_})")
        tabTitles.add("任务参与人(${taskDetail.member_num_})")
    }

    override fun getCount(): Int = tabTitles.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // On later calls for the same position the cached view is returned as is, without being
        // added to the container a second time.
        var pageView = pageViews[position]
        if (pageView == null) {
            // Position 0 is attachments, 2 is participants, and any other position (only 1, since
            // there are three titles) is the dynamics page, matching the order of tabTitles.
            when (position) {
                0 -> pageView = createAttachmentPage()
                2 -> pageView = createParticipantPage()
                else -> pageView = createDynamicPage()
            }
            pageViews[position] = pageView
            // The position is stored as the view's tag.
            pageView.tag = position
            container.addView(pageView)
        }
        return pageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        // Pages stay cached in pageViews, so nothing is removed here.
    }

    fun createParticipantPage(): View {
        val pageView = LayoutInflater.from(activity).inflate(R.layout.task_detail_viewpager_item, null)
        val stateRecyclerView = pageView.findViewById(R.id.clv_first) as RecyclerView
        val emptyView = ExceptionView.create(activity, 16)
        emptyView.setMessage("")
        var lists = taskDetail.renwu_member_

        val mCategoryWindowItemAdapter = ParticipateAdapter(R.layout.item_task_contact_participate,
                lists)
        mCategoryWindowItemAdapter.setEmptyView(emptyView)

        val viewMore = pageView.findViewById(R.id.tv_showmore) as TextView
        ViewUtils.setupTextRendering(viewMore)
        viewMore.setOnClickListener {
            TaskParticipateListActivity.companion.start(activity, taskDetail.id_)
        }
        // With no members the "more" link is hidden, leaving only the adapter's empty view.
        val gone = taskDetail.renwu_member_.size == 0
        if (gone) {
            viewMore.visibility = View.GONE
        } else {
            viewMore.visibility = View.VISIBLE
        }

        //设置list格式
        stateRecyclerView.layoutManager = LinearLayoutManager(activity)
        stateRecyclerView.adapter = mCategoryWindowItemAdapter

        return pageView
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabTitles[position]
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Works because instantiateItem returns the page view itself as the item object.
        return view == obj
    }

    override fun isTabHidden(position: Int): Boolean {
        return false
    }

    private fun createAttachmentPage(): View {
        val pageView = LayoutInflater.from(activity).inflate(R.layout.task_detail_viewpager_item, null)
        // True when the current user's openId matches either the task creator or the assignee; it
        // decides whether each attachment row shows its delete button.
        val ownerOpenId = if (AppEnvironment.getInstance().openId == taskDetail.creator_id_ || AppEnvironment.getInstance().openId == taskDetail.assign_) {
            true
        } else {
            false
        }
        // Mutates the bean's attachment items in place: each gets a download descriptor built from
        // its file name, size and original name, the delete permission, and the task id as yw_id_,
        // which the row's delete action later sends.
        taskDetail.renwu_fj_.forEach {
            val download = CommonDownLoadFile()
            download.filePath = it.file_name_
            download.fileSize = it.file_size_
            download.original_name_ = it.original_name_

            it.commonDownLoadFile = download
            it.canDelete = ownerOpenId
            it.yw_id_ = taskDetail.id_
        }
        val attachmentRecyclerView = pageView.findViewById(R.id.clv_first) as RecyclerView
        //create no data view
        val emptyView = ExceptionView.create(activity, 16)
        emptyView.setMessage("")

        // The callback sets the row button's text, enabled state and colours for the downloading,
        // not downloaded and downloaded states; a null button is ignored.
        val downloadManger = AttachmentDownloader(activity, 1, object : AttachmentDownloader.DownloadCallback {

            override fun onDownloading(button: Button?) {
                button?.let {
                    button.text = "下载中"
                    button.isEnabled = false
                    button.setBackgroundResource(R.drawable.shape_btn_green)
                    button.setTextColor(ContextCompat.getColor(activity, R.color.common_white))
                }
            }

            override fun onNotDownloaded(button: Button?) {
                button?.let {
                    button.isEnabled = true
                    button.text = "下载"
                    button.setBackgroundResource(R.drawable.shape_btn_green)
                    button.setTextColor(ContextCompat.getColor(activity, R.color.common_white))
                }

            }

            override fun onDownloaded(button: Button?) {
                button?.let {
                    button.isEnabled = true
                    button.text = "查看"
                    button.setBackgroundResource(R.drawable.shape_btn_sure)
                    button.setTextColor(ContextCompat.getColor(activity, R.color.common_white))
                }
            }

            override fun onDownloadComplete() {
                // Redraws every row once a download completes; it reads the adapter assigned
                // further down, which is in place before any row can start a download.
                attachmentRecyclerView.adapter.notifyDataSetChanged()
            }
        })
        downloadManger.bindToActivity(activity)


        val downloadAdapter = TaskDownloadAdapter(R.layout.task_download_item,
                taskDetail.renwu_fj_, downloadManger)
        downloadAdapter.setEmptyView(emptyView)


        attachmentRecyclerView.adapter = downloadAdapter
        attachmentRecyclerView.layoutManager = LinearLayoutManager(activity)
        val viewMore = pageView.findViewById(R.id.tv_showmore) as TextView
        ViewUtils.setupTextRendering(viewMore)
        viewMore.setOnClickListener {
            // The same creator or assignee check as ownerOpenId, passed on so the full attachment
            // list screen gets the same permission.
            if (AppEnvironment.getInstance().openId == taskDetail.creator_id_ || AppEnvironment.getInstance().openId == taskDetail.assign_) {
                TaskAttachListActivity.start(activity, taskDetail.id_, true)
            } else {
                TaskAttachListActivity.start(activity, taskDetail.id_, false)
            }
        }
        // The link is hidden when there are no attachments.
        val gone = taskDetail.renwu_fj_.size == 0
        if (gone) {
            viewMore.visibility = View.GONE
        } else {
            viewMore.visibility = View.VISIBLE
        }

        return pageView
    }

    private fun createDynamicPage(): View {
        val pageView = LayoutInflater.from(activity).inflate(R.layout.task_detail_viewpager_item, null)
        val stateRecyclerView = pageView.findViewById(R.id.clv_first) as RecyclerView
        val emptyView = ExceptionView.create(activity, 16)
        emptyView.setMessage("")
        var dynamic = arrayListOf<TaskDynamicBean>()
        // Flags the first and last items so the row adapter can tell the ends of the list. For
        // three items index 0 gets first=true and index 2 gets end=true; a single item gets both
        // flags; an empty list is left untouched.
        for (index in 0 until taskDetail.renwu_dynamic_.size) {
            taskDetail.renwu_dynamic_[index].first = index == 0
            taskDetail.renwu_dynamic_[index].end = index == taskDetail.renwu_dynamic_.size - 1

        }
        // Replaces the empty list from above with the bean's own list, so the adapter shows the
        // same objects flagged in the loop.
        dynamic = taskDetail.renwu_dynamic_

        val mCategoryWindowItemAdapter = TaskDynamicAdapter(R.layout.item_task_dynamic_state,
                dynamic)
        mCategoryWindowItemAdapter.setEmptyView(emptyView)

        val viewMore = pageView.findViewById(R.id.tv_showmore) as TextView
        ViewUtils.setupTextRendering(viewMore)
        viewMore.setOnClickListener {
            TaskDynamicListActivity.companion.start(activity, taskDetail.id_)
        }
        val gone = taskDetail.renwu_dynamic_.size == 0
        if (gone) {
            viewMore.visibility = View.GONE
        } else {
            viewMore.visibility = View.VISIBLE
        }

        //设置list格式
        stateRecyclerView.layoutManager = LinearLayoutManager(activity)
        stateRecyclerView.adapter = mCategoryWindowItemAdapter

        return pageView
    }
}
