/*
 * Shows a two-tab screen of all activities and the user's joined activities in one paged list, and
 * opens an activity's details when a row is tapped. The checked tab sets isAllActivity, and that
 * one flag decides which list, adapter and API call the load methods and the click handler use. A
 * fresh load replaces the list and its adapter. A follow-up load asks the server for entries after
 * the last loaded item's index and appends them. Red dots come from the UnreadCountCache counters
 * at setup and are hidden when the user taps a row or the history link.
 */
package com.talvoria.qtx.activity.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.ActivityApi;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.activity.adapter.AllActivityAdapter;
import com.talvoria.qtx.activity.activity.adapter.MyActivityAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppNameCache;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.UnreadCountCache;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.widget.CommonRbWithUnderLine;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.model.activity.AllActivityBean;
import com.talvoria.qtx.model.activity.MyActivityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动
 */

public class ActivityActivity extends BaseActivity implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, CusListviewData.ListCallback {

    @BindView(R.id.top_activity)
    RadioGroup top_activity;
    @BindView(R.id.rb_all_activity)
    CommonRbWithUnderLine all_activity;
    @BindView(R.id.rb_my_activity)
    CommonRbWithUnderLine my_activity;
    @BindView(R.id.clv_activity)
    CusListviewData cusListviewData;
    @BindView(R.id.tv_history_activity)
    TextView tv_history_activity;
    @BindView(R.id.red_point_activity)
    View red_point;
    @BindView(R.id.red_history_activity)
    View red_history;

    /**
     * Starts true to match the "all" tab being checked first. It is reassigned only in
     * onCheckedChanged, and every load and click branch reads it.
     */
    boolean isAllActivity = true;//默认选中

    ListView listView;
    View emptyView;
    /**
     * Recreated on each fresh load, and the adapter is built around this same list, so addAll
     * followed by notifyDataSetChanged is enough to show a new page. The same applies to
     * myActivities below.
     */
    List<AllActivityBean> allActivities;
    AllActivityAdapter allAdapter;
    List<MyActivityBean> myActivities;
    MyActivityAdapter myAdapter;
    /**
     * Created once per activity instance and shared by both load methods.
     */
    ActivityApi api = RFUtil.initApi(ActivityApi.class, false);

