// Replaces the views that the kotlinx.android.synthetic plugin generated for activity_sign_calendar
// (the plugin does not run with Kotlin 2).
package kotlinx.android.synthetic.main.activity_sign_calendar

import android.app.Activity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.talvoria.qtx.activity.R
import com.talvoria.qtx.custom.widget.common.CusCalendarView

val Activity.img_back: ImageView get() = findViewById<ImageView>(R.id.img_back)
val Activity.tv_title_date: TextView get() = findViewById<TextView>(R.id.tv_title_date)
val Activity.img_title_date: ImageView get() = findViewById<ImageView>(R.id.img_title_date)
val Activity.calendarView: CusCalendarView get() = findViewById<CusCalendarView>(R.id.calendarView)
val Activity.ll_empty_view: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_empty_view)
val Activity.tv_empty: TextView get() = findViewById<TextView>(R.id.tv_empty)
val Activity.swipeFreshLayout: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.swipeFreshLayout)
val Activity.recycle: RecyclerView get() = findViewById<RecyclerView>(R.id.recycle)
