/*
 * Builds the three pages of an errand detail screen for a ViewPager: position 0 inflates the plan
 * page, 1 the real page and 2 the flow list, each wrapped in a holder that shares the activity and
 * the detail presenter. When the presenter already has its detail loaded, each page is bound to it
 * and sets its bottom area from whether that page has buttons. Pages 0 and 1 also bind the errand
 * when one was given. Every page forwards its scrolling to the one listener passed in, and
 * canScrollAtPosition lets the caller ask whether a page can still scroll down.
 */
package com.telbelix.view.apply.errand.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telbelix.presenter.errand.ErrandDetailPresenter;
import com.telbelix.view.apply.errand.ErrandDetailActivity;
import com.telbelix.view.apply.errand.holder.ButtonHolder;
import com.telbelix.view.apply.errand.holder.FlowHolder;
import com.telbelix.view.apply.errand.holder.PlanHolder;
import com.telbelix.view.apply.errand.holder.RealHolder;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.widget.CusScrollView;
import com.talvoria.qtx.custom.widget.CusScrollViewWithoutFixScroll;
import com.talvoria.qtx.model.apply.MyErrand;

public class ErrandDetailPagerAdapter extends PagerAdapter {

    /**
     * Context used to inflate each page and handed to every holder.
     */
    ErrandDetailActivity activity;
    ErrandDetailPresenter detail;
    /**
     * May be null, in which case the plan and real pages skip the errand binding and show only the
     * presenter's detail.
     */
    MyErrand errand;

    /**
     * Replaced each time its page is instantiated, so it refers to the latest view of that page;
     * canScrollAtPosition reads these three fields.
     */
    private PlanHolder planHolder;
    private FlowHolder flowHolder;
    private RealHolder realHolder;

    /**
     * Receives scroll events from all three pages, so the host can react to whichever page is
     * showing.
     */
    CusScrollViewWithoutFixScroll.ScrollListener scrollListener;

    public ErrandDetailPagerAdapter(ErrandDetailActivity activity, ErrandDetailPresenter errandDetailPresenter
            , MyErrand entity, CusScrollViewWithoutFixScroll.ScrollListener scrollListener) {
        super();
        this.activity = activity;
        this.detail = errandDetailPresenter;
        this.errand = entity;
        this.scrollListener = scrollListener;
    }

    // Always recreate pages when the data set changes
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Any position other than 0 or 1 falls to the flow page; with getCount at 3 that is only
        // position 2.
        View view = null;
        if (position == 0) {
            view = LayoutInflater.from(activity).inflate(R.layout.activity_errand_detail_page_plan, null);
            planHolder = new PlanHolder(activity, view, detail);
            CusScrollView sv_page_plan = (CusScrollView) planHolder.getRootView().findViewById(R.id.sv_page_plan);
            sv_page_plan.addScrollListener(scrollListener);
            if (errand != null) {
                planHolder.bindErrand(errand);
            }
            // The detail may not be loaded yet when the page is first built, and binding is then
            // skipped here; because getItemPosition returns POSITION_NONE, a later
            // notifyDataSetChanged makes the pager build the page again and bind it then.
            if (detail.getSpDetail() != null) {
                planHolder.bindDetail(detail.getSpDetail());
                // The page id tells ButtonHolder which page's buttons to check, so each page
                // decides its own bottom style.
                planHolder.setBottomStyle(ButtonHolder.hasPageButtons(detail.getSpDetail(), R.id.page_plan));
            }
        } else if (position == 1) {
            view = LayoutInflater.from(activity).inflate(R.layout.activity_errand_detail_page_real, null);
            realHolder = new RealHolder(activity, view, detail);
            CusScrollView sv_page = (CusScrollView) realHolder.getRootView().findViewById(R.id.real_sv);
            sv_page.addScrollListener(scrollListener);
            if (errand != null) {
                realHolder.showSummaryState(errand);
            }
            if (detail.getSpDetail() != null) {
                realHolder.bindDetail(detail.getSpDetail());
                realHolder.setBottomVisible(ButtonHolder.hasPageButtons(detail.getSpDetail(), R.id.page_real));
            }
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.activity_errand_detail_page_flow, null);
            flowHolder = new FlowHolder(activity, view, detail);
            RecyclerView rv = (RecyclerView) flowHolder.getView().findViewById(R.id.rv_flow);
            // A RecyclerView is not a CusScrollView, so its scroll deltas are passed to the
            // listener's onScrollChanged2 with dx and dy first and zeros in the other two
            // arguments.
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (scrollListener!=null){
                        scrollListener.onScrollChanged2(dx,dy,0,0);
                    }
                }
            });
            if (detail.getSpDetail() != null) {
                flowHolder.showDetail(detail.getSpDetail());
                flowHolder.setBottomVisible(ButtonHolder.hasPageButtons(detail.getSpDetail(), R.id.page_flow));
            }
        }
        // The view is both added to the pager and returned as the page key, which is why
        // isViewFromObject compares by identity and destroyItem casts the key back to a View.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Tells whether the page can still scroll down (canScrollVertically(1)). Each lookup goes
     * through that page's holder, so page 0 must have been instantiated first; pages 1 and 2
     * return false until instantiated. Other positions return false.
     */
    public boolean canScrollAtPosition(int position) {
        CusScrollView v = null;
        RecyclerView r = null;
        if (position == 0) {
            v = (CusScrollView) planHolder.getRootView().findViewById(R.id.sv_page_plan);
        } else if (position == 1 && realHolder != null) {
            v = (CusScrollView) realHolder.getRootView().findViewById(R.id.real_sv);
        } else if (position == 2 && flowHolder != null) {
            r = (RecyclerView) flowHolder.getView().findViewById(R.id.rv_flow);
        }

        // Only one of v and r is set for a given position; direction 1 means downward, so true
        // means content remains below.
        if (v != null) {
            return v.canScrollVertically(1);
        } else if (r != null) {
            return r.canScrollVertically(1);
        } else {
            return false;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // Fixed page count: plan, real and flow.
        return 3;
    }
}
