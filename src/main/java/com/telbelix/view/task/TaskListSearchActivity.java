/*
 * Runs a keyword search over one of four task lists, chosen by the "flag" extra, and shows the
 * results in a refreshable list. start() opens it with the mode and sort order, using a
 * shared-element transition from the caller's fake search bar where supported. A search from the
 * bar sets keyword and starts a refresh. registerEventBus then clears the list and requests the
 * first page, and unregisterEventBus requests later pages only for finished lists. Each request
 * goes through subscribeData, which cancels any earlier one and then appends results or updates
 * the loading and empty states.
 */
package com.telbelix.view.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.RenwuTaskApi;
import com.telbelix.model.TaskListBean;
import com.telbelix.view.task.adapter.TaskListAdapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.ActivityTracker;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.common.CusSearchBar;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class TaskListSearchActivity extends BaseActivity implements CusRecyclerViewData.OnFreshAndLoadListener {
    @BindView(R.id.topSearchBar)
    CusSearchBar topSearchBar;
    @BindView(R.id.cus_lv)
    CusRecyclerViewData cusLv;

    /**
     * Search text; doSearch sets it from the trimmed field text, replacing the value onSearch
     * assigned.
     */
    private String keyword;
    private ExceptionView stateView;

    RenwuTaskApi taskApi = RFUtil.initApi(RenwuTaskApi.class, false);
    TaskListAdapter adapter;
    Disposable disposable;
    int flag;
    /**
     * Sort key from the caller, sent only with ongoing-list requests (flags 0 and 2).
     */
    String order;


    CusSearchBar.SearchBarCallback searchBarCallback = new CusSearchBar.SearchBarCallback() {
        @Override
        public void onSearch(String searchStr) {
            keyword = searchStr;

            doSearch();
        }

        @Override
        public void onBack() {
            // finishAfterTransition lets the shared search bar animate back where transitions are
            // supported.
            android.support.v4.app.ActivityCompat.finishAfterTransition(mContext);
        }
    };

    private void doSearch() {
        keyword = topSearchBar.getEditSearch().getText().toString().trim();
        cusLv.startFresh();
    }

    /**
     * Starts the search screen; flag selects the list and order the sort key, and searchBarFake
     * becomes the shared element.
     */
    public static void start(Context context, int flag, View searchBarFake, String order) {
        Intent intent = new Intent(context, TaskListSearchActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("order", order);

        // Falls back to a plain start when transitions are unsupported or the context is not an
        // Activity, since the scene-transition options need an Activity.
        if (ActivityTracker.supportsTransition() && context instanceof Activity) {
            Activity activity = (Activity) context;
            Pair<View, String> barPair = Pair.create(searchBarFake, "SEARCH_BAR_CONTENT");
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, barPair);
            context.startActivity(intent, options.toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    private void subscribeData(Observable<BaseParser> observable, boolean refresh) {
        // Cancels a request still in flight, so a stale response cannot append rows after a new
        // search has cleared the list.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        observable.compose(bindToLifecycle()).subscribe(new RxObserver() {
            @Override
            public void onNext(Object o) {
                handleParser((BaseParser) o);
            }

            public void handleParser(BaseParser parser) {
                super.onNext(parser);
                if (parser.isSuccess()) {
                    List<TaskListBean> dataList = (List<TaskListBean>) parser.returnObj(new TypeToken<List<TaskListBean>>() {
                    }.getType());
                    // An empty page ends paging and sets the empty-state heading, which quotes the
                    // keyword when the field has text and uses the generic text otherwise.
                    if (AppUtils.isEmpty(dataList)) {
                        cusLv.setFinishLoading(false);
                        if (!TextUtils.isEmpty(topSearchBar.getEditSearch().getText().toString()))
                            stateView.setHead("未搜到''" + keyword + "''的相关结果");
                        else
                            stateView.setHead("搜索结果空空如也");
                        stateView.setMessage(null);
                    } else {
                        // Appending is right even on refresh, because registerEventBus has already
                        // emptied the adapter.
                        adapter.addData(dataList);
                        cusLv.setFinishLoading(true);
                    }
                } else {
                    // A failed first page just ends loading, while a failed later page shows the
                    // load-error state; either way the server's message is shown.
                    if (refresh)
                        cusLv.setFinishLoading(false);
                    else
                        cusLv.setFinishLoadingError();
                    AppUtils.showMessage(mContext, parser.getBaseRetrofitBean().getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (refresh)
                    cusLv.setFinishLoading(false);
                else
                    cusLv.setFinishLoadingError();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Saved so that the next subscribeData call can cancel this request.
                disposable = d;
            }
        });
    }

    @Override
    public void registerEventBus() {
        // Clears the list before the request, so handleParser can simply append what arrives.
        adapter.setNewData(new ArrayList<>());
        Observable<BaseParser> observable = null;
        if (flag == 0) {
            // Ongoing lists send the sort order and a fixed "1"; finished lists pass null where
            // later pages pass the last item's time.
            observable = taskApi.goingPartRenwu(keyword, order, "1");
        } else if (flag == 1) {
            observable = taskApi.finishPartRenwu(keyword, null);
        } else if (flag == 2) {
            observable = taskApi.goingPublishRenwu(keyword, order, "1");
        } else if (flag == 3) {
            observable = taskApi.finishPublishRenwu(keyword, null);
        }
        subscribeData(observable, true);

    }

    @Override
    public void unregisterEventBus() {
        List<TaskListBean> list = adapter.getData();
        // With no rows there is nothing to page from, so loading ends.
        if (AppUtils.isEmpty(list)) {
            cusLv.setFinishLoading(false);
            return;
        }

        Observable<BaseParser> observable = null;
        // ongoing lists are not paged; finished lists page by the last item's time
        if (flag == 0 || flag == 2) {
            cusLv.setFinishLoading(false);
            return;
        } else if (flag == 1) {
            // Pages from the oldest row shown: with 20 rows, item 19's time is sent.
            observable = taskApi.finishPartRenwu(keyword, list.get(list.size() - 1).getTime_());
        } else if (flag == 3) {
            observable = taskApi.finishPublishRenwu(keyword, list.get(list.size() - 1).getTime_());
        } else {
            return;
        }
        subscribeData(observable, false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The default animation is used only when shared transitions are unsupported, and both
        // settings are applied before super.onCreate.
        needDefaultAnim = !ActivityTracker.supportsTransition();
        ActivityTracker.applySharedTransition(this);
        super.onCreate(savedInstanceState);
        swipeBackHelper.setSwipeEnabled(false);
        initActivity(R.layout.activity_task_list_search, false);
        // Read here, so flag and order are set before any request; flag defaults to 0.
        flag = getIntent().getIntExtra("flag", 0);
        order = getIntent().getStringExtra("order");
        topSearchBar.setHint("搜索任务主题");
        topSearchBar.setSearchBarCallBack(searchBarCallback);
        cusLv.setOnFreshAndLoadListener(this);
        adapter = new TaskListAdapter(R.layout.item_task_list_new, new ArrayList<>());
        stateView = ExceptionView.create(mContext, 1);
        adapter.setMode(flag);
        // The ExceptionView acts as the list's state view, and handleParser rewrites its heading
        // on empty results.
        cusLv.setAdapter(adapter, stateView);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Puts focus back in the search field each time the screen resumes.
        topSearchBar.getEditSearch().requestFocus();

    }


}
