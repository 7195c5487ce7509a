// Replaces the views that the kotlinx.android.synthetic plugin generated for activity_task_detail_v2
// (the plugin does not run with Kotlin 2).
package kotlinx.android.synthetic.main.activity_task_detail_v2

import android.app.Activity
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.talvoria.qtx.activity.R
import com.talvoria.qtx.custom.widget.common.CusPagerSlidingTabStrip
import com.talvoria.qtx.custom.widget.common.CusTopBar

val Activity.cus_top_bar: CusTopBar get() = findViewById<CusTopBar>(R.id.cus_top_bar)
val Activity.tv_task_title: TextView get() = findViewById<TextView>(R.id.tv_task_title)
val Activity.img_uncheck: ImageView get() = findViewById<ImageView>(R.id.img_uncheck)
val Activity.tv_end_time: TextView get() = findViewById<TextView>(R.id.tv_end_time)
val Activity.tv_end_datetime_desc: TextView get() = findViewById<TextView>(R.id.tv_end_datetime_desc)
val Activity.tv_assignName: TextView get() = findViewById<TextView>(R.id.tv_assignName)
val Activity.rl_content: View get() = findViewById<View>(R.id.rl_content)
val Activity.tv_content: TextView get() = findViewById<TextView>(R.id.tv_content)
val Activity.ll_more: View get() = findViewById<View>(R.id.ll_more)
val Activity.rl_news_image: View get() = findViewById<View>(R.id.rl_news_image)
val Activity.v_shadow: View get() = findViewById<View>(R.id.v_shadow)
val Activity.tabs: CusPagerSlidingTabStrip get() = findViewById<CusPagerSlidingTabStrip>(R.id.tabs)
val Activity.viewpager: ViewPager get() = findViewById<ViewPager>(R.id.viewpager)
