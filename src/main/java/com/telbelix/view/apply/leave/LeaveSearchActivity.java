package com.telbelix.view.apply.leave;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.evroren.rxutil.model.BaseRetrofitBean;
import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.LeaveApi;
import com.telbelix.view.apply.leave.adapter.LeaveListAdapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.ActivityTracker;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.CusLeaveTagLayout;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.MoveTextView;
import com.talvoria.qtx.custom.widget.common.CusSearchBar;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.model.apply.MyLeave;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤管理-请假管理-全局搜索页
 */

public class LeaveSearchActivity extends BaseActivity implements CusRecyclerViewData.OnFreshAndLoadListener {
    @BindView(R.id.cus_search_bar)
    CusSearchBar topSearchBar;
    @BindView(R.id.cus_lv)
    CusRecyclerViewData cusLv;
    @BindView(R.id.tv_filter)
    MoveTextView filter;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.tag_layout)
    CusLeaveTagLayout tagLayout;

    LeaveListAdapter adapter;
    LeaveApi api = RFUtil.initApi(LeaveApi.class, false);
    int searchType;

    private String statusFilter;
    private String startTime;
    private String endTime;
    private ExceptionView emptyView;
    private String keyword;
    Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needDefaultAnim = !ActivityTracker.supportsTransition();

        ActivityTracker.applySharedTransition(this);

        super.onCreate(savedInstanceState);

        swipeBackHelper.setSwipeEnabled(false);
        initActivity(R.layout.activity_leave_search);
        searchType = getIntent().getIntExtra("flag", 1);
        topSearchBar.setHint(searchType == 1 ? "搜索请假事由" : "搜索申请人、请假事由");
        topSearchBar.setSearchBarCallBack(searchBarListener);
        cusLv.setOnFreshAndLoadListener(this);
        adapter = new LeaveListAdapter(R.layout.item_leave_list_new, new ArrayList<>());
        emptyView = ExceptionView.create(mContext, 1);
        adapter.setListType(searchType);
        cusLv.setAdapter(adapter, emptyView);
        setupTagLayout();
    }

    private void setupTagLayout() {

        tagLayout.setupFilter(filter, mContext, drawerLayout, new CusLeaveTagLayout.FilterListener() {
            @Override
            public void onFilterChanged() {
                startTime = tagLayout.getSt();
                endTime = tagLayout.getEt();
                statusFilter = tagLayout.getSp_status();
                startSearch();
            }

            @Override
            public void onFilterOpen() {
                AppUtils.toggleKeyboard(topSearchBar.getEditSearch(), false);
                new Handler().postDelayed(() -> {
                    drawerLayout.openDrawer(Gravity.END);
                    //手动重新布局一下
                    tagLayout.requestLayout();
                }, 300);

            }

            @Override
            public void onFilterConfirm() {
                drawerLayout.closeDrawer(Gravity.END);
            }
        });
    }

    CusSearchBar.SearchBarCallback searchBarListener = new CusSearchBar.SearchBarCallback() {
        @Override
        public void onBack() {
            android.support.v4.app.ActivityCompat.finishAfterTransition(mContext);
        }

        @Override
        public void onSearch(String keyword) {
            LeaveSearchActivity.this.keyword = keyword;
            startSearch();
        }
    };

    public static void start(Context context, int flag, View sharedElement) {
        Intent intent = new Intent(context, LeaveSearchActivity.class);
        intent.putExtra("flag", flag);
        if (ActivityTracker.supportsTransition() && context instanceof Activity) {
            context.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, Pair.create(sharedElement, "SEARCH_BAR_CONTENT")).toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    private void loadData(Observable<BaseRetrofitBean> observable, boolean isRefresh) {
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
        observable.compose(RFUtil.fix2Parser())
                .compose(bindToLifecycle())
                .subscribe(new RxObserver() {
                    public void handleResult(BaseParser baseParser) {
                        super.onNext(baseParser);
                        if (baseParser.isSuccess()) {
                            List<MyLeave> list = (List<MyLeave>) baseParser.returnObj(new TypeToken<List<MyLeave>>() {
                            }.getType());
                            if (AppUtils.isEmpty(list)) {
                                cusLv.setFinishLoading(false);
                                if (!TextUtils.isEmpty(topSearchBar.getEditSearch().getText().toString())) {
                                    emptyView.setHead("" + keyword + "");
                                } else {
                                    emptyView.setHead("搜索结果空空如也");
                                }
                                emptyView.setMessage(null);
                            } else {
                                adapter.addData(list);
                                cusLv.setFinishLoading(true);
                            }
                        } else {
                            if (isRefresh) {
                                cusLv.setFinishLoading(false);
                            } else {
                                cusLv.setFinishLoadingError();
                            }
                            AppUtils.showMessage(mContext, baseParser.getBaseRetrofitBean().getMsg());
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        super.onError(e);
                        if (isRefresh) {
                            cusLv.setFinishLoading(false);
                        } else {
                            cusLv.setFinishLoadingError();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseParser) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposable = d;
                    }
                });
    }

    /**
     * 开始搜索
     */
    private void startSearch() {
        keyword = topSearchBar.getEditSearch().getText().toString().trim();
        cusLv.startFresh();
    }

    @Override
    public void registerEventBus() {
        adapter.setNewData(new ArrayList<>());
        Observable<BaseRetrofitBean> observable = null;
        if (searchType == 1) {//我的请假
            observable = api.listMyLeaves(null, startTime, endTime, keyword, statusFilter);
        } else if (searchType == 2) {//审批请假
            observable = api.listMySpLeaves(null, null, startTime, endTime, keyword, statusFilter);
        } else if (searchType == 4) {//全部请假[组织下]
            observable = api.listOrgLeaves(null, AppEnvironment.getCurrentUser().getMrOrg().getId_(), startTime, endTime, statusFilter, keyword);
        } else if (searchType == 3 || searchType == 5) {//团队请假或者抄送我的
            observable = api.listLeaveMembers(null, startTime, endTime, statusFilter, keyword);
        }

        loadData(observable, true);
    }

    @Override
    public void unregisterEventBus() {
        List<MyLeave> oldList = adapter.getData();
        if (AppUtils.isEmpty(oldList)) {//如果没有数据了就直接结束
            cusLv.setFinishLoading(false);
            return;
        }

        Observable<BaseRetrofitBean> observable = null;
        if (searchType == 1) {//我的请假
            observable = api.listMyLeaves(oldList.get(oldList.size() - 1).getCreate_time_(), startTime, endTime, keyword, statusFilter);
        } else if (searchType == 2) {//审批请假
            observable = api.listMySpLeaves(oldList.get(oldList.size() - 1).getBpm_status_(), oldList.get(oldList.size() - 1).getBpm_create_time_(), startTime, endTime, keyword, statusFilter);
        } else if (searchType == 4) {//全部请假[组织下]
            observable = api.listOrgLeaves(oldList.get(oldList.size() - 1).getId_(), AppEnvironment.getCurrentUser().getMrOrg().getId_(), startTime, endTime, statusFilter, keyword);
        } else if (searchType == 3 || searchType == 5) {//团队请假或者抄送我的
            observable = api.listLeaveMembers(oldList.get(oldList.size() - 1).getCp_time_(), startTime, endTime, statusFilter, keyword);
        }

        loadData(observable, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        topSearchBar.getEditSearch().requestFocus();
    }
}
