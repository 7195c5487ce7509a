/*
 * Shows a member's attendance as a month calendar, with a list of per-rule settlement records for
 * the selected day. Month data comes from getMemberKqCalendar in ranges of up to three months and
 * is merged into calendarDataMap, keyed by formatted day. loadedMonths keeps a month from being
 * requested twice, and since the calendar's day binding calls loadMonth, showing a new month
 * starts its fetch. Day records come from getMemberKqDay through the shared ruleObserver, which
 * rebuilds the adapter list as header rows, with the first header's detail rows placed under it.
 * Item clicks expand or collapse headers by adding or removing detail rows in the adapter data, so
 * each header's open flag must match the rows that follow it.
 */
package com.telbelix.view.sign

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evroren.rxutil.net.RFUtil
import com.evroren.rxutil.paser.BaseParser
import com.evroren.rxutil.rx.RxObserver
import com.google.gson.reflect.TypeToken
import com.telbelix.api.AttendanceApi
import com.telbelix.model.KqCalendarData
import com.telbelix.model.KqSettlementDetail
import com.telbelix.model.KqSettlementInfo
import com.telbelix.model.RuleModel
import com.talvoria.qtx.activity.R
import com.talvoria.qtx.base.BaseActivity
import com.talvoria.qtx.custom.tools.AppLog
import com.talvoria.qtx.custom.tools.AppUtils
import com.talvoria.qtx.custom.tools.DateUtils
import com.talvoria.qtx.custom.widget.common.CusCalendarView
import com.talvoria.qtx.custom.widget.dialog.DatePickerDialog
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog
import com.talvoria.qtx.custom.widget.recycler.DividerItemDecoration
import com.telbelix.view.sign.adapter.SignCalendarAdapter
import com.util.ToastUtil
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_sign_calendar.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

class SignCalendarActivity : BaseActivity() {

    /**
     * Built on first access, which is the first loadMonth call in onCreate.
     */
    private val api: AttendanceApi by lazy {
        RFUtil.initApi(AttendanceApi::class.java, false)
    }

    companion object {
        /**
         * The rule id travels in the "kqRuleId" extra, which onCreate reads back and passes to
         * every day request; a null id is passed through unchanged.
         */
        fun start(context: Context, kqRuleId: String?) {
            val intent = Intent(context, SignCalendarActivity::class.java)
            intent.putExtra("kqRuleId", kqRuleId)
            context.startActivity(intent)
        }
    }

    private val monthFormat = SimpleDateFormat("yyyy-MM", Locale.CHINA)

    /**
     * One drawable is shared by every selected cell; initCalendar configures it once and
     * bindSelected reuses it.
     */
    val selectedDrawable = GradientDrawable()

    // 考勤制度ID
    private var kqRuleId: String? = null
    /**
     * Publicly readable but assigned only in initRecycler; before that, the ?. calls in the
     * callbacks do nothing.
     */
    var adapter: SignCalendarAdapter? = null
        private set

