package com.telbelix.view.apply.leave;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telbelix.holder.ErrandDetailParams;
import com.telbelix.leave.presenter.LeaveListPresenter;
import com.telbelix.model.MemAuth;
import com.telbelix.view.apply.leave.adapter.LeaveListAdapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.AuthManager;
import com.talvoria.qtx.custom.tools.UnreadCountCache;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.common.CusTabView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.common.ScrollHider;
import com.talvoria.qtx.custom.widget.recycler.DividerItemDecoration;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.model.apply.MyLeave;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 请假列表
 */

public class LeaveListActivity extends BaseActivity implements CusRecyclerViewData.OnFreshAndLoadListener {
    RecyclerView recyclerView;
    LeaveListAdapter adapter;
    LeaveListPresenter presenter;

    @BindView(R.id.cusRecyclerViewData)
    CusRecyclerViewData cusRecyclerViewData;
    @BindView(R.id.cusTopBar)
    CusTopBar cusTopBar;
    @BindView(R.id.top)
    CusTabView top;
    @BindView(R.id.red_point)
    View red_point;
    @BindView(R.id.red_point_right)
    View red_point_right;
    @BindView(R.id.ll_search_fake)
    LinearLayout llSearchFake;
    @BindView(R.id.tv_search_fake)
    TextView tvSearchFake;
    @BindView(R.id.top_view)
    RelativeLayout topView;

