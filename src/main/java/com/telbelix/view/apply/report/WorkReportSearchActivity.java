/*
 * Screen that searches work reports: type 1 searches the user's own reports and type 2 searches
 * reports copied to the user, chosen by the "flag" extra that start sets. The search bar and the
 * filter drawer both write the keyword, form id and date range into fields, and doSearch then asks
 * the list view to refresh. registerEventBus clears the adapter and requests the first page, and
 * unregisterEventBus requests the page after the last loaded item. Both go through loadReports,
 * which cancels any pending request, then either appends results or updates the list's loading and
 * empty states.
 */
package com.telbelix.view.apply.report;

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
import com.telbelix.api.FormApi2;
import com.telbelix.view.apply.report.adapter.WorkReportListAdapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.ActivityTracker;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.CusReportTagLayout;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.MoveTextView;
import com.talvoria.qtx.custom.widget.common.CusSearchBar;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.model.report.MyReportBean;
import com.talvoria.qtx.model.report.ReportModel;
import com.talvoria.qtx.model.report.ReportModelBean;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class WorkReportSearchActivity extends BaseActivity implements CusRecyclerViewData.OnFreshAndLoadListener {


    @BindView(R.id.topSearchBar)
    CusSearchBar topSearchBar;
    @BindView(R.id.cus_lv)
    CusRecyclerViewData cusLv;


    @BindView(R.id.tag_layout)
    CusReportTagLayout tagLayout;

    @BindView(R.id.tv_filter)
    MoveTextView filter;

    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;


    int type;//1是我的汇报，2是抄送我的汇报
    FormApi2 api = RFUtil.initApi(FormApi2.class, false);
    /**
     * Subscription of the latest report request, stored in onSubscribe so loadReports can cancel
     * it before starting another.
     */
    Disposable disposable;
    WorkReportListAdapter adapter;
    private ExceptionView emptyView;
    private String keyword;//搜索内容
    /**
     * Filter values copied from the tag layout when the filter changes; they stay null until then
     * and are sent unchanged with every report request.
     */
    private String formDefId;
    private String startDate;
    private String endDate;
    CusSearchBar.SearchBarCallback searchCallback = new CusSearchBar.SearchBarCallback() {

        @Override
        public void onBack() {
            android.support.v4.app.ActivityCompat.finishAfterTransition(mContext);
        }

        @Override
        public void onSearch(String text) {
            // doSearch replaces this value with the trimmed text of the search box, so the box
            // contents are what gets searched.
            keyword = text;
            doSearch();
        }
    };
    /**
     * Every form from every group returned by getFormDefs, flattened into one list for the tag
     * layout.
     */
    List<ReportModel> forms;
    String title;//第一个tag

    /**
     * 搜索
     */
    private void doSearch() {
        // Re-reading the box means the keyword is always the trimmed text, e.g. "  weekly "
        // becomes "weekly"; startFresh then restarts the list with the current filter fields.
        keyword = topSearchBar.getEditSearch().getText().toString().trim();
        cusLv.startFresh();
    }

    /**
     * 汇报名称列表
     */
    private void loadFormList() {
        // The first tag's label depends on type: fill date for the user's own reports, submission
        // date for copied ones.
        title = type == 1 ? "汇报填写日期" : "汇报提交日期";
        // Form definitions are requested for the current user's organisation, and bindToLifecycle
        // ties the request to this activity's lifecycle.
        api.getFormDefs(AppEnvironment.getCurrentUser().getMrOrg().getId_())
                .compose(bindToLifecycle())
                .subscribe(new RxObserver() {
                    public void handleResult(BaseParser result) {
                        super.onNext(result);
                        if (result.isSuccess()) {
                            List<ReportModelBean> beans = result.returnObj(new com.google.gson.reflect.TypeToken<ArrayList<ReportModelBean>>() {
                            }.getType());
                            forms = new ArrayList<>();
                            // The filter is set up only when at least one group comes back; with
                            // none, the tag layout stays unconfigured and forms stays empty.
                            if (beans != null && beans.size() > 0) {
                                for (int i = 0; i < beans.size(); i++) {
                                    //所有子的form集合
                                    forms.addAll(beans.get(i).getForms());
                                }
                                tagLayout.setupFilter(title, filter, mContext, forms, drawerLayout, new CusReportTagLayout.FilterListener() {
                                    @Override
                                    public void onFilterChanged() {
                                        // Filter values are copied before searching so the
                                        // refreshed requests carry the new date range and form id.
                                        startDate = tagLayout.getSt();
                                        endDate = tagLayout.getEt();
                                        formDefId = tagLayout.getFormDefId();
                                        doSearch();
                                    }

                                    @Override
                                    public void onFilterOpen() {
                                        ///关闭默认键盘
                                        AppUtils.toggleKeyboard(topSearchBar.getEditSearch(), false);
                                        // The end drawer opens 300 ms after the keyboard is
                                        // hidden, and the tag layout is asked to lay out again at
                                        // that point.
                                        new Handler().postDelayed(() -> {
                                            drawerLayout.openDrawer(Gravity.END);
                                            tagLayout.requestLayout();
                                            //刷新界面
                                        }, 300);
                                    }

                                    @Override
                                    public void onFilterConfirm() {
                                        //关闭抽屉
                                        drawerLayout.closeDrawer(Gravity.END);
                                    }
                                });

                            }
                        } else {
                            // A failed response only shows the server message; no filter is set
                            // up.
                            AppUtils.showToast(mContext, result.getBaseRetrofitBean().getMsg());
                        }
                    }

                    @Override
                    public void onNext(Object value) {
                        // Each emission is treated as a BaseParser; handleResult calls
                        // super.onNext itself.
                        handleResult((BaseParser) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * The type travels as the "flag" extra read in onCreate. The shared-element animation on
     * "SEARCH_BAR_CONTENT" is used only when transitions are supported and the context is an
     * Activity, since makeSceneTransitionAnimation needs an Activity.
     */
    public static void start(Context context, int type, View sharedElement) {
        Intent intent = new Intent(context, WorkReportSearchActivity.class);
        intent.putExtra("flag", type);
        if (ActivityTracker.supportsTransition() && context instanceof Activity) {
            context.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, Pair.create(sharedElement, "SEARCH_BAR_CONTENT")).toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 加载汇报列表
     */
    private void loadReports(Observable<BaseRetrofitBean> observable, boolean isRefresh) {
        // Cancelling the previous request keeps a late response from an earlier refresh or page
        // from being appended after the list was reset.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // fix2Parser turns the raw response into the BaseParser that handleResult expects.
        observable
                .compose(RFUtil.fix2Parser())
                .compose(bindToLifecycle())
                .subscribe(new RxObserver() {
                    public void handleResult(BaseParser result) {
                        super.onNext(result);
                        if (result.isSuccess()) {
                            List<MyReportBean> response = result.returnObj(new com.google.gson.reflect.TypeToken<List<MyReportBean>>() {
                            }.getType());
                            // An empty page ends loading with false, both for a refresh with no
                            // results and for a page past the end. The empty view's heading says
                            // whether a keyword was typed.
                            if (AppUtils.isEmpty(response)) {
                                cusLv.setFinishLoading(false);
                                String message;
                                // The untrimmed box text decides which message is shown, while the
                                // message itself quotes the trimmed keyword.
                                if (TextUtils.isEmpty(topSearchBar.getEditSearch().getText().toString())) {
                                    message = "搜索结果空空如也";
                                    emptyView.setHead(message);
                                } else {
                                    message = "未搜到''" + keyword + "''的相关结果";
                                    emptyView.setHead(message);
                                }
                                emptyView.setMessage(null);
                                return;

                            } else {
                                // Results are appended; a refresh relies on registerEventBus
                                // having cleared the adapter first.
                                adapter.addData(response);
                                cusLv.setFinishLoading(true);
                            }
                        } else {
                            // A failed refresh ends loading as finished, while a failed page load
                            // marks load-more as failed; onError follows the same split.
                            if (isRefresh) {
                                cusLv.setFinishLoading(false);
                            } else {
                                cusLv.setFinishLoadingError();
                            }
                            AppUtils.showMessage(mContext, result.getBaseRetrofitBean().getMsg());
                        }

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Stored so the next loadReports call can dispose this subscription.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object value) {
                        handleResult((BaseParser) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isRefresh) {
                            cusLv.setFinishLoading(false);
                        } else {
                            cusLv.setFinishLoadingError();
                        }
                    }


                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The default animation is wanted only when the shared-element transition is unavailable.
        needDefaultAnim = !ActivityTracker.supportsTransition();
        super.onCreate(savedInstanceState);
        swipeBackHelper.setSwipeEnabled(false);
        initActivity(R.layout.activity_workreport_search);
        // A missing extra falls back to 1, the user's own reports.
        type = getIntent().getIntExtra("flag", 1);
        topSearchBar.setHint(type == 1 ? "搜索工作汇报名称" : "搜索发起人、工作汇报名称");
        topSearchBar.setSearchBarCallBack(searchCallback);
        cusLv.setOnFreshAndLoadListener(this);
        adapter = new WorkReportListAdapter(R.layout.item_report_list, new ArrayList<>());
        emptyView = ExceptionView.create(mContext, 1);
        // The adapter passes this type to each row holder.
        adapter.setReportType(type);
        cusLv.setAdapter(adapter,emptyView);
        // Only the form definitions are requested here; report requests come from registerEventBus
        // and unregisterEventBus.
        loadFormList();
    }


    @Override
    public void unregisterEventBus() {
        // Without loaded items there is no cursor, so loading just ends with false and no request
        // is made.
        List<MyReportBean> data = adapter.getData();
        if (AppUtils.isEmpty(data)) {
            cusLv.setFinishLoading(false);
        } else {
            // The last item's timestamp is the paging cursor: getTime_ for own reports,
            // getCreate_time_ for copied ones. For example, a last item with time 1500 sends
            // "1500", with "0" as the first argument.
            Observable<BaseRetrofitBean> observableLoadmore = null;
            if (type == 1) {
                //我的汇报
                observableLoadmore = api.getMemberReports("0", String.valueOf(data.get(data.size() - 1).getTime_()), keyword, formDefId, startDate, endDate);
            } else if (type == 2) {
                //抄送我的
                observableLoadmore = api.getCopytoMemberReports("0", String.valueOf(data.get(data.size() - 1).getCreate_time_()), keyword, formDefId, startDate, endDate, null);
            }
            loadReports(observableLoadmore, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The search box takes focus every time the screen resumes.
        topSearchBar.getEditSearch().requestFocus();
    }

    @Override
    public void registerEventBus() {
        // Clearing the adapter first lets loadReports append the first page onto an empty list.
        adapter.setNewData(new ArrayList<>());
        // The first page has no cursor (null) and an empty first argument, unlike the "0" sent
        // when paging.
        Observable<BaseRetrofitBean> observableRefresh = null;
        if (type == 1) {
            //我的汇报
            observableRefresh = api.getMemberReports("", null, keyword, formDefId, startDate, endDate);
        } else if (type == 2) {
            //抄送我的
            observableRefresh = api.getCopytoMemberReports("", null, keyword, formDefId, startDate, endDate, null);
        }
        loadReports(observableRefresh, true);
    }
}
