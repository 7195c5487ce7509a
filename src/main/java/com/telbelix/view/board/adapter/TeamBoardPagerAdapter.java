package com.telbelix.view.board.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.telbelix.view.board.holder.TeamBoardAttendanceBaseViewHolder;
import com.telbelix.view.board.holder.TeamBoardGlobalBaseViewHolder;
import com.telbelix.view.board.holder.TeamBoardOtherBaseViewHolder;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.widget.common.CusPagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * Each page is a view owned by a holder that is created lazily and then reused for the adapter's
 * lifetime.
 */
public class TeamBoardPagerAdapter extends PagerAdapter implements CusPagerSlidingTabStrip.PagerTabProvider {

    private TeamBoardGlobalBaseViewHolder mGlobalHolder;
    private TeamBoardAttendanceBaseViewHolder mAttendanceHolder;
    private TeamBoardOtherBaseViewHolder mApprovalHolder;
    private TeamBoardOtherBaseViewHolder mReportHolder;
    private List<String> mTitles = new ArrayList<>();
    private BaseActivity mActivity;
    private String teamId = "";

    public TeamBoardPagerAdapter(BaseActivity activity,String teamId) {
        mActivity = activity;
        this.teamId = teamId;
        // the usage-data tab is only shown to creators and managers
        if (AppEnvironment.getCurrentUser().isHasCreateOrManagerAuthority()){
            mTitles.add("团队使用数据");
        }
        // Without the usage-data tab every following page moves down one position, so page
        // positions are not fixed.
        mTitles.add("团队考勤分析");
        mTitles.add("审批效率分析");
        mTitles.add("工作汇报分析");
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Titles double as page keys, so each string added in the constructor must match its case
        // label exactly. mTitles only ever holds these four, so the trailing null is not reached.
        switch(mTitles.get(position)){
            case "团队使用数据":
                if (mGlobalHolder == null) {
                    mGlobalHolder = new TeamBoardGlobalBaseViewHolder(mActivity);
                }
                container.addView(mGlobalHolder.getView());
                // The view itself is returned as the page key, which isViewFromObject relies on.
                return mGlobalHolder.getView();
            case "团队考勤分析":
                if (mAttendanceHolder == null) {
                    mAttendanceHolder = new TeamBoardAttendanceBaseViewHolder(mActivity);
                }
                container.addView(mAttendanceHolder.getView());
                // Attendance reloads its department data every time its page is instantiated, not
                // only when the holder is created.
                mAttendanceHolder.loadDepartment(teamId);
                return mAttendanceHolder.getView();
            case "审批效率分析":
                if (mApprovalHolder == null) {
                    mApprovalHolder = new TeamBoardOtherBaseViewHolder(mActivity);
                }
                container.addView(mApprovalHolder.getView());
                return mApprovalHolder.getView();
            case "工作汇报分析":
                if (mReportHolder == null) {
                    mReportHolder = new TeamBoardOtherBaseViewHolder(mActivity);
                }
                container.addView(mReportHolder.getView());
                return mReportHolder.getView();
        }
        return null;
    }

    public String getTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is detached. The holder stays cached and re-adds the same view next time.
        container.removeView((View)object);
    }

    public void loadAttendance(String id){
        // mAttendanceHolder exists only after the attendance page has been instantiated.
        mAttendanceHolder.loadDepartment(id);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {return view == object;}

    @Override
    public int getCount() {return mTitles.size();}
    @Override
    public boolean isDividerTab(int pos) {return false;}

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    public void refreshGlobal() {
        // The global holder is absent when the user lacks create or manager authority, or when
        // that page has not been built yet.
        if (mGlobalHolder!=null)
            mGlobalHolder.setup();
    }
}
