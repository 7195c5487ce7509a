/*
 * Search screen for approval lists, where the intent's flag picks the search hint, the date label,
 * the filter options and the list endpoint. On create it loads the org's form definitions and
 * binds them into a drawer filter; confirming the filter stores start and end dates, status and
 * form id. The keyword comes from the top search bar, and a search triggers a list refresh.
 * registerEventBus clears the adapter and requests the first page, while unregisterEventBus
 * requests the next page keyed by the last loaded item. Both go through requestList, which cancels
 * any request still in flight and appends results to the adapter.
 */
package com.telbelix.view.apply.approval;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.evroren.rxutil.model.BaseRetrofitBean;
import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.FormApi;
import com.telbelix.model.ApprovalBean;
import com.telbelix.model.ApprovalFormBean;
import com.telbelix.view.apply.approval.adapter.ApprovalListAdapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.ActivityTracker;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.CusApprovalTagLayout;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.MoveTextView;
import com.talvoria.qtx.custom.widget.common.CusSearchBar;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ApprovalSearchActivity extends BaseActivity implements CusRecyclerViewData.OnFreshAndLoadListener {

    @BindView(R.id.cus_lv)
    CusRecyclerViewData cusLv;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.edit_search)
    EditText edit_search;

    @BindView(R.id.tag_layout)
    CusApprovalTagLayout tag_layout;

    //顶部搜索
    @BindView(R.id.top_search_bar)
    CusSearchBar topSearchBar;
    @BindView(R.id.tv_filter)
    MoveTextView tv_filter;

    /**
     * These filter values stay null until the drawer is first confirmed, and they are passed to
     * the API unchanged.
     */
    private String spStatus;
    private String formDefId;
    private String endTime;
    private String startTime;
    private String keyword;
    /**
     * Read from the "flag" extra in onCreate, with 1 as the default; every later branch on list
     * type keys off it.
     */
    int flag;
    /**
     * The subscription of the list request in flight, disposed before a new request starts.
     */
    Disposable disposable;
    String dateLabel;
    boolean showDateFilter;

    ApprovalListAdapter adapter;
    FormApi api = RFUtil.initApi(FormApi.class,false);
    /**
     * Replaced by a new list on each successful form load; only a non-empty result is bound into
     * the filter layout.
     */
    List<ApprovalFormBean> formList;
    private ExceptionView emptyView;

    /**
     * Stores type as the "flag" extra. The search bar is used as a shared element named
     * "SEARCH_BAR_CONTENT" when transitions are supported and context is an Activity; otherwise
     * the activity starts plainly.
     */
    public static void start(Context context, int type, View searchBar) {
        Intent intent = new Intent(context, ApprovalSearchActivity.class);
        intent.putExtra("flag", type);
        if (ActivityTracker.supportsTransition() && context instanceof Activity) {
            ActivityOptionsCompat compat = ActivityOptionsCompat
                    .makeSceneTransitionAnimation((Activity) context, Pair.create(searchBar, "SEARCH_BAR_CONTENT"));
            context.startActivity(intent, compat.toBundle());
        } else {
            context.startActivity(intent);
        }

    }

    CusSearchBar.SearchBarCallback searchBarCallback = new CusSearchBar.SearchBarCallback() {
        @Override
        public void onSearch(String content) {
            // refreshSearch re-reads the keyword from the search bar's edit text, so this
            // assignment is overwritten there.
            keyword = content;
            refreshSearch();
        }

        @Override
        public void onBack() {
            // Finishing after the transition lets the shared search bar animate back to the
            // calling screen.
            ActivityCompat.finishAfterTransition(mContext);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Transition setup runs before super.onCreate and initActivity, so it is in place before
        // the layout is set.
        needDefaultAnim = !ActivityTracker.supportsTransition();
        ActivityTracker.applySharedTransition(this);
        super.onCreate(savedInstanceState);
        swipeBackHelper.setSwipeEnabled(false);
        initActivity(R.layout.activity_approval_search);
        flag = this.getIntent().getIntExtra("flag", 1);
        // Flags 2, 3, 7, 8 and 9 also search by applicant, so their hint says so; every other flag
        // searches form names only.
        switch (flag){
            case 2:
            case 3:
            case 7:
            case 8:
            case 9:
                topSearchBar.setHint("搜索申请人、审批表单名称");
                break;
            default:
                topSearchBar.setHint("搜索审批表单名称");
                break;
        }
        topSearchBar.setSearchBarCallBack(searchBarCallback);
        cusLv.setOnFreshAndLoadListener(this);
        // The adapter starts empty, and the empty view is what the list shows while it has no
        // data.
        adapter = new ApprovalListAdapter(R.layout.item_approval_list_my_new, new ArrayList<>());
        emptyView = ExceptionView.create(mContext, 1);
        adapter.setListType(flag);
        cusLv.setAdapter(adapter, emptyView);

        loadForms();
    }

    private void loadForms() {
        // Flag 3 labels the date filter as the cc date, and flags 5 and 6 hide the date filter;
        // flag 1, for example, shows it with the start-date label.
        dateLabel = flag == 3 ?"流程抄送日期":"流程发起日期";
        showDateFilter = flag != 5 && flag != 6;
        showProgress();
        // Assumes a current user with an org. The progress dialog is dismissed on both success and
        // error.
        api.getFormDefsByOrg(AppEnvironment.getCurrentUser().getMrOrg().getId_())
                .compose(bindToLifecycle())
                .subscribe(new RxObserver<BaseParser>() {
                    @Override
                    public void onNext(BaseParser string) {
                        super.onNext(string);
                        dismissProgress();
                        if (string.isSuccess()){
                            // This local list shadows the field of the same name, and the field is
                            // rebuilt from it below.
                            List<ApprovalFormBean> formList = string.returnObj(new TypeToken<ArrayList<ApprovalFormBean>>(){}.getType());
                            ApprovalSearchActivity.this.formList = new ArrayList<>();
                            // With an empty or null result the tag layout is never bound, so the
                            // filter drawer gets no callbacks.
                            if (formList != null && formList.size() > 0){
                                ApprovalSearchActivity.this.formList.addAll(formList);
                                tag_layout.bind(tv_filter, showDateFilter, dateLabel, ApprovalSearchActivity.this.formList, mContext, drawerLayout, new CusApprovalTagLayout.FilterCallback() {
                                    @Override
                                    public void onConfirm() {
                                        // Confirming copies all four selections from the tag
                                        // layout and then refreshes with the current keyword.
                                        startTime = tag_layout.getSt();
                                        endTime   = tag_layout.getEt();
                                        spStatus      = tag_layout.getSp_status();
                                        formDefId     = tag_layout.getFormDefId();
                                        refreshSearch();
                                    }

                                    @Override
                                    public void onFilterClick() {
                                        // The keyboard is hidden first, and the drawer opens 300
                                        // ms later on the main thread, followed by a relayout of
                                        // the tag layout.
                                        AppUtils.toggleKeyboard(topSearchBar.getEditSearch(),false);
                                        new Handler().postDelayed(() -> {
                                            drawerLayout.openDrawer(Gravity.END);
                                            tag_layout.requestLayout();
                                        }, 300);

                                    }

                                    @Override
                                    public void onFilterChanged() {
                                        drawerLayout.closeDrawer(Gravity.END);
                                    }
                                });
                            }
                        }else {
                            // A failed response shows the server's message instead of binding the
                            // filter.
                            AppUtils.showToast(mContext,string.getBaseRetrofitBean().getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        dismissProgress();
                    }
                });
    }

    /**
     * fri is true for a first page and false for a next page. It only changes how a failure is
     * reported to the list view.
     */
    private void requestList(Observable<BaseRetrofitBean> base, boolean fri) {
        // Disposing the earlier request keeps a stale page from being appended after a newer
        // search has cleared the adapter.
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
        base.compose(RFUtil.fix2Parser())
                .compose(bindToLifecycle())
                .subscribe(new RxObserver<BaseParser>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposable = d;
                    }

                    @Override
                    public void onNext(BaseParser baseParser) {
                        super.onNext(baseParser);
                        if (baseParser.isSuccess()) {
                            List<ApprovalBean> list = baseParser.returnObj(new TypeToken<List<ApprovalBean>>() {
                            }.getType());

                            // An empty page ends loading with no more data. The empty-view heading
                            // includes the keyword only when edit_search holds text.
                            if(AppUtils.isEmpty(list)){
                                cusLv.setFinishLoading(false);
                                if(!TextUtils.isEmpty(edit_search.getText().toString())) {
                                    emptyView.setHead("未搜到'" + "'" + keyword + "'" + "'的相关结果");
                                }else {
                                    emptyView.setHead("搜索结果空空如也");
                                }
                                emptyView.setMessage(null);
                            }else {
                                // Pages are always appended, so a first page relies on
                                // registerEventBus having cleared the adapter beforehand.
                                adapter.addData(list);
                                cusLv.setFinishLoading(true);
                            }
                        } else {
                            // On failure a first page just ends loading, while a next page puts
                            // the list into its load-error state; onError below does the same.
                            if (fri) {
                                cusLv.setFinishLoading(false);
                            } else {
                                cusLv.setFinishLoadingError();
                            }
                            AppUtils.showMessage(mContext, baseParser.getBaseRetrofitBean().getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (fri) {
                            cusLv.setFinishLoading(false);
                        } else {
                            cusLv.setFinishLoadingError();
                        }
                    }
                });
    }

    private void refreshSearch() {
        keyword = topSearchBar.getEditSearch().getText().toString();
        AppUtils.toggleKeyboard(topSearchBar.getEditSearch(), false);
        // Starting a fresh load on the list; after this the first-page query uses the updated
        // keyword and filters.
        cusLv.startFresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus returns to the search field on every resume.
        topSearchBar.getEditSearch().requestFocus();
    }

    @Override
    public void registerEventBus() {
        // The first page always passes null as the paging argument, so the query starts from the
        // top.
        adapter.setNewData(new ArrayList<>());
        // each list type queries its own endpoint and status filter
        Observable<BaseRetrofitBean> api1;
        // Flags 1 and 4 use the user-selected status. Flag 5 forces "0" and flag 6 forces "1,2,3",
        // ignoring spStatus.
        if (flag == 1) {
            api1 = api.getMyFormDataList(null, keyword, spStatus,startTime, endTime,formDefId);
        }else if (flag ==4){
            api1 = api.getMyFormDataList(null, keyword, spStatus,startTime, endTime,formDefId);
        }else if (flag ==5){
            api1 = api.getMyFormDataList(null, keyword, "0",startTime, endTime,formDefId);
        }else if (flag ==6){
            api1 = api.getMyFormDataList(null, keyword, "1,2,3",startTime, endTime,formDefId);
        }else if (flag ==2){
            // Flag 2 passes no leading status code, and flags 7, 8 and 9 pass "0", "1" and "2".
            api1 = api.getSpFormDataList(null, null, keyword, spStatus,startTime, endTime,formDefId);
        }else if (flag ==7){
            api1 = api.getSpFormDataList("0", null, keyword, spStatus,startTime, endTime,formDefId);
        }else if (flag ==8){
            api1 = api.getSpFormDataList("1", null, keyword, spStatus,startTime, endTime,formDefId);
        }else if (flag ==9){
            api1 = api.getSpFormDataList("2", null, keyword, spStatus,startTime, endTime,formDefId);
        }else {
            // Any other flag, including 3, queries the copied-to list.
            api1 = api.getCopiedToFormDataList(null,keyword, spStatus,startTime, endTime,formDefId);
        }

        requestList(api1,true);
    }

    @Override
    public void unregisterEventBus() {
        // With no loaded items there is no cursor to page from, so loading simply ends.
        List<ApprovalBean> data = adapter.getData();
        if(AppUtils.isEmpty(data)) {
            cusLv.setFinishLoading(false);
        }else {
            Observable<BaseRetrofitBean> api1;
            if (flag == 1) {
                // My-form lists page by the last item's time_, the sp lists by its bpm_id_, and
                // the copied-to list by its create_time_; the flag-to-endpoint mapping matches the
                // first-page branches.
                api1 = api.getMyFormDataList(data.get(data.size()-1).getTime_(), keyword, spStatus,startTime, endTime, formDefId);
            }else if (flag ==4){
                api1 = api.getMyFormDataList(data.get(data.size()-1).getTime_(), keyword, spStatus,startTime, endTime,formDefId);
            }else if (flag ==5){
                api1 = api.getMyFormDataList(data.get(data.size()-1).getTime_(), keyword, "0",startTime, endTime,formDefId);
            }else if (flag ==6){
                api1 = api.getMyFormDataList(data.get(data.size()-1).getTime_(), keyword, "1,2,3",startTime, endTime,formDefId);
            }else if (flag ==2){
                api1 = api.getSpFormDataList(null, data.get(data.size()-1).getBpm_id_(), keyword, spStatus,startTime, endTime,formDefId);
            }else if (flag ==7){
                api1 = api.getSpFormDataList("0", data.get(data.size()-1).getBpm_id_(), keyword, spStatus,startTime, endTime,formDefId);
            }else if (flag ==8){
                api1 = api.getSpFormDataList("1", data.get(data.size()-1).getBpm_id_(), keyword, spStatus,startTime, endTime,formDefId);
            }else if (flag ==9){
                api1 = api.getSpFormDataList("2", data.get(data.size()-1).getBpm_id_(), keyword, spStatus,startTime, endTime,formDefId);
            }else {
                api1 = api.getCopiedToFormDataList(data.get(data.size() - 1).getCreate_time_(),keyword,spStatus,startTime, endTime,formDefId);
            }
            // Passing false makes a failed next page show the load-error state rather than just
            // stopping.
            requestList(api1, false);
        }
    }
}
