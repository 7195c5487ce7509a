// Replaces the views that the kotlinx.android.synthetic plugin generated for activity_task_attach_list
// (the plugin does not run with Kotlin 2).
package kotlinx.android.synthetic.main.activity_task_attach_list

import android.app.Activity
import com.talvoria.qtx.activity.R
import com.talvoria.qtx.custom.widget.common.CusTopBar
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData

val Activity.top: CusTopBar get() = findViewById<CusTopBar>(R.id.top)
val Activity.cus_rv: CusRecyclerViewData get() = findViewById<CusRecyclerViewData>(R.id.cus_rv)
