// Replaces the views that the kotlinx.android.synthetic plugin generated for activity_sys_choice_people_or_car
// (the plugin does not run with Kotlin 2).
package kotlinx.android.synthetic.main.activity_sys_choice_people_or_car

import android.app.Activity
import android.widget.TextView
import com.talvoria.qtx.activity.R
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData

val Activity.lv_data: CusRecyclerViewData get() = findViewById<CusRecyclerViewData>(R.id.lv_data)
val Activity.tv_selectedpeople: TextView get() = findViewById<TextView>(R.id.tv_selectedpeople)
