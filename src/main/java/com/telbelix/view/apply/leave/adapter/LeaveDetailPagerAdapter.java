package com.telbelix.view.apply.leave.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbelix.leave.presenter.LeaveDetailPresenter;
import com.telbelix.view.apply.errand.adapter.ErrandFlowAdapter;
import com.telbelix.view.apply.errand.holder.FlowHolder;
import com.telbelix.view.apply.leave.LeaveDetailActivity;
import com.telbelix.view.apply.leave.holder.LeaveButtonHolder;
import com.telbelix.view.apply.leave.holder.PagerFormHolder;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.widget.CusScrollView;
import com.talvoria.qtx.custom.widget.CusScrollViewWithoutFixScroll;
import com.talvoria.qtx.model.apply.LeaveSpDetail;
import com.talvoria.qtx.model.apply.MyLeave;

/**
 * Two-page pager of the leave detail (0 form, 1 approval flow), written from its callers after
 * ErrandDetailPagerAdapter. Pages are rebuilt on notifyDataChanged.
 */
public class LeaveDetailPagerAdapter extends PagerAdapter {
    LeaveDetailActivity activity;
    LeaveDetailPresenter presenter;
    MyLeave leave;
    CusScrollViewWithoutFixScroll.ScrollListener scrollListener;
    View[] pages = new View[2];

    public LeaveDetailPagerAdapter(LeaveDetailActivity activity, LeaveDetailPresenter presenter, MyLeave leave,
                                   CusScrollViewWithoutFixScroll.ScrollListener scrollListener) {
        this.activity = activity;
        this.presenter = presenter;
        this.leave = leave;
        this.scrollListener = scrollListener;
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LeaveSpDetail detail = presenter.getDetail();
        View view;
        if (position == 0) {
            view = LayoutInflater.from(activity).inflate(R.layout.activity_leave_detail_page_form, null);
            ((CusScrollView) view.findViewById(R.id.sv_page_form)).addScrollListener(scrollListener);
            PagerFormHolder holder = new PagerFormHolder(activity, presenter, view);
            if (detail != null) {
                holder.bindDetail(detail);
                holder.setFormBottom(LeaveButtonHolder.hasPageButtons(detail, R.id.page_form));
            }
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.activity_errand_detail_page_flow, null);
            RecyclerView rv = view.findViewById(R.id.rv_flow);
            rv.setLayoutManager(new LinearLayoutManager(activity));
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    scrollListener.onScrollChanged2(dx, dy, 0, 0);
                }
            });
            if (detail != null && detail.getProcNodeDatas() != null) {
                ((TextView) view.findViewById(R.id.tv_title)).setText(detail.getProcDefName());
                rv.setAdapter(new ErrandFlowAdapter(FlowHolder.buildFlowItems(detail.getProcNodeDatas())));
            }
            view.findViewById(R.id.ll_flow_bottom).setVisibility(LeaveButtonHolder.hasPageButtons(detail, R.id.page_flow) ? View.VISIBLE : View.GONE);
        }
        pages[position] = view;
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Whether the page at position can still scroll down; false before it is built.
     */
    public boolean canScrollPage(int position) {
        View page = position >= 0 && position < 2 ? pages[position] : null;
        if (page == null) return false;
        View v = page.findViewById(position == 0 ? R.id.sv_page_form : R.id.rv_flow);
        return v != null && v.canScrollVertically(1);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
