package com.telbelix.view.apply.approval;

import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telbelix.model.ApprovalBean;
import com.telbelix.c.approval.ApprovalListPresenter;
import com.telbelix.view.apply.approval.adapter.ApprovalListAdapter;
import com.telbelix.view.apply.approval.dialog.AddApprovalFragmentDialog;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.UnreadCountCache;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.common.CusTabView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.common.ScrollHider;
import com.talvoria.qtx.custom.widget.recycler.DividerItemDecoration;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.event.ActionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class ApprovalListActivity extends BaseActivity implements CusRecyclerViewData.OnFreshAndLoadListener {

    @BindView(R.id.cus_rv)
    CusRecyclerViewData cusRv;
    @BindView(R.id.tv_search_fake)
    TextView tvSearchFake;
    @BindView(R.id.top)
    CusTabView top;
    @BindView(R.id.cus_top_bar)
    CusTopBar cusTopBar;
    @BindView(R.id.red_point)
    View redPoint;
    @BindView(R.id.red_point_right)
    View red_point_right;
    @BindView(R.id.top_view)
    RelativeLayout topView;

    ApprovalListAdapter adapter;
    RecyclerView recyclerView;

    ApprovalListPresenter presenter;

    /**
     * 0 means none chosen yet. 1–3 are the main tabs, 4–9 their sub tabs; a sub tab overrides its
     * main tab's value.
     */
    int filterType = 0;


    LinkedHashMap<String, List<String>> tabItems = new LinkedHashMap<>();

    CusTabView.OnTabChangeListener tabListener = new CusTabView.OnTabChangeListener() {
        @Override
        public void onTabChanged(String curSelectedMainTab, String curSelectedSubTab) {
            if (curSelectedMainTab.equals("我发起的")) {
                filterType = 1;
            } else if (curSelectedMainTab.equals("我的审批")) {
                filterType = 2;
            } else if (curSelectedMainTab.equals("抄送我的")) {
                filterType = 3;
            }

            // "抄送我的" has no sub tabs, so a null sub tab always means 3.
            if (curSelectedSubTab != null) {
                if (curSelectedSubTab.equals("全部")) {
                    filterType = 4;
                } else if (curSelectedSubTab.equals("审批中")) {
                    filterType = 5;
                } else if (curSelectedSubTab.equals("审批完成")) {
                    filterType = 6;
                } else if (curSelectedSubTab.equals("待我审批")) {
                    filterType = 7;
                } else if (curSelectedSubTab.equals("已审批的")) {
                    filterType = 8;
                } else if (curSelectedSubTab.equals("与我相关")) {
                    filterType = 9;
                }
            } else {
                filterType = 3;
            }
            adapter.setListType(filterType);
            setSearchHint(curSelectedMainTab);
            cusRv.startFresh();
        }
    };



    private void setIndicatorMargin(int index, View redPoint) {
        int tabCount = 3;
        // Column offset per tab. Example: 1080 px wide, 3x density: (1080 − 210) / 3 = 290 per
        // column, index 2 gives 580 + 120 − 60 = 640 px margin.
        int paddingLeft = index * (AppUtils.screenWidth - AppUtils.dpToPx(70.0F)) / tabCount + AppUtils.dpToPx(40.0F);
        int redPointWidth = AppUtils.dpToPx(20.0F);
        int ml = paddingLeft - redPointWidth;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) redPoint.getLayoutParams();
        layoutParams.setMargins(ml, 0, 0, 0);
        redPoint.requestLayout();
    }



    /**
     * Lists with other people's forms also search by applicant; unknown tabs keep the current
     * hint.
     */
    private void setSearchHint(String mainTab) {
        switch (mainTab) {
            case "我发起的":
                tvSearchFake.setHint("搜索审批表单名称");
                break;
            case "我的审批":
                tvSearchFake.setHint("搜索申请人、审批表单名称");
                break;
            case "抄送我的":
                tvSearchFake.setHint("搜索申请人、审批表单名称");
                break;
            case "全部":
                tvSearchFake.setHint("搜索审批表单名称");
                break;
            case "审批中":
                tvSearchFake.setHint("搜索审批表单名称");
                break;
            case "审批完成":
                tvSearchFake.setHint("搜索审批表单名称");
                break;
            case "待我审批":
                tvSearchFake.setHint("搜索申请人、审批表单名称");
                break;
            case "已审批的":
                tvSearchFake.setHint("搜索申请人、审批表单名称");
                break;
            case "与我相关":
                tvSearchFake.setHint("搜索申请人、审批表单名称");
                break;
            default:

        }
    }

    @OnClick(R.id.view_search)
    void toSearch(View view) {
        // Transition names exist only from API 21; the search screen is started with this view.
        if (Build.VERSION.SDK_INT >= 21) {
            view.setTransitionName("SEARCH_BAR_CONTENT");
        }
        ApprovalSearchActivity.start(mContext, filterType, view);
    }

    /**
     * 拉取数据
     *
     * @param isRefresh 是否刷新
     */
    private void loadData(boolean isRefresh) {
        // Types 1 and 4 load the same list unfiltered; 5 and 6 filter by status ("0", or "1,2,3"),
        // and 7–9 by bpm status "0", "1", "2".
        if (filterType == 1) {
            presenter.loadByTime(isRefresh, null);
        } else if (filterType == 2) {
            presenter.loadByBpmId(isRefresh, null);
        } else if (filterType == 3) {
            presenter.refresh(isRefresh);
        } else if (filterType == 4) {
            presenter.loadByTime(isRefresh, null);
        } else if (filterType == 5) {
            presenter.loadByTime(isRefresh, "0");
        } else if (filterType == 6) {
            presenter.loadByTime(isRefresh, "1,2,3");
        } else if (filterType == 7) {
            presenter.loadByBpmId(isRefresh, "0");
        } else if (filterType == 8) {
            presenter.loadByBpmId(isRefresh, "1");
        } else if (filterType == 9) {
            presenter.loadByBpmId(isRefresh, "2");
        }
    }



    public ApprovalListAdapter getAdapter3() {
        return adapter;
    }

    public void updateRedPoint(List<ApprovalBean> reports) {
        // The red point belongs to the "待我审批" list only, so other lists never change it.
        if (filterType != 7) {
            return;
        }
        // Only the first item's status is checked.
        if (!AppUtils.isEmpty(reports) && "0".equals(reports.get(0).getBpm_status_())) { // 待审批的
            redPoint.setVisibility(View.VISIBLE);
            top.markSubTabChecked("我的审批", "待我审批");
        } else {
            redPoint.setVisibility(View.INVISIBLE);
            top.unmarkSubTabChecked("我的审批", "待我审批");
        }
    }



    public void finishLoading(boolean success) {
        if (success) {
            cusRv.setFinishLoading(true);
        } else {
            cusRv.setFinishLoadingError();
        }
    }

    public void onDataLoaded(boolean isRefresh, List<ApprovalBean> approvalBeen) {
        if (isRefresh) {
            updateRedPoint(approvalBeen);
            adapter.setNewData(approvalBeen);

        } else {
            adapter.addData(approvalBeen);
        }
        // An empty page tells the list there is nothing more to load.
        cusRv.setFinishLoading(!AppUtils.isEmpty(approvalBeen));
    }

    @Override
    public void registerEventBus() {
        loadData(true);
    }

    @Override
    public void unregisterEventBus() {
        loadData(false);
    }



    /**
     * 消息通知改变
     *
     * @param actionEvent ActionEvent 事件
     */
    public void onEventMainThread(ActionEvent actionEvent) {
        if (actionEvent.getAction() == ActionEvent.Action.REFRESH
                || actionEvent.getAction() == ActionEvent.Action.BACK_TO_FORM) {
            cusRv.startFresh();
        }
    }

    long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_approval_list_new, false);
        filterType = getIntent().getIntExtra("flag", 0);
        presenter = new ApprovalListPresenter(this);
        cusTopBar.applyStyle(CusTopBar.TopBarStyle.LIGHT);
        // Taps within 500 ms of the last accepted one are ignored, so one dialog opens;
        // lastClickTime starts at 0, so the first tap always passes.
        cusTopBar.setMenuIcon(true, R.drawable.top_bar_add_white, view -> {
            long nowClickTime = System.currentTimeMillis();
            long timeD = nowClickTime - lastClickTime;
            int ONCLICK_INTERVAL = 500;
            if (timeD < ONCLICK_INTERVAL) {
                return;
            }
            lastClickTime = nowClickTime;

            final FragmentManager fm = getFragmentManager();
            final AddApprovalFragmentDialog selectTypeFragmentDialog = new AddApprovalFragmentDialog();
            selectTypeFragmentDialog.show(fm, "AddApprovalFragmentDialog");
        });

        View vStatusBg = findViewById(R.id.v_status_bg);
        vStatusBg.getLayoutParams().height = getStatusBarHeight();
        vStatusBg.requestLayout();
        new ScrollHider(topView, cusRv.getmRecyclerView());
        recyclerView = cusRv.getmRecyclerView();

        // A blank header of this height pushes the first row down, and the refresh spinner uses
        // the same offset, so both stay aligned.
        int headerHeight = AppUtils.dpToPx(156.7F);
        View header = new View(mContext);
        header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        cusRv.setProgressViewOffset(headerHeight);


        cusRv.setItemDecoration(new DividerItemDecoration(mContext, 1,
                new ColorDrawable(Color.TRANSPARENT), AppUtils.dpToPx(5.3F)));
        adapter = new ApprovalListAdapter(R.layout.item_approval_list_my_new, new ArrayList<ApprovalBean>());
        adapter.isFirstOnly(true);
        adapter.addHeaderView(header);
        adapter.openLoadAnimation(3);
        ExceptionView exceptionView = ExceptionView.create(mContext, 1);


        boolean showRedPoint = UnreadCountCache.tzCount > 0;
        // 指示器小红点
        setIndicatorMargin(2, redPoint);
        redPoint.setVisibility(showRedPoint ? View.VISIBLE : View.INVISIBLE);

        boolean shiwRedPointRight = UnreadCountCache.mpCpCount > 0;
        setIndicatorMargin(3, red_point_right);
        tabItems.put("我发起的", Arrays.asList("全部", "审批中", "审批完成"));
        tabItems.put("我的审批", Arrays.asList("待我审批", "已审批的", "与我相关"));
        tabItems.put("抄送我的", null);
        top.setTabs(tabItems);
        top.setPopTitleBg(new ColorDrawable(Color.parseColor("#2ce5f2")));
        top.setOnTabChangeListener(tabListener);

        red_point_right.setVisibility(shiwRedPointRight ? View.VISIBLE : View.INVISIBLE);

        // Unread counts decide the first tab: pending approvals win over the intent's "flag", then
        // copies to me; with neither, the flag is used and 0 becomes 1.
        if (showRedPoint) {
            filterType = 7;
            top.markSubTabChecked("我的审批", "待我审批");
        } else if (shiwRedPointRight) {
            filterType = 3;
        } else {
            if (filterType == 0) {
                filterType = 1;
            }
        }

        // Maps the chosen type back to the tab pair shown at start; types 1 and 4, and 2 and 7,
        // share a tab.
        if (filterType == 1 || filterType == 4) {// 我发起的
            top.selectTab("我发起的", "全部");
        } else if (filterType == 5) {// 我发起的
            top.selectTab("我发起的", "审核中");
        } else if (filterType == 6) {// 我发起的
            top.selectTab("我发起的", "审批完成");
        } else if (filterType == 2 || filterType == 7) {// 我的审批
            top.selectTab("我的审批", "待我审批");
        } else if (filterType == 8) {// 我的审批
            top.selectTab("我的审批", "已审批的");
        } else if (filterType == 9) {// 我的审批
            top.selectTab("我的审批", "与我相关");
        } else if (filterType == 3) {// 抄送我的
            top.selectTab("抄送我的", "");
        }

        // Set explicitly because the starting type may not come through the tab listener.
        adapter.setListType(filterType);
        cusRv.setOnFreshAndLoadListener(this);
        cusRv.setAdapter(adapter, exceptionView);
        cusRv.startFresh();
        showHelp("微审批");
    }
}