    @OnClick(R.id.common_right)
    void add_activirt() {
        startActivity(new Intent(this, CreateActivityActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_activity);
        setupViews();
        // Passes three guide images and the key "活动". AppUtils decides whether the guide is
        // actually shown.
        AppUtils.showGuideIfNeeded(this, new int[]{R.drawable.bangzhu_47, R.drawable.bangzhu_48, R.drawable.bangzhu_49}, "活动");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list every time the screen returns to the foreground, for example after
        // CreateActivityActivity or a details screen closes.
        cusListviewData.refreshDelayed();
    }

    public void setupViews() {
        common_title.setText("活动");
        // The title first shows the fixed text and is then replaced by the name that AppNameCache
        // emits for the key "hd_". If nothing is emitted, the fixed text stays.
        AppNameCache.getInstance().getAppNameAsync("hd_").subscribe(new RxObserver() {
            @Override
            public void onNext(Object o) {
                setTitle((String) o);
            }

            void setTitle(String title) {
                super.onNext(title);
                common_title.setText(title);
            }
        });
        right.setVisibility(View.VISIBLE);
        right.setImageResource(R.drawable.top_bar_add);
        ViewUtils.setupTextRendering(tv_history_activity);

        showHelp("活动");

        // Places the dot 140dp from the left and 8dp from the top of its parent. The params object
        // is edited in place, so no setLayoutParams call follows.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) red_point.getLayoutParams();
        layoutParams.setMargins(AppUtils.dpToPx(140.0F), AppUtils.dpToPx(8.0F), 0, 0);
        // During onCreate isAllActivity is still true, so only hdFbCount decides this. Switching
        // tabs later does not re-evaluate the dot.
        if (isAllActivity && UnreadCountCache.hdFbCount > 0) {
            red_point.setVisibility(View.VISIBLE);
        } else {
            red_point.setVisibility(View.GONE);
        }

        if (UnreadCountCache.hdQxCount > 0) {
            red_history.setVisibility(View.VISIBLE);
        } else {
            red_history.setVisibility(View.GONE);
        }

        // The empty view is handed to the list wrapper, which takes care of showing it. This
        // activity is also passed as the wrapper's callback.
        emptyView = ExceptionView.create(this, 1);
        cusListviewData.init(this, emptyView, null);
        listView = cusListviewData.getListView();
        listView.setDivider(new ColorDrawable(ContextCompat.getColor(mContext, R.color.common_top_line)));
        listView.setDividerHeight(AppUtils.dpToPx(1.0F));
        // Row clicks route to onItemClick, which resolves the row against whichever list the
        // current tab uses.
        listView.setOnItemClickListener(this);

        top_activity.setOnCheckedChangeListener(this);
    }

    @Override
    public void unregisterEventBus() {
        // Continues the current tab from its last item (new_ false). registerEventBus below
        // restarts it from scratch (new_ true).
        if (isAllActivity) {
            loadAllActivities(false);
        } else {
            loadMyActivities(false);
        }
    }

    @Override
    public void registerEventBus() {
        if (isAllActivity) {
            loadAllActivities(true);
        } else {
            loadMyActivities(true);
        }
    }

    /**
     * 加载全部活动
     *
     * @param new_ 是否重新加载
     */
    public void loadAllActivities(boolean new_) {
        // Defaults to -1, which is sent on a fresh load or when nothing is loaded yet. Otherwise
        // it takes the last item's index; for example, 20 loaded items whose last has index 57
        // request with index 57.
        int index = -1;
        if (new_) {
            allActivities = new ArrayList<>();
            allAdapter = new AllActivityAdapter(mContext, allActivities);
            // Installing the empty adapter first means the old rows vanish at once and late
            // results land in this fresh list.
            listView.setAdapter(allAdapter);
        } else {
            if (allActivities.size() > 0) {
                index = allActivities.get(allActivities.size() - 1).getIndex_();
            }
        }
        // Sends the current user's organization id. The response body is wrapped in a BaseParser
        // on the stream before reaching the observer.
        api.getAllActivities(AppEnvironment.getCurrentUser().getMrOrg().getId_(), index)
                .compose(RFUtil.fixNetThread())
                .map(responseBody -> new BaseParser(responseBody)).subscribe(new RxObserver() {
            @Override
            public void onNext(Object o) {
                handleParser((BaseParser) o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A network or parse error ends the loading state through setFinishLoading(true)
                // rather than the finishLoading/enableLoadMore pair used for server replies.
                cusListviewData.setFinishLoading(true);
            }

            public void handleParser(BaseParser parser) {
                // Forwards to RxObserver's own onNext before handling the result.
                super.onNext(parser);
                if (parser.isSuccess()) {
                    List<AllActivityBean> list = parser.returnObj(new TypeToken<ArrayList<AllActivityBean>>() {
                    }.getType());
                    // Only a successful, non-empty page is appended, and it returns early so
                    // load-more is not re-enabled here. A server failure shows its message as a
                    // toast instead.
                    if (list != null && list.size() > 0) {
                        allActivities.addAll(list);
                        if (allAdapter != null) {
                            allAdapter.notifyDataSetChanged();
                        }
                        cusListviewData.finishLoading();
                        return;
                    }
                } else {
                    AppUtils.showToast(ActivityActivity.this.mContext, parser.getBaseRetrofitBean().getMsg());
                }
                // Reached for a failed reply or for a successful reply with a null or empty list.
                // Both end the loading state and then call enableLoadMore.
                cusListviewData.finishLoading();
                cusListviewData.enableLoadMore();
            }
        });

    }

    /**
     * 加载我的活动
     *
     * @param new_ 是否重新加载
     */
    public void loadMyActivities(boolean new_) {
        // Mirrors loadAllActivities for the joined-activities tab, using myActivities,
        // MyActivityAdapter and getMyJoinedActivities with the same index paging and the same
        // result handling.
        int index = -1;
        if (new_) {
            myActivities = new ArrayList<>();
            myAdapter = new MyActivityAdapter(mContext, myActivities);
            listView.setAdapter(myAdapter);
        } else {
            if (myActivities.size() > 0) {
                index = myActivities.get(myActivities.size() - 1).getIndex_();
            }
        }

        api.getMyJoinedActivities(AppEnvironment.getCurrentUser().getMrOrg().getId_(), index)
                .compose(RFUtil.fixNetThread())
                .map(responseBody -> new BaseParser(responseBody))
                .subscribe(new RxObserver() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        cusListviewData.setFinishLoading(true);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleParser((BaseParser) o);
                    }

                    public void handleParser(BaseParser parser) {
                        super.onNext(parser);
                        if (parser.isSuccess()) {
                            List<MyActivityBean> list = parser.returnObj(new TypeToken<ArrayList<MyActivityBean>>() {
                            }.getType());
                            if (list != null && list.size() > 0) {
                                myActivities.addAll(list);
                                if (myAdapter != null) {
                                    myAdapter.notifyDataSetChanged();
                                }
                                cusListviewData.finishLoading();
                                return;
                            }
                        } else {
                            AppUtils.showToast(ActivityActivity.this.mContext, parser.getBaseRetrofitBean().getMsg());
                        }
                        cusListviewData.finishLoading();
                        cusListviewData.enableLoadMore();
                    }
                });
    }

    @OnClick(R.id.tv_history_activity)
    void history_activity() {
        // The history dot is hidden locally before navigating; UnreadCountCache.hdQxCount is not
        // changed here.
        red_history.setVisibility(View.GONE);
        startActivity(new Intent(this, HistoryActivity.class));
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String activityId;
        if (isAllActivity) {
            // Tapping any row on the "all" tab clears the new-activity dot.
            red_point.setVisibility(View.GONE);
            // The click position indexes straight into the tab's backing list, so the list must
            // match the adapter currently set on listView.
            activityId = allActivities.get(position).getId_();
            startActivity(ActivityDetailsActivity.newIntent(mContext, activityId));
        } else {
            activityId = myActivities.get(position).getId_();
            startActivity(ActivityDetailsActivity.newIntent(mContext, activityId));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Detaching the adapter first keeps rows of the previous tab's bean type from showing, or
        // from being clicked, before the reload installs the right adapter.
        listView.setAdapter(null);
        isAllActivity = (checkedId == R.id.rb_all_activity);
        // Any checked id other than rb_all_activity selects the "my" tab before the reload starts.
        cusListviewData.refreshDelayed();

        if (isAllActivity) {
            // The history link is offered only on the "all" tab.
            tv_history_activity.setVisibility(View.VISIBLE);
        } else {
            tv_history_activity.setVisibility(View.GONE);
        }
    }
}
