/*
 * Shows a team board screen: a tabbed ViewPager built for one organization id, under a two-line
 * top bar of board title and organization name. onCreate builds the views and asks the presenter
 * to load the department, and refresh, when called, rebuilds the pager for the presenter's shared
 * orgId. The top-bar menu opens ChoiceDeptActivity, and the first department it returns is written
 * into the presenter's shared orgShortName, orgId and dept before the adapter reloads attendance.
 * Page changes switch the header between the board title with its menu and the user's own
 * organization without the menu.
 */
package com.telbelix.view.board

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import com.evroren.rxutil.rx.RxObserver
import com.telbelix.holder.ErrandTypeParams
import com.telbelix.model.DeptBean
import com.telbelix.presenter.board.TeamBoardPresenter
import com.telbelix.view.board.adapter.TeamBoardPagerAdapter
import com.telbelix.view.sys.ChoiceDeptActivity
import com.talvoria.qtx.activity.R
import com.talvoria.qtx.base.BaseActivity
import com.talvoria.qtx.custom.config.AppEnvironment
import com.talvoria.qtx.custom.tools.AppNameCache
import com.talvoria.qtx.custom.widget.common.CusPagerSlidingTabStrip
import com.talvoria.qtx.custom.widget.common.CusTopBar
import kotlinx.android.synthetic.main.activity_team_board.*

class TeamBoardActivity : BaseActivity() {
    private lateinit var messageFragmentPagerAdapter: TeamBoardPagerAdapter
    private var presenter = TeamBoardPresenter(this)
    // Last departments returned by ChoiceDeptActivity, passed back into its intents on the next
    // pick.
    private var depts = ArrayList<DeptBean>()
    // Starts as a fixed string and is replaced by the cached app name once the lookup emits.
    private var title = "团队看板"
    // Matched in onActivityResult to pick out the department picker's result.
    private val requestCode = 7753
    companion object {
        fun start(context: Context) {
            val starter = Intent(context, TeamBoardActivity::class.java)
            context.startActivity(starter)
        }
    }
    fun setupViews() {
        val statusBg = findViewById<View>(R.id.v_status_bg)
        // requestCode below makes the changed layout params take effect.
        statusBg.layoutParams.height = statusBarHeight
        statusBg.requestLayout()
        top.applyStyle(CusTopBar.TopBarStyle.LIGHT)
        subscribeTitle()

        top.setMenuText(true, "切换部门", object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Users with create or manager authority get the createIntent picker and everyone
                // else the multi-select picker; both report back under requestCode.
                if(AppEnvironment.getCurrentUser().isHasCreateOrManagerAuthority){
                    startActivityForResult(ChoiceDeptActivity.createIntent(mContext,1, depts, 0), requestCode)
                }else{
                    startActivityForResult(ChoiceDeptActivity.createMultiSelectIntent(mContext,depts), requestCode)
                }
            }
        })
    }

    fun subscribeTitle() {
        // Shows the current title at once, then redraws it when the async app-name lookup emits.
        top.setTwoLineTitle(title, TeamBoardPresenter.orgShortName)
        AppNameCache.getInstance().getAppNameAsync("qykb_").subscribe(object : RxObserver<String>() {
            override fun onNext(t: String) {
                super.onNext(t)
                title = t
                top.setTwoLineTitle(title, TeamBoardPresenter.orgShortName)
            }
        })
    }

    // Dismisses progress, resets the title and rebuilds the pager for the organization now stored
    // in TeamBoardPresenter.orgId.
    fun refresh() {
        dismissProgress()
        subscribeTitle()
        initPager(TeamBoardPresenter.orgId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == this.requestCode){
            // The choice is read from ChoiceDeptActivity.getSelectedDepts rather than the result
            // Intent, and a null selection leaves the board unchanged.
            if(ChoiceDeptActivity.getSelectedDepts()==null)
                return
         //如果用户选择了单位，将此单位更改为顶部显示的单位
            depts = ChoiceDeptActivity.getSelectedDepts()

            if (depts != null) {

                // Only the first department is applied; picking two shows the first one's name,
                // loads its attendance, then refreshes the header for the current page.
                TeamBoardPresenter.orgShortName = depts!![0].deptName
                TeamBoardPresenter.orgId = depts!![0].deptId
                presenter.dept = depts!![0]
                messageFragmentPagerAdapter?.loadAttendance(depts!![0].deptId)
                //刷新title
                updateTopBar(viewpager.currentItem)

            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so any read of it inside the base onCreate sees false.
        needFixActivityHeight = false
        super.onCreate(savedInstanceState)
        initActivity(R.layout.activity_team_board, false)

        setupViews()

        // The pager is not built here; refresh builds it from the presenter's orgId.
        presenter.loadDept()
    }

    private fun initPager(orgId: String?) {
        // Each call replaces the adapter with a new one bound to orgId.
        messageFragmentPagerAdapter = TeamBoardPagerAdapter(mContext, orgId)
        viewpager.adapter = messageFragmentPagerAdapter
        tabs.setMode(CusPagerSlidingTabStrip.MODE_EXPAND)
        tabs.setViewPager(viewpager, viewpager.adapter as CusPagerSlidingTabStrip.IViewPagerAdapterForCus)
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p: Int) {

            }

            override fun onPageScrolled(i: Int, p0: Float, p1: Int) {

            }

            override fun onPageSelected(page: Int) {
                updateTopBar(page)

            }
        })
        // No selection event fires for the initial page, so the first tab's header is set
        // directly.
        updateTopBar(0)
    }

    private fun updateTopBar(page: Int) {
        // The team usage data tab shows the signed-in user's own organization short name and hides
        // the department switcher.
        if ("团队使用数据" == messageFragmentPagerAdapter!!.getTitle(page)) {
            top.setTwoLineTitle(title, AppEnvironment.getCurrentUser().mrOrg.short_name_);
            top.hideMenu()
            return
        }
        subscribeTitle()
        top.showMenu()
    }

    // On an ErrandTypeParams event, calls refreshGlobal on the current adapter.
    fun onEvent(teamBoardEvent: ErrandTypeParams) {
        messageFragmentPagerAdapter?.refreshGlobal()
    }

}