    private val ruleModels = arrayListOf<RuleModel>()//制度集合
    /**
     * Keys are day strings in DateUtils.dateFormat. Entries are only added or overwritten by
     * putAll and never removed, so a day missing from a newer response keeps its earlier value.
     */
    val calendarDataMap = hashMapOf<String, KqCalendarData>()//月视图集合
    /**
     * Month keys use DateUtils.monthFormat. A month is added before its request finishes, so
     * repeated bindDay calls don't fetch it again, and it is removed on failure so a later bind
     * can retry.
     */
    val loadedMonths = arrayListOf<String>()//已加载月份集合
    /**
     * Collects every month request so onDestroy can cancel them all at once.
     */
    private val monthDisposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        needFixActivityHeight = false
        super.onCreate(savedInstanceState)
        initActivity(R.layout.activity_sign_calendar, false)
        // This progress dialog is closed by ruleObserver when the initial day request finishes.
        showProgress()
        //取出传值 考勤制度ID
        kqRuleId = intent.getStringExtra("kqRuleId")
        ll_empty_view.visibility = View.GONE
        tv_empty.movementMethod = LinkMovementMethod.getInstance()
        initCalendar()
        initRecycler()
        // A pull-to-refresh forgets only the visible month and reloads it alone (needLoadNextMonth
        // false), so neighbouring months keep their cached data.
        swipeFreshLayout.setOnRefreshListener {
            val monthStr = calendarView.getCurrentMonthStr()
            loadedMonths.remove(monthStr)
            loadMonth(calendarView.getCurrentMonth(), false)
        }
        //初次加载日历数据
        loadMonth(Date(), true)
        //初次加载当天考勤数据
        api.getMemberKqDay(null, DateUtils.dateFormat.format(Date()), kqRuleId)
                .subscribe(ruleObserver)
    }

    /**
     * 加载数据
     * @param currentDate 当前页面日期
     * @param needLoadNextMonth 是否同时加载上一个月和下一个月的数据
     */
    private fun loadMonth(currentDate: Date, needLoadNextMonth: Boolean) {

        val calendar = Calendar.getInstance(Locale.CHINA)

        // Example: for a currentDate in May of a supported year with needLoadNextMonth true, May,
        // April and June are marked as loaded and one request covers April 1 to June 30. For
        // January 2018, December 2017 fails the year check, so the range starts on January 1.
        calendar.timeInMillis = currentDate.time
        //判断日期能否支持
        if (!isSupportedDate(calendar)) {
            swipeFreshLayout.isRefreshing = false
            return
        }
        //判断是否已加载过此月数据
        if (loadedMonths.indexOf(DateUtils.monthFormat.format(calendar.time)) != -1) {
            swipeFreshLayout.isRefreshing = false
            return
        }

        // Marked before the request is sent, so a second bind in the same month doesn't start a
        // duplicate fetch while this one is pending.
        loadedMonths.add(DateUtils.monthFormat.format(calendar.time))//添加到已加载月份

        // Moving to day 1 first makes the start the first of the month and keeps the month shift
        // below from clamping a day such as the 31st.
        calendar.set(Calendar.DAY_OF_MONTH, 1)

        if (needLoadNextMonth) {
            calendar.add(Calendar.MONTH, -1)//上一个月
            if (!isSupportedDate(calendar)) {
                calendar.add(Calendar.MONTH, 1)
            } else {
                //记录上一个月为已加载
                loadedMonths.add(DateUtils.monthFormat.format(calendar.time))
            }
        }
        //startDate = 起始月份第一天
        val startDate = DateUtils.dateFormat.format(calendar.time)

        // The calendar was moved for the start bound, so it is reset to currentDate before the end
        // month is worked out.
        calendar.timeInMillis = currentDate.time

        if (needLoadNextMonth) {
            calendar.add(Calendar.MONTH, 1)//下一个月
            if (!isSupportedDate(calendar)) {
                calendar.add(Calendar.MONTH, -1)
            } else {
                //记录下一个月为已加载
                loadedMonths.add(DateUtils.monthFormat.format(calendar.time))
            }
        }
        // getActualMaximum gives that month's real length, e.g. 29 for a leap-year February, so
        // the range ends on its last day.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))

        // endDate = 结束月份最后一天
        val endDate = DateUtils.dateFormat.format(calendar.time)

        // The same calendar instance is reused in the callbacks below, so it no longer holds
        // either bound by the time a response arrives.
        api.getMemberKqCalendar(null, startDate, endDate)
                .subscribe(object : RxObserver<BaseParser>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        monthDisposables.add(d)
                    }

                    override fun onNext(t: BaseParser) {
                        super.onNext(t)
                        swipeFreshLayout.isRefreshing = false
                        if (t.isSuccess) {
                            // This local map hides the field of the same name; the qualified this
                            // below reaches the activity's map. The cast relies on returnObj
                            // producing the TypeToken's map type.
                            val calendarDataMap = t.returnObj(object : TypeToken<HashMap<String, KqCalendarData>>() {}.type)
                                    as HashMap<String, KqCalendarData>
                            this@SignCalendarActivity.calendarDataMap.putAll(calendarDataMap)

                            // The range is parsed back from the bound strings into year and
                            // zero-based Calendar month pairs for refreshRange.
                            calendar.time = DateUtils.dateFormat.parse(startDate)
                            val startYear = calendar[Calendar.YEAR]
                            val startMonth = calendar[Calendar.MONTH]

                            calendar.time = DateUtils.dateFormat.parse(endDate)
                            val endYear = calendar[Calendar.YEAR]
                            val endMonth = calendar[Calendar.MONTH]

                            // Redraws only the fetched months; their days bind again and now find
                            // their entries in calendarDataMap.
                            calendarView?.refreshRange(startYear, startMonth, endYear, endMonth)//刷新范围内日历视图

                        } else {
                            // On failure the current month is unmarked and, when neighbours were
                            // requested, so are the months before and after it, letting a later
                            // bind request them again.
                            ToastUtil.show(this@SignCalendarActivity, "获取月视图信息失败")
                            loadedMonths.remove(DateUtils.monthFormat.format(currentDate))
                            if (needLoadNextMonth) {
                                // Starting from currentDate, -1 reaches the previous month and +2
                                // then reaches the next one.
                                calendar.time = currentDate
                                calendar.add(Calendar.MONTH, -1)
                                loadedMonths.remove(DateUtils.monthFormat.format(calendar.time))
                                calendar.add(Calendar.MONTH, 2)
                                loadedMonths.remove(DateUtils.monthFormat.format(calendar.time))
                            }
                        }
                    }

                    // A transport error unmarks the same months as a failed response, so the range
                    // can be requested again.
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        swipeFreshLayout.isRefreshing = false
                        ToastUtil.show(this@SignCalendarActivity, "获取月视图信息失败")
                        loadedMonths.remove(DateUtils.monthFormat.format(currentDate))
                        if (needLoadNextMonth) {
                            calendar.time = currentDate
                            calendar.add(Calendar.MONTH, -1)
                            loadedMonths.remove(DateUtils.monthFormat.format(calendar.time))
                            calendar.add(Calendar.MONTH, 2)
                            loadedMonths.remove(DateUtils.monthFormat.format(calendar.time))
                        }

                    }
                })
    }

    /**
     * 判断当前的日期能否支持选择
     * @param calendar 当前的日期
     * @return true 支持，不支持 false
     */
    private fun isSupportedDate(calendar: Calendar): Boolean {
        // Only the year is compared, so any month from 2018 onward passes, including future ones.
        val now = Calendar.getInstance(Locale.CHINA)
        return calendar[Calendar.YEAR] >= 2018
    }

    /**
     * 显示空白页
     */
    private fun showEmptyMessage(message: String) {
        // This local list hides the field, so the stored headers stay as they were. The adapter
        // gets one placeholder row that carries the message and an empty detail map.
        val ruleModels = arrayListOf<RuleModel>()
        tv_empty.text = message
        ll_empty_view.visibility = View.VISIBLE
        val kqSettlementDetailMap = linkedMapOf<String, KqSettlementDetail>()
        ruleModels.add(RuleModel(KqSettlementInfo("", "", "", "", message, 0, "", "", 0, 0, 0, "", kqSettlementDetailMap)))
        adapter?.setNewData(ruleModels)
    }

    /**
     * One handler is shared by the title text and the arrow icon, and both open the date picker.
     */
    private val titleClickAction: (View) -> Unit = {
        showDatePicker()
    }

    /**
     * Cancels the pending day request and every month request, so no callback touches views after
     * the activity is gone.
     */
    override fun onDestroy() {
        datePickerDialog = null
        disposable?.dispose()
        disposable = null
        monthDisposables.dispose()
        super.onDestroy()
    }

    private fun initCalendar() {
        selectedDrawable.shape = GradientDrawable.RECTANGLE
        selectedDrawable.setColor(Color.parseColor("#330099f0"))
        selectedDrawable.cornerRadius = AppUtils.dpToPx(16F).toFloat()

        // The holder's callbacks draw each cell: the selected state, the day number with its
        // colour, and the status dot from calendarDataMap.
        calendarView?.initAdapter(object : CusCalendarView.DayHolder(R.layout.item_sign_calendar_day_item) {
            override fun bindSelected(view: View, date: Date) {
                val tvDay = view.findViewById<TextView>(R.id.tv_day) as View
                ViewCompat.setBackground(tvDay, selectedDrawable as Drawable)
            }

            // currentMonth is compared with the zero-based Date.month, so days from neighbouring
            // months shown in the grid get the grey colour.
            override fun bindDay(view: View, date: Date, currentMonth: Int) {

                //日期
                val tvDay = view.findViewById<TextView>(R.id.tv_day)
                //点
                val vPoint = view.findViewById<View>(R.id.v)
                //日期考勤对象
                val kqCalendarData = calendarDataMap[DateUtils.dateFormat.format(date)]

                //显示或隐藏当前日期上的点
                var color = 0
                //设置日期颜色
                val dayColor = if (currentMonth == date.month) {
                    if (DateUtils.isToday(date.time)) {
                        Color.parseColor("#0099f0")  //当天日期颜色 淡蓝色
                    } else if (kqCalendarData?.dayType == "1") {
                        Color.parseColor("#fffb843b") // 休息日
                    } else {
                        Color.BLACK       //  默认日期颜色 黑色
                    }
                } else {
                    Color.parseColor("#a5a5a5")
                }
                tvDay.setTextColor(dayColor)
                tvDay.text = DateUtils.getDayOfMonth(date).toString()
                // A dot is drawn only for a work day ("0") in the shown month whose timestamp is
                // before now, so future days and rest days get none.
                if (currentMonth == date.month && kqCalendarData != null && kqCalendarData.dayType == "0" && date.time < System.currentTimeMillis()) {
                    if (kqCalendarData.status_ == "1") {
                        color = Color.parseColor("#29d798")    //   正常
                    } else if (kqCalendarData.status_ == "2") {
                        color = Color.parseColor("#1987ED")   //   非正常
                    } else if (kqCalendarData.status_ == "0") {
                        color = Color.parseColor("#fe0000")   //   异常
                    }
                }
                // A colour of 0 means no status matched. INVISIBLE hides the dot but keeps its
                // space, so the cell layout doesn't shift.
                if (color != 0) {
                    val drawable = GradientDrawable()
                    drawable.setColor(color)
                    drawable.shape = GradientDrawable.OVAL
                    ViewCompat.setBackground(vPoint, drawable as Drawable)
                    vPoint.visibility = View.VISIBLE
                } else {
                    ViewCompat.setBackground(vPoint, null)
                    vPoint.visibility = View.INVISIBLE
                }
                // Binding any day asks for its month, which is how paging the calendar triggers
                // month fetches; loadedMonths makes repeat calls cheap.
                loadMonth(date, false)
            }

            // An empty ColorDrawable removes the highlight that bindSelected set.
            override fun bindUnselected(view: View, date: Date) {
                val ivDayBg = view.findViewById<TextView>(R.id.tv_day) as View
                ViewCompat.setBackground(ivDayBg, ColorDrawable() as Drawable)
            }
        })

        calendarView?.cusListener = (object : CusCalendarView.OnCalendarListener {

            override fun onMonthChanged(year: Int, month: Int) {
                AppLog.verbose("onMonthChange($year,$month)")
                // Calendar months start at 0, so 1 is added for the title.
                tv_title_date?.text = "$year-${AppUtils.formatDecimal(month + 1, "00")}"
            }

            override fun onDateSelected(date: Date) {
                // This reads only cached month data; if the month hasn't loaded yet the entry is
                // null and the day request goes ahead.
                val kqCalendarData = calendarDataMap[DateUtils.dateFormat.format(date)]
                // Cancels any pending day request, so its late response cannot overwrite what this
                // date shows, and closes its progress dialog.
                disposable?.dispose()
                disposable = null
                dismissProgress()
                //当天属于节假日或休假时间
                if (kqCalendarData?.dayType == "1" || kqCalendarData?.dayType == "2") {
                    showEmptyMessage("今日休息")
                    return
                }

                val dateCalendar = Calendar.getInstance(Locale.CHINA)

                dateCalendar.time = date
                if (!isSupportedDate(dateCalendar)) {
                    //无考勤记录
                    showEmptyMessage("无考勤记录")
                    return
                }
                // This dialog is closed by ruleObserver, or by the next date selection before the
                // response arrives.
                showProgress()
                ll_empty_view.visibility = View.GONE
                api.getMemberKqDay(null, DateUtils.dateFormat.format(date), kqRuleId)
                        .subscribe(ruleObserver)
            }
        })
        val nowDate = Calendar.getInstance(Locale.CHINA)
        // The calendar opens on today's date.
        calendarView?.selectDate(nowDate[Calendar.YEAR], nowDate[Calendar.MONTH], nowDate[Calendar.DAY_OF_MONTH])

        //返回
        findViewById<ImageView>(R.id.img_back).setOnClickListener { android.support.v4.app.ActivityCompat.finishAfterTransition(mContext) }

        tv_title_date.setOnClickListener(titleClickAction)
        img_title_date.setOnClickListener(titleClickAction)
    }

    /**
     * Built lazily on the first picker open and reused afterwards; onDestroy drops the reference.
     */
    private var datePickerDialog: DatePickerDialog? = null

    private fun showDatePicker() {
        val selectDate = Calendar.getInstance(Locale.CHINA)
        selectDate.time = calendarView.getCurrentMonth()
        //显示日期选择器

        if (datePickerDialog == null) {
            // The builder's year, month and day matter only on the first build; later opens rely
            // on setDate below.
            datePickerDialog = DefaultAlertDialog.DatePickerBuilder(mContext as Activity)
                    .setYear(selectDate[Calendar.YEAR])
                    .setMonth(selectDate[Calendar.MONTH])
                    .setDay(selectDate[Calendar.DAY_OF_MONTH])
                    .setCancelable(false)
                    .setListener(object : DatePickerDialog.OnDateSelectedListener {
                        override fun onDateSelected(datePicker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
                            //因为java计算月是从0开始的，而显示是从1开始的，所以这里的month需要减1
                            calendarView?.selectDate(year, month - 1, dayOfMonth)
                        }
                    }).build()
        }
        // Each time it opens, the picker is set back to the month the calendar shows now.
        datePickerDialog?.setDate(selectDate)
        datePickerDialog?.show()
    }


    /**
     * 考勤制度数据回调
     */
    val ruleObserver = object: RxObserver<BaseParser>() {
        // The ruleModels field keeps only the header rows from the last response, while
        // newRuleModels becomes the adapter list. Example: headers A and B, with A holding three
        // details, give [A, a1, a2, a3, B], and A is marked open.
        override fun onNext(t: BaseParser) {
            super.onNext(t)
            ruleModels.clear()
            val newRuleModels = arrayListOf<RuleModel>()
            if (t.isSuccess) {
                val kqSettlementInfos = t.returnObj(object : TypeToken<List<KqSettlementInfo>>() {}.type)
                        as List<KqSettlementInfo>
                for (kqSettlementInfo in kqSettlementInfos) {
                    ruleModels.add(RuleModel(kqSettlementInfo))
                }
                newRuleModels.addAll(ruleModels)
                //没有考勤记录
                if (newRuleModels.isEmpty()) {
                    //当前日期
                    val calendar = Calendar.getInstance(Locale.CHINA)
                    calendar.set(Calendar.HOUR_OF_DAY, 0)
                    calendar.set(Calendar.MINUTE, 0)
                    calendar.set(Calendar.SECOND, 0)
                    calendar.set(Calendar.MILLISECOND, 0)
                    //没有考勤记录
                    tv_empty.text = "无考勤记录"
                    // A placeholder row holding the message keeps the list from being blank while
                    // the empty view is shown.
                    ll_empty_view.visibility = View.VISIBLE
                    val kqSettlementDetailMap = linkedMapOf<String, KqSettlementDetail>()
                    newRuleModels.add(RuleModel(KqSettlementInfo("", "", "", "", "无考勤记录", 0, "", "", 0, 0, 0, "", kqSettlementDetailMap)))
                } else {
                    //展开第一项数据
                    val ruleModel = newRuleModels[0]
                    //设置展开状态
                    ruleModel.isOpen = true
                    //隐藏空页
                    ll_empty_view.visibility = View.GONE
                    // Detail rows go in from index 1, right after the first header, in detailMap
                    // key order; this is the count collapseItem later removes.
                    var i = 1

                    for (key in ruleModel.kqSettlementInfo.detailMap.keys) {
                        newRuleModels.add(i, RuleModel(ruleModel.kqSettlementInfo.detailMap[key]))
                        i++
                    }
                }
            } else {
                //接口异常
                ll_empty_view.visibility = View.VISIBLE
                tv_empty.text = "获取信息失败，点击日期重试"
                // newRuleModels is still empty here, so the setNewData call below clears the list.
                ToastUtil.show(this@SignCalendarActivity, t.baseRetrofitBean.msg)
            }

            adapter?.setNewData(newRuleModels)
            dismissProgress()
        }

        // A transport error clears the list and shows the retry message.
        override fun onError(e: Throwable) {
            super.onError(e)
            dismissProgress()
            //接口异常
            ll_empty_view.visibility = View.VISIBLE
            tv_empty.text = "获取信息失败，点击日期重试"
            adapter?.setNewData(arrayListOf())
        }

        // The handle is stored so that selecting another date can cancel this request.
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            disposable = d
        }
    }

    /**
     * Holds the pending day request, whether it started in onCreate or from a date selection.
     */
    var disposable: Disposable? = null

    private fun initRecycler() {
        adapter = SignCalendarAdapter(arrayListOf<Any>())
        recycle?.layoutManager = LinearLayoutManager(mContext)
        recycle?.addItemDecoration(DividerItemDecoration(mContext, LinearLayout.VERTICAL, ColorDrawable(), AppUtils.dpToPx(6F)))
        recycle?.adapter = adapter
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            // Only header rows (itemType 1) with a non-empty id react to a click, and at most one
            // header stays open. Example: [A, a1, a2, B] with A open; a click on B at 3 collapses
            // A, B moves to 1, indexOf finds it there, and B's details are inserted from index 2.
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                //获取点击项的对象
                val ruleModel = this@SignCalendarActivity.adapter?.data?.get(position)
                //如果点击的是标题栏
                if (ruleModel != null && ruleModel.itemType == 1) {
                    //判断是否没有打卡记录
                    if (TextUtils.isEmpty(ruleModel.kqSettlementInfo.id_)) {
                        return
                    }
                    //判断是否已经打开了
                    if (ruleModel.isOpen) {
                        collapseItem(position)//收起
                    } else {
                        //收起已展开的项
                        var i = 0

                        this@SignCalendarActivity.adapter?.let {
                            // Walks the rows, skipping detail rows, and stops at the first open
                            // header or at the last row.
                            while (i <= it.itemCount - 1) {
                                val item = this@SignCalendarActivity.adapter?.getItem(i) as RuleModel?
                                //说明是某一天的详情，不需要进入判断
                                if (item?.itemType != 1) {
                                    i++
                                    continue
                                }
                                if (this@SignCalendarActivity.adapter?.getItem(i)?.isOpen == true) {
                                    collapseItem(i)
                                    break
                                } else{
                                    if (i == it.itemCount - 1) {
                                        break
                                    }
                                    i++
                                }
                            }
                        }
                        //当前点击的项目索引
                        this@SignCalendarActivity.adapter?.data?.indexOf(ruleModel)?.let {
                            //展开
                            expandItem(it)
                        }
                    }
                }
            }
        })
    }

    /**
     * 展开
     * @param position 当前点击的项目的索引
     */
    private fun expandItem(position: Int) {
        //当前的 一级栏
        val ruleModel = adapter?.data?.get(position)
        // One detail row is built per detailMap entry, in key order, matching the count
        // collapseItem removes.
        val ruleModels = arrayListOf<RuleModel>()
        //初始化 子集日期考勤Model数据
        if(ruleModel?.kqSettlementInfo?.detailMap != null) {
            for (key in ruleModel?.kqSettlementInfo?.detailMap!!.keys) {
                ruleModels.add(RuleModel(ruleModel.kqSettlementInfo.detailMap[key]))
            }
        }
        //在当前点击的一级栏下 增加二级数据
        this@SignCalendarActivity.adapter?.addData(position + 1, ruleModels)
        //设置ruleModel为展开
        ruleModel?.isOpen = true
        //更新当前项目
        adapter?.notifyItemChanged(position)
    }

    /**
     * 收起
     * @param position 当前点击的项目的索引
     */
    private fun collapseItem(position: Int) {
        // This relies on exactly detailMap.size detail rows following the header, which holds
        // because every insertion adds one row per entry.
        val subPosition = position + 1
        val ruleModel = adapter?.data?.get(position)
        val coloseNum = ruleModel?.kqSettlementInfo?.detailMap?.size ?: 0
        var i = 0
        while (i < coloseNum) {
            // Removing at the same index each time works because each removal shifts the next
            // detail row into that slot; a header at 2 with three details removes index 3 three
            // times.
            adapter?.data?.removeAt(subPosition)
            i++
        }
        // The data list was edited in place, so the adapter has to be told which range
        // disappeared.
        adapter?.notifyItemRangeRemoved(subPosition,coloseNum)
        //设置ruleModel为收起
        ruleModel?.isOpen = false
        //更新当前项目
        adapter?.notifyItemChanged(position)
    }

}
