/*
 * Shows a Monday-first month calendar: a row of seven weekday labels over a horizontal
 * RecyclerViewPager whose adapter position p stands for 0-based month p % 12 of year p / 12 +
 * MIN_YEAR. Each page is a 42-cell grid inflated from the caller's DayHolder layout, and
 * MonthViewHolder tags the shown month's cells with yyyy-MM-dd strings and sends their clicks to
 * selectDate. The selection lives only in the selectedDay string, which selectDate swaps by
 * finding cells by tag before it scrolls and notifies the listener. No pages exist until
 * initAdapter supplies the DayHolder.
 */
package com.talvoria.qtx.custom.widget.common

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager
import com.talvoria.qtx.custom.tools.DateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CusCalendarView : FrameLayout {

    lateinit var recyclerView: RecyclerViewPager
    lateinit var cusDayHolder: DayHolder
    var cusListener: OnCalendarListener? = null
    private var adapter: MonthAdapter? = null

    val MIN_YEAR = 1900


    private val weekdayNames = "一二三四五六日"
    /**
     * Scratch calendar shared by every bindMonth call and fully reset there; the other methods
     * build fresh instances so they leave it alone.
     */
    private val calendar = Calendar.getInstance(Locale.CHINA)
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    var selectedDay: String? = null
        private set(value) {
            field = value
        }

    interface OnCalendarListener {
        fun onDateSelected(day: Date)
        fun onMonthChanged(year: Int, month: Int)
    }

    /**
     * For each of the 42 cells bindDay runs first, then exactly one of bindSelected or
     * bindUnselected; currentMonth is the page's 0-based month, so out-of-month days can be styled
     * apart.
     */
    abstract class DayHolder(val layoutRes: Int) {
        abstract fun bindDay(dayView: View, day: Date, currentMonth: Int)
        abstract fun bindSelected(dayView: View, day: Date)
        abstract fun bindUnselected(dayView: View, day: Date)
    }

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attr: AttributeSet? = null) : super(context, attr) {
        initViews()
    }

    constructor(context: Context, attr: AttributeSet? = null, defStype: Int = 0) : super(context, attr, defStype) {
        initViews()
    }

    private fun dpToPx(dpValue: Float): Int {
        if (0f == dpValue) {
            return 0
        }
        val mDisplaymetrics = DisplayMetrics()
        // The cast means this view must be created from an Activity context; any other context
        // throws here during construction.
        val wm = (context as Activity).windowManager
        wm.defaultDisplay.getMetrics(mDisplaymetrics)
        val density = mDisplaymetrics.density
        // Adding 0.5 rounds to the nearest pixel: 55 dp at density 2 gives 110.5, truncated to
        // 110.
        return ((dpValue * density + 0.5f).toInt())
    }

    private fun initViews() {

        // 添加星期栏目
        val title = LinearLayout(context)
        title.orientation = LinearLayout.HORIZONTAL
        val height = dpToPx(55f)
        for (i in 0..6) {
            val weekday = TextView(context)
            weekday.gravity = Gravity.CENTER
            weekday.text = weekdayNames.substring(i, i + 1)
            weekday.setTextColor(Color.parseColor("#a5a5a5"))
            weekday.textSize = 11f
            val layoutParams = LinearLayout.LayoutParams(
                    0,
                    height)
            layoutParams.weight = 1f
            title.addView(weekday, layoutParams)
        }
        title.id = android.R.id.title
        var layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                height)
        addView(title, layoutParams)

        // 添加日历RecyclerViewPager
        recyclerView = RecyclerViewPager(context)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.recycledViewPool.setMaxRecycledViews(0, 5)
        layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                height * 6) // exact: a wrap-content pager lays its month pages out before it has a width
        layoutParams.topMargin = height

        addView(recyclerView, layoutParams)

        // 设置RecyclerViewPager监听
        recyclerView.addOnPageChangedListener(object : RecyclerViewPager.OnPageChangedListener {
            override fun OnPageChanged(oldPosition: Int, newPosition: Int) {
                // Inverse of toPosition: with MIN_YEAR 1900, position 1490 gives month 2 of year
                // 2024.
                val month = newPosition % 12
                val year = newPosition / 12 + MIN_YEAR
                cusListener?.onMonthChanged(year, month)
            }
        })
    }

    /**
     * 通过年月计算RecyclerViewPager的position
     */
    private fun toPosition(year: Int, month: Int) = (year - MIN_YEAR) * 12 + month

    /**
     * 滚动到某年某月
     */
    fun scrollToMonth(year: Int, month: Int) {
        // With a 0-based month, 2024 and 0 give position 1488.
        recyclerView.scrollToPosition(toPosition(year, month))
    }

    /**
     * 选择日期
     * 该函数模拟用户点击日期View事件的操作
     */
    fun selectDate(year: Int, month: Int, day: Int) {
        //模仿用户取消选中
        selectedDay?.let { str ->
            val dayView: View? = recyclerView.findViewWithTag(str)
            // Only attached pages can be searched, so a detached page is marked changed instead;
            // it rebinds at the next layout, after selectedDay is replaced below, and bindMonth
            // then draws the old day unselected.
            if (dayView == null) {
                //当前并不在该月需要刷新
                val calendar = Calendar.getInstance(Locale.CHINA)
                calendar.time = dateFormat.parse(str)
                adapter?.notifyItemChanged(toPosition(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)))
            } else {
                cusDayHolder.bindUnselected(dayView, dateFormat.parse(str))
            }
        }

        val position = toPosition(year, month)
        val calendar = Calendar.getInstance(Locale.CHINA)
        // Calendar defers recomputation until getTime, so setting all three fields first avoids a
        // rollover from today's day of month, such as day 31 meeting a shorter month; the time of
        // day stays the current one.
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, day)
        selectedDay = dateFormat.format(calendar.time)

        //模仿用户选中日期
        val dayView: View? = findViewWithTag(selectedDay)
        if (dayView != null) {
            cusDayHolder.bindSelected(dayView, calendar.time)
        }

        recyclerView.scrollToPosition(position)
        cusListener?.onDateSelected(calendar.time)
    }

    fun refreshRange(fromYear: Int, fromMonth: Int, toYear: Int, toMonth: Int) {
        val position = toPosition(fromYear, fromMonth)
        val position2 = toPosition(toYear, toMonth)
        // The range is inclusive: January to March 2024 is positions 1488 to 1490, three items.
        adapter?.notifyItemRangeChanged(position, position2 - position + 1)
    }

    /**
     * 调用这个函数，初始化CalendarView
     */
    fun initAdapter(cusDayHolder: DayHolder) {
        this.cusDayHolder = cusDayHolder
        adapter = MonthAdapter(context, cusDayHolder)
        recyclerView.adapter = adapter
    }


    fun getCurrentMonth(): Date {
        val calendar = Calendar.getInstance(Locale.CHINA)
        // Decoded as in the page listener; since all fields are set before getTime, the result is
        // the first of that month at the current time of day.
        val position = recyclerView.currentPosition
        val month = position % 12
        val year = position / 12 + MIN_YEAR
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        return calendar.time
    }

    fun getCurrentMonthStr(): String {
        return DateUtils.monthFormat.format(getCurrentMonth())
    }

    @Throws(ParseException::class)
    fun getSelectedDate(): Date {
        // A missing selection surfaces as a ParseException at offset 0, the same type a malformed
        // string would raise.
        return dateFormat.parse(selectedDay ?: throw ParseException("No date selected", 0))
    }

    inner class MonthViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindMonth(position: Int) {
            val month = position % 12
            val year = position / 12 + MIN_YEAR

            calendar.firstDayOfWeek = Calendar.MONDAY
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)

            calendar.set(Calendar.DAY_OF_MONTH, 1)

            //设置日期所在星期
            val firstCellDayOfYear = if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                calendar.get(Calendar.DAY_OF_YEAR)
            } else {
                var co = calendar.get(Calendar.DAY_OF_WEEK) - 2
                if (co < 0) co += 7
                (calendar.get(Calendar.DAY_OF_YEAR) - co)
            }

            calendar.set(Calendar.DAY_OF_YEAR, firstCellDayOfYear)

            for (i in 0..41) {
                if (i != 0) {
                    calendar.add(Calendar.DAY_OF_YEAR, 1)
                }

                val dayView = (itemView as ViewGroup).getChildAt(i)
                val d = calendar.time
                // Comparing only the month number suffices because a 42-day span never reaches the
                // same month of another year.
                val isCurrentMonth = calendar.get(Calendar.MONTH) == month

                // Out-of-month cells get no tag, so tag lookups and selection only ever match the
                // displayed month's cell.
                dayView.tag = if (isCurrentMonth) dateFormat.format(d) else null
                cusDayHolder.bindDay(dayView, d, month)
                // Every cell gets one of the two, so a recycled cell drops any selection state
                // left from its previous month.
                if (selectedDay != null && dayView.tag == selectedDay) {
                    cusDayHolder.bindSelected(dayView, d)
                } else {
                    cusDayHolder.bindUnselected(dayView, d)
                }

                if (isCurrentMonth) {
                    // A click goes through selectDate, the same path as a programmatic selection,
                    // including the listener callback.
                    dayView.setOnClickListener { v ->
                        val str = v.tag as String
                        val clickedDate = dateFormat.parse(str)
                        val calendar = Calendar.getInstance(Locale.CHINA)
                        calendar.time = clickedDate
                        selectDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                    }
                } else {
                    dayView.setOnClickListener(null)
                }
            }

        }
    }

    inner class MonthAdapter(
            private val context: Context,
            private val dayHolder: DayHolder
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val inflater: LayoutInflater = LayoutInflater.from(context)

        /**
         * Effectively endless: position 0 is January of MIN_YEAR and months run forward from
         * there.
         */
        override fun getItemCount() = Int.MAX_VALUE


        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindHolder(holder as MonthViewHolder, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return createHolder(parent, viewType)
        }

        private fun createMonthView(): CalendarGridLayout {
            val parent = CalendarGridLayout(context)
            // Child order is the cell index bindMonth uses, so this count must stay equal to its
            // 42.
            for (i in 0..41) {
                val layoutParams = LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT)

                parent.addView(inflater.inflate(dayHolder.layoutRes, null), layoutParams)
            }
            return parent
        }

        private fun createHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
            val monthView = createMonthView()
            monthView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 100)
            return MonthViewHolder(monthView)
        }

        private fun bindHolder(holder: MonthViewHolder, position: Int) {
            holder.bindMonth(position)
        }
    }
}
