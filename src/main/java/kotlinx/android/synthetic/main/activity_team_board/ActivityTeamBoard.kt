// Replaces the views that the kotlinx.android.synthetic plugin generated for activity_team_board
// (the plugin does not run with Kotlin 2).
package kotlinx.android.synthetic.main.activity_team_board

import android.app.Activity
import android.support.v4.view.ViewPager
import com.talvoria.qtx.activity.R
import com.talvoria.qtx.custom.widget.common.CusPagerSlidingTabStrip
import com.talvoria.qtx.custom.widget.common.CusTopBar

val Activity.top: CusTopBar get() = findViewById<CusTopBar>(R.id.top)
val Activity.viewpager: ViewPager get() = findViewById<ViewPager>(R.id.viewpager)
val Activity.tabs: CusPagerSlidingTabStrip get() = findViewById<CusPagerSlidingTabStrip>(R.id.tabs)