    LinkedHashMap<String, List<String>> tabItems = new LinkedHashMap<>();
    boolean hasKqAuth;  //考勤权限
    int listType = 0; //列表类型, 0 默认


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_leave_list_new, false);

        listType = getIntent().getIntExtra("", 1);

        presenter = new LeaveListPresenter(this);
        cusTopBar.applyStyle(CusTopBar.TopBarStyle.LIGHT);
        cusTopBar.setMenuIcon(true, R.drawable.top_bar_add_white, c ->
                startActivity(new Intent(mContext, AddLeaveActivity.class))
        );

        if (Build.VERSION.SDK_INT >= 21) {
            llSearchFake.setTransitionName("");
        }
        View viewStatusBg = findViewById(R.id.v_status_bg);
        viewStatusBg.getLayoutParams().height = getStatusBarHeight();
        viewStatusBg.requestLayout();

        new ScrollHider(topView, cusRecyclerViewData.getmRecyclerView());

        recyclerView = cusRecyclerViewData.getmRecyclerView();

        int headerHeight = AppUtils.dpToPx(156.7f);
        View headerView = new View(mContext);
        headerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, headerHeight));
        cusRecyclerViewData.setProgressViewOffset(headerHeight);
        cusRecyclerViewData.setItemDecoration(new DividerItemDecoration(mContext, 1, new ColorDrawable(0), AppUtils.dpToPx(5.3f)));

        adapter = new LeaveListAdapter(R.layout.item_leave_list_new, new ArrayList<>());
        adapter.isFirstOnly(true);
        adapter.setHeaderView(headerView);
        adapter.openLoadAnimation(3);
        ExceptionView emptyView = ExceptionView.create(mContext, 1);

        boolean exist_sp = UnreadCountCache.qingjiaSpCount > 0;
        positionRedPoint(2, red_point);
        red_point.setVisibility(exist_sp ? View.VISIBLE : View.INVISIBLE);

        boolean exist_cp = UnreadCountCache.qingjiaCpCount > 0;
        positionRedPoint(3, red_point_right);
        red_point_right.setVisibility(exist_cp ? View.VISIBLE : View.INVISIBLE);

        showHelp("");
        //根据考勤权限设置tab
        AuthManager.fetchAuth(AppEnvironment.getInstance().getOpenId(), new AuthManager.AuthCallback() {
            @Override
            public void onAuthLoaded(MemAuth authInfo) {
                hasKqAuth = authInfo.isHaveKqAuth();

                if (hasKqAuth) {
                    tabItems.put("", null);
                    tabItems.put("", null);
                    tabItems.put("", Arrays.asList("", ""));
                } else {
                    tabItems.put("", null);
                    tabItems.put("", null);
                    tabItems.put("", null);
                }
                top.setTabs(tabItems);
            }

            @Override
            public void onAuthFailed(String errorMsg) {

            }
        });

        //处理审批和抄送的红点逻辑
        if (hasKqAuth) {
            if (exist_sp && !exist_cp) {
                listType = 2;
            } else if (!exist_sp && exist_cp) {
                listType = 3;
                top.markSubTabChecked("", "");
            } else if (exist_sp && exist_cp) {
                listType = 2;
                top.markSubTabChecked("", "");
            } else {
                listType = 1;
            }
        } else {
            if (exist_sp) {
                listType = 2;
            } else if (!exist_sp && exist_cp) {
                listType = 5;
            } else {
                listType = 1;
            }

        }

        if (listType == 1) {
            top.selectTab("", "");
        } else if (listType == 2) {
            top.selectTab("", "");
        } else if (listType == 3) {
            top.selectTab("", "");
        } else if (listType == 4) {
            top.selectTab("", "");
        } else if (listType == 5) {
            top.selectTab("", "");
        }
        adapter.setListType(listType);

        cusRecyclerViewData.setOnFreshAndLoadListener(this);
        cusRecyclerViewData.setAdapter(adapter, emptyView);
        top.setPopTitleBg(new ColorDrawable(Color.parseColor("#42c1ff")));
        top.setOnTabChangeListener(tabChangeListener);

        cusRecyclerViewData.startFresh();
    }

    private void positionRedPoint(int index, View v) {
        //平均分布
        int x = AppUtils.screenWidth - AppUtils.dpToPx(70.0f);
        x = x * index / 3 + AppUtils.dpToPx(40.0f);//左边距离
        x = x - AppUtils.dpToPx(20.0f);//向左偏移
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
        lp.setMargins(x, 0, 0, 0);
        v.requestLayout();
    }

    //切换tab
    CusTabView.OnTabChangeListener tabChangeListener = new CusTabView.OnTabChangeListener() {
        @Override
        public void onTabChanged(String tabTitle, String subTabTitle) {
            if (tabTitle.equals("")) {
                listType = 1;
            } else if (tabTitle.equals("")) {
                listType = 2;
            } else if (tabTitle.equals("")) {
                listType = 5;
            }
            if (subTabTitle != null) {
                if (subTabTitle.equals("")) {
                    listType = 3;
                } else if (subTabTitle.equals("")) {
                    listType = 4;
                }
            }
            adapter.setListType(listType);
            updateSearchHint(tabTitle);
            cusRecyclerViewData.startFresh();
        }
    };

    private void updateSearchHint(String tabTitle) {
        switch (tabTitle) {
            case "我的请假":
                tvSearchFake.setHint("");
                break;
            case "审批请假":
            case "团队请假":
            case "抄送我的":
            case "全部请假":
                tvSearchFake.setHint("");
                break;
            default:

                break;
        }
    }

    private void loadByType(boolean isRefresh) {
        if (listType == 1) {
            presenter.loadByTime(isRefresh);
        } else if (listType == 2) {
            presenter.loadByBpmStatus(isRefresh);
        } else if (listType == 5 || listType == 3) {
            presenter.loadByCpTime(isRefresh);
        } else if (listType == 4) {
            presenter.loadByOrg(isRefresh);
        }
    }

    public LeaveListAdapter getAdapter5() {
        return adapter;
    }

    @OnClick(R.id.ll_search_fake)
    void toSearch() {
        LeaveSearchActivity.start(mContext, listType, llSearchFake);
    }

    public void updateRedPoint(List<MyLeave> list) {
        //切换到审批的tab时更新红点
        if (listType == 2) {
            if (!AppUtils.isEmpty(list) && "".equals(list.get(0).getBpm_status_())) {
                red_point.setVisibility(View.VISIBLE);
            } else {
                red_point.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setLoadingFinished(boolean b) {
        if (b) {
            cusRecyclerViewData.setFinishLoading(true);
        } else {
            cusRecyclerViewData.setFinishLoadingError();
        }
    }

    public void updateData(boolean isFresh, List<MyLeave> list) {
        if (isFresh) {
            updateRedPoint(list);
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }

        cusRecyclerViewData.setFinishLoading(!AppUtils.isEmpty(list));
    }

    @Override
    public void registerEventBus() {
        adapter.setNewData(new ArrayList<>());
        loadByType(true);
    }

    @Override
    public void unregisterEventBus() {
        loadByType(false);
    }

    public void onEvent(ErrandDetailParams params) {
        AppLog.error("----------------------------");
        cusRecyclerViewData.startFresh();
    }

}
