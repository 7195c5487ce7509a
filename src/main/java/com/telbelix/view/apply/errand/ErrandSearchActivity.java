/*
 * Searches errand records and pages through them. The search bar text and the filter drawer's time
 * and status values feed the keyword and filter fields. A refresh clears the list and loads from
 * the start. A load-more passes a cursor taken from the last loaded item. The intent's flag picks
 * which API endpoint is used. Only one request is tracked at a time: requestList() disposes the
 * previous subscription before it starts another, and the result is either appended to the adapter
 * or turned into an empty-state message.
 */
package com.telbelix.view.apply.errand;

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
import com.telbelix.api.ChuxingApi;
import com.telbelix.view.apply.errand.adapter.ErrandListAdapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.ActivityTracker;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.CusErrandTagLayout;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.MoveTextView;
import com.talvoria.qtx.custom.widget.common.CusSearchBar;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.model.apply.MyErrand;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ErrandSearchActivity extends BaseActivity implements CusRecyclerViewData.OnFreshAndLoadListener {

    @BindView(R.id.cus_lv)
    CusRecyclerViewData cusLv;
    ChuxingApi api = RFUtil.initApi(ChuxingApi.class, false);
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.tag_layout)
    CusErrandTagLayout tagLayout;
    @BindView(R.id.tv_filter)
    MoveTextView filter;
    @BindView(R.id.edit_search)
    EditText edit_search;
    @BindView(R.id.top_searchBar)
    CusSearchBar topSearchBar;
    ErrandListAdapter adapter;
    private ExceptionView emptyView;


    /**
     * Null until the first search or filter change, so the first load sends no keyword;
     * refreshSearch() later sets it from the search bar text.
     */
    private String keyword;
    // 开始时间
    private String startTime;

    // 结束时间
    private String endTime;
    // 审批状态
    private String spStatus;
    /**
     * Settlement-style status from the filter drawer, copied alongside spStatus whenever the
     * filter changes.
     */
    private String sumsStatus;
    /**
     * Taken from the intent's flag, defaulting to 1; 1 uses getMyCxList, 2 getAllMySpCxList, 4
     * getOrgCxList, and any other value listMembers.
     */
    int type;

    /**
     * Every filter change copies the drawer's four values into the fields before refreshing, so
     * the next request sends the new filter together with the current keyword.
     */
    private void initTagLayout() {
        tagLayout.init(filter, mContext, drawerLayout, new CusErrandTagLayout.FilterListener() {
            @Override
            public void onFilterChanged() {
                startTime = tagLayout.getSt();
                endTime = tagLayout.getEt();
                spStatus = tagLayout.getSp_status();
                sumsStatus = tagLayout.getSums_status();
                refreshSearch();
            }

            @Override
            public void onOpenRequested() {// 先隐藏键盘
                // The keyboard is hidden first and the drawer opens 300 ms later, then the tag
                // layout is re-laid out once the drawer is open.
                AppUtils.toggleKeyboard(edit_search, false);
                new Handler().postDelayed(() -> {
                    drawerLayout.openDrawer(Gravity.END);
                    tagLayout.requestLayout();}, 300);
            }

            @Override
            public void onFilterConfirmed() {
                drawerLayout.closeDrawer(Gravity.END);
            }
        });
    }

    /**
     * When shared transitions are supported and the context is an Activity, the given view is
     * shared under the name "SEARCH_BAR_CONTENT"; otherwise the screen starts with a plain
     * startActivity.
     */
    public static void start(Context context, int flag, View view) {
        Intent intent = new Intent(context, ErrandSearchActivity.class);
        intent.putExtra("flag", flag);
        if (ActivityTracker.supportsTransition() && context instanceof Activity) {
            ActivityCompat.startActivity(context, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(
                    (Activity) context, Pair.create(view, "SEARCH_BAR_CONTENT")).toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The default animation is used only when the shared transition is unavailable, so the two
        // never run together.
        this.needDefaultAnim = !ActivityTracker.supportsTransition();
        ActivityTracker.applySharedTransition(this);
        super.onCreate(savedInstanceState);
        swipeBackHelper.setSwipeEnabled(false);
        initActivity(R.layout.activity_errand_search);
        type = getIntent().getIntExtra("flag", 1);
        // Flag 1 searches only purpose; other flags also search the applicant.
        topSearchBar.setHint(type == 1 ? "搜索我的出行目的" : "搜索申请人、出行目的");
        topSearchBar.setSearchBarCallBack(searchBarListener);
        cusLv.setOnFreshAndLoadListener(this);
        // The adapter starts empty; cusLv shows emptyView when it has no rows, and requestList()
        // rewrites that view's text.
        adapter = new ErrandListAdapter(R.layout.item_errand_list_my_new, new ArrayList<>());
        emptyView = ExceptionView.create(mContext, 1);
        adapter.setMode(type);
        // 显示数据列表
        cusLv.setAdapter(adapter, emptyView);
        initTagLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        topSearchBar.getEditSearch().requestFocus(); // 自动获取焦点
    }

    // 下拉刷新：清空列表后从头加载
    @Override
    public void registerEventBus() {
        // Clearing first means a refresh replaces the old rows instead of appending to them;
        // fresh=true tells requestList() how to report failures.
        adapter.setNewData(new ArrayList<>());
        requestList(type == 1 ? api.getMyCxList(null, null, null, keyword, startTime, endTime, spStatus, sumsStatus) :
                type == 2 ? api.getAllMySpCxList(null, null, keyword, startTime, endTime, spStatus, sumsStatus, null) :
                        type == 4 ? api.getOrgCxList(null, AppEnvironment.getCurrentUser().getMrOrg().getId_(), null, keyword, startTime, endTime, spStatus, sumsStatus) :
                                api.listMembers(null, keyword, startTime, endTime, spStatus, sumsStatus, null), true);
    }

    // 加载更多：以最后一条数据为起点继续加载
    @Override
    public void unregisterEventBus() {
        List<MyErrand> mData = adapter.getData();
        // With no rows there is no last item to page from, so loading ends at once without a
        // request.
        if (AppUtils.isEmpty(mData)) {
            cusLv.setFinishLoading(false);
            return;
        }
        // The cursor comes from the last loaded row. Types 1 and 4 pass its create_time_; type 2
        // passes its bpm_id_ and spStatus; any other type passes its cp_time_ and spStatus. With
        // 20 rows loaded, mData.get(19) supplies these values.
        requestList(type == 1 ? api.getMyCxList(null, null, mData.get(mData.size() - 1).getCreate_time_(), keyword, startTime, endTime, spStatus, sumsStatus) :
                type == 2 ? api.getAllMySpCxList(null, mData.get(mData.size() - 1).getBpm_id_(), keyword, startTime, endTime, spStatus, sumsStatus,
                        mData.get(mData.size() - 1).getSpStatus()) :
                        type == 4 ? api.getOrgCxList(null, AppEnvironment.getCurrentUser().getMrOrg().getId_(),
                                mData.get(mData.size() - 1).getCreate_time_(), keyword, startTime, endTime, spStatus, sumsStatus) :
                                api.listMembers(mData.get(mData.size() - 1).getCp_time_(), keyword, startTime, endTime, spStatus, sumsStatus, mData.get(mData.size() - 1).getSpStatus()), false);
    }

    private void requestList(Observable<BaseRetrofitBean> observable, boolean fresh) {
        // Disposing the earlier request keeps a late response from an older search from appending
        // rows to the new list.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // The parser transform delivers BaseParser objects, which onNext() casts, and
        // bindToLifecycle ends the stream with the activity's lifecycle.
        observable.compose(RFUtil.fix2Parser()).compose(bindToLifecycle()).subscribe(new RxObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Stored so the next requestList() call can cancel this request.
                disposable = d;
            }

            public void handleResult(BaseParser baseParser) {
                super.onNext(baseParser);
                if (baseParser.isSuccess()) {
                    List<MyErrand> datas = (List<MyErrand>) baseParser.returnObj(new TypeToken<List<MyErrand>>() {
                    }.getType());
                    // An empty page stops further loading. If the search box has text, the message
                    // quotes the keyword, for example "taxi" gives 未搜到''taxi''的相关结果; otherwise it
                    // shows the generic empty message.
                    if (AppUtils.isEmpty(datas)) {
                        cusLv.setFinishLoading(false);
                        if (!TextUtils.isEmpty(edit_search.getText().toString())) {
                            emptyView.setHead("未搜到''" + keyword + "''的相关结果");
                        } else {
                            emptyView.setHead("搜索结果空空如也");
                        }
                        emptyView.setMessage(null);
                        return;
                    }
                    // Rows are appended, which works for both paths because a refresh has already
                    // cleared the list; true lets the list keep loading more.
                    adapter.addData(datas);
                    cusLv.setFinishLoading(true);
                } else {
                    // A failed refresh just stops loading, while a failed load-more marks the
                    // footer as an error; either way the server's message is shown.
                    if (fresh) {
                        cusLv.setFinishLoading(false);
                    } else {
                        cusLv.setFinishLoadingError();
                    }
                    AppUtils.showMessage(mContext, baseParser.getBaseRetrofitBean().getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Network or parse errors are split the same way, but no message is shown here.
                if (fresh) {
                    cusLv.setFinishLoading(false);
                } else {
                    cusLv.setFinishLoadingError();
                }
            }

            @Override
            public void onNext(Object o) {
                handleResult((BaseParser) o);
            }
        });
    }

    Disposable disposable;

    /**
     * Back uses finishAfterTransition so the shared search bar animates back to the screen that
     * opened this one.
     */
    CusSearchBar.SearchBarCallback searchBarListener = new CusSearchBar.SearchBarCallback() {
        @Override
        public void onBack() {
            ActivityCompat.finishAfterTransition(mContext);
        }

        @Override
        public void onSearch(String value) {
            // The value is stored, but refreshSearch() then overwrites it with the search bar's
            // current text.
            keyword = value;
            refreshSearch();
        }
    };

    private void refreshSearch() {
        // The keyword is re-read from the search bar so that filter-triggered refreshes also use
        // the current text; then the list's own refresh starts.
        keyword = topSearchBar.getEditSearch().getText().toString();
        cusLv.startFresh();
    }
}
