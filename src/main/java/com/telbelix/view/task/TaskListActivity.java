/*
 * Shows the user's task list in four modes (see currentFlag), chosen first by the "flag" extra and
 * then by the two-level tab bar. currentFlag is the shared state: initView and the tab listener
 * write it, adapter.setMode mirrors it, and loadData uses it to pick one of four presenter calls,
 * which report back through showData and finishLoading. For ongoing lists, the sort key is stored
 * in the tag of tv_task_search. It is set from a drop-down popup and is also handed to
 * TaskListSearchActivity when the fake search bar is tapped.
 */
package com.telbelix.view.task;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telbelix.holder.ErrandFilterParams;
import com.telbelix.model.TaskListBean;
import com.telbelix.model.TaskRankBean;
import com.telbelix.presenter.task.TaskListPresenter;
import com.telbelix.view.task.adapter.TaskListAdapter;
import com.telbelix.view.task.adapter.TaskListSearchAdapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.common.CusTabView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.common.ScrollHider;
import com.talvoria.qtx.custom.widget.recycler.DividerItemDecoration;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class TaskListActivity extends BaseActivity implements CusRecyclerViewData.OnFreshAndLoadListener {
    @BindView(R.id.cusRecyclerViewData)
    CusRecyclerViewData cusRecyclerViewData;
    @BindView(R.id.cusTopBar)
    CusTopBar cusTopBar;
    /**
     * Bound with an id from the com.evroren.rxutil R class rather than the app's own R.
     */
    @BindView(com.evroren.rxutil.R.id.top)
    CusTabView top;

    @BindView(R.id.ll_search_fake)
    LinearLayout llSearchFake;


    @BindView(R.id.topView)
    RelativeLayout topView;
    @BindView(R.id.tv_search_fake)
    TextView tvSearchFake;

    @BindView(R.id.tv_task_type)
    TextView tv_task_type;
    @BindView(R.id.tv_task_search)
    TextView tv_task_search;

    /**
     * Maps each top tab to its sub-tabs; LinkedHashMap keeps them in the order they are put in
     * initView.
     */
    LinkedHashMap<String, List<String>> tabData = new LinkedHashMap<>();

    TaskListPresenter presenter;
    TaskListAdapter adapter;
    RecyclerView recyclerView;

    int currentFlag = 0;//0=我参与的进行中 1=我参与的已完成 2=我发布的进行中 3=我发布的已完成


    private void initView() {
        // Falls back to mode 0 when the starting intent carries no "flag" extra.
        currentFlag = getIntent().getIntExtra("flag", 0);
        presenter = new TaskListPresenter(this);
        cusTopBar.applyStyle(CusTopBar.TopBarStyle.LIGHT);
        cusTopBar.setMenuIcon(true, R.drawable.top_bar_add_white, view -> startActivity(new Intent(mContext, AddTaskActivity.class)));

        // This transition name must match the one TaskListSearchActivity.start pairs with this
        // view, or the shared-element animation has no partner.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            llSearchFake.setTransitionName("SEARCH_BAR_CONTENT");
        }
        View view = findViewById(R.id.v_status_bg);
        // Sizes the placeholder behind the status bar to the status bar height; requestLayout
        // makes the changed params take effect.
        view.getLayoutParams().height = getStatusBarHeight();
        view.requestLayout();


        new ScrollHider(topView, cusRecyclerViewData.getmRecyclerView());
        recyclerView = cusRecyclerViewData.getmRecyclerView();

        // A blank header of this height reserves space at the top of the list, and the refresh
        // indicator is offset by the same amount so it appears below that space.
        int headHeight = AppUtils.dpToPx(174.7f);
        View headerView = new View(mContext);
        headerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, headHeight));
        cusRecyclerViewData.setProgressViewOffset(headHeight);
        // The divider drawable is fully transparent, so items are separated only by a 5.3dp gap.
        cusRecyclerViewData.setItemDecoration(new DividerItemDecoration(mContext, 1, new ColorDrawable(0x00000000), AppUtils.dpToPx(5.3f)));
        adapter = new TaskListAdapter(R.layout.item_task_list_new, new ArrayList<>());
        adapter.isFirstOnly(true);
        adapter.addHeaderView(headerView);
        adapter.openLoadAnimation(3);
        ExceptionView emptyViewPlus = ExceptionView.create(mContext, 1);
        showHelp("任务");

        tabData.put("我参与的", Arrays.asList("进行中", "已完成"));
        tabData.put("我发布的", Arrays.asList("进行中", "已完成"));

        top.setTabs(tabData);
        // Only mode 0 shows the count label and sort button here; the count is 0 at this point
        // because the adapter starts empty, and showData updates it after the first refresh.
        if (currentFlag == 0) {
            top.selectTab("我参与的", "进行中");
            tv_task_type.setVisibility(View.VISIBLE);
            tv_task_type.setText("进行中的任务(" + adapter.getData().size() + ")");
            tv_task_search.setVisibility(View.VISIBLE);
        } else if (currentFlag == 1) {
            top.selectTab("我参与的", "已完成");

        } else if (currentFlag == 2) {
            top.selectTab("我发布的", "进行中");

        } else if (currentFlag == 3) {
            top.selectTab("我发布的", "已完成");

        }
        // A sort key must exist before any loadData call, because the ongoing modes call
        // getTag().toString() on it; create_time_ is the default.
        if (tv_task_search.getTag() == null) {
            tv_task_search.setTag("create_time_");

        }
        adapter.setMode(currentFlag);
        cusRecyclerViewData.setOnFreshAndLoadListener(this);
        cusRecyclerViewData.setAdapter(adapter, emptyViewPlus);
        top.setPopTitleBg(new ColorDrawable(Color.parseColor("#42c1ff")));
        top.setOnTabChangeListener(tabListener);
        // The first load starts only after the listener, adapter and sort tag are all in place.
        cusRecyclerViewData.startFresh();
        searchAdapter = new TaskListSearchAdapter(mContext, rankList);
        searchAdapter.setKeyword(tv_task_search.getText().toString());
    }

    public TaskListAdapter getAdapter() {
        return adapter;
    }


    /**
     * Called by the presenter: success leaves paging open, failure switches the list to its
     * load-error state.
     */
    public void finishLoading(boolean success) {
        if (success) {
            cusRecyclerViewData.setFinishLoading(true);
        } else {
            cusRecyclerViewData.setFinishLoadingError();
        }
    }

    /**
     * A refresh replaces the rows and rewrites the count label from this page's size; a load-more
     * appends them.
     */
    public void showData(boolean refresh, List<TaskListBean> list) {
        if (refresh) {
            adapter.setNewData(list);
            tv_task_type.setText("进行中的任务(" + list.size() + ")");

        } else {
            adapter.addData(list);
        }
        // Paging stays open while a page returns items and closes on an empty page.
        cusRecyclerViewData.setFinishLoading(!AppUtils.isEmpty(list));
    }

    /**
     * Ongoing modes (0, 2) go through the search calls with the sort key from the tag, finished
     * modes (1, 3) use plain loads, and any other value loads nothing.
     */
    private void loadData(boolean refresh) {

        if (currentFlag == 0) {
            presenter.searchTasks(refresh, tv_task_search.getTag().toString());

        } else if (currentFlag == 1) {
            presenter.loadTasks(refresh);
        } else if (currentFlag == 2) {
            presenter.searchTasksAlt(refresh, tv_task_search.getTag().toString());


        } else if (currentFlag == 3) {
            presenter.loadTasksAlt(refresh);
        }
    }


    /**
     * First-page callback: reloads the current mode from scratch.
     */
    @Override
    public void registerEventBus() {
        loadData(true);
    }

    /**
     * Next-page callback; for the ongoing modes it ends paging at once instead of requesting
     * anything.
     */
    @Override
    public void unregisterEventBus() {
        // only the finished lists page further
        if (currentFlag == 1 || currentFlag == 3)
            loadData(false);
        else {
            cusRecyclerViewData.setFinishLoading(false);
        }
    }


    /**
     * The top tab first picks the ongoing mode (0 or 2), and the sub-tab then refines it; for
     * example, the second top tab with its second sub-tab gives 2, then 3, and hides the sort
     * button and count label.
     */
    CusTabView.OnTabChangeListener tabListener = new CusTabView.OnTabChangeListener() {
        @Override
        public void onTabChanged(String selectedTab, String subTab) {
            switch (selectedTab) {
                case "我参与的":
                    currentFlag = 0;
                    tv_task_search.setVisibility(View.VISIBLE);

                    break;
                case "我发布的":
                    currentFlag = 2;
                    tv_task_search.setVisibility(View.VISIBLE);

                    break;
            }
            // With a null subTab the flag stays at the ongoing mode chosen above, and tv_task_type
            // keeps its current visibility.
            if (subTab != null) {
                if (selectedTab.equals("我参与的") && subTab.equals("进行中")) {
                    currentFlag = 0;
                    tv_task_type.setVisibility(View.VISIBLE);
                    tv_task_type.setText("进行中的任务(" + adapter.getData().size() + ")");
                    tv_task_search.setVisibility(View.VISIBLE);


                } else if (selectedTab.equals("我参与的") && subTab.equals("已完成")) {
                    currentFlag = 1;
                    tv_task_type.setVisibility(View.GONE);
                    tv_task_search.setVisibility(View.GONE);

                } else if (selectedTab.equals("我发布的") && subTab.equals("进行中")) {
                    currentFlag = 2;
                    tv_task_type.setVisibility(View.VISIBLE);
                    tv_task_type.setText("进行中的任务(" + adapter.getData().size() + ")");
                    tv_task_search.setVisibility(View.VISIBLE);

                } else if (selectedTab.equals("我发布的") && subTab.equals("已完成")) {
                    currentFlag = 3;
                    tv_task_type.setVisibility(View.GONE);
                    tv_task_search.setVisibility(View.GONE);

                }
            }
            // The adapter gets the new mode before the refresh starts.
            adapter.setMode(currentFlag);
            cusRecyclerViewData.startFresh();
        }
    };
    /**
     * Built lazily on the first sort tap and reused afterwards.
     */
    private PopupWindow popupWindow = null;
    TaskListSearchAdapter searchAdapter;
    List<TaskRankBean> rankList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it already holds false when the base onCreate runs.
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_task_list_new, false);
        showHelp("任务");
        initView();
    }

    /**
     * Any filter event refreshes the list; the params themselves are not read here.
     */
    public void onEvent(ErrandFilterParams filterParams) {
        cusRecyclerViewData.startFresh();
    }


    @OnClick(R.id.tv_task_search)
    void search(View view) {

        // The four sort options; each id is the key stored in tv_task_search's tag and sent with
        // ongoing-list requests.
        rankList = new ArrayList<>();
        rankList.add(new TaskRankBean("按最近发布", "create_time_"));
        rankList.add(new TaskRankBean("按截止时间", "end_time_"));
        rankList.add(new TaskRankBean("按动态更新时间", "time_"));
        rankList.add(new TaskRankBean("按优先级", "priority_"));

        if (popupWindow == null) {
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.alarm_disopse_pop, null);
            // Tapping anywhere on the popup's root dismisses it.
            convertView.setOnClickListener(v -> popupWindow.dismiss());
            ListView listView = (ListView) convertView.findViewById(R.id.lv_search);
            listView.setDivider(ContextCompat.getDrawable(mContext, R.color.common_top_line));
            listView.setDividerHeight(AppUtils.dpToPx(1.0f));
            searchAdapter = new TaskListSearchAdapter(mContext, rankList);
            searchAdapter.setKeyword(tv_task_search.getText().toString());
            listView.setAdapter(searchAdapter);
            // Picking an option updates the label, the highlighted keyword and the sort key, then
            // reloads the first page before closing.
            listView.setOnItemClickListener((parent, view1, position, id) -> {
                tv_task_search.setText(rankList.get(position).getName());
                searchAdapter.setKeyword(rankList.get(position).getName());
                tv_task_search.setTag(rankList.get(position).getId());
                registerEventBus();
                popupWindow.dismiss();

            });
            // The popup is full-screen and focusable, and its transparent background with outside
            // touch enabled lets taps outside dismiss it.
            popupWindow = new PopupWindow(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setAnimationStyle(R.style.pop_anim_alpha);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(true);
        }
        // Hides a popup that is already showing, so the show call below starts from a closed
        // state.
        if (popupWindow.isShowing()) popupWindow.dismiss();
        // from Android N on, a full-height drop-down must be sized to the space below the anchor
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            view.getGlobalVisibleRect(visibleFrame);
            // The popup gets only the space below the anchor: for a 1920 px screen with the
            // anchor's bottom at 400 px, the height is 1520 px.
            int planHeight = view.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popupWindow.setHeight(planHeight);
        }
        popupWindow.showAsDropDown(view);

    }


    @OnClick(R.id.ll_search_fake)
    void toSearch() {
        // Hands the search screen the current mode, the fake bar as its shared element, and the
        // current sort key.
        TaskListSearchActivity.start(mContext, currentFlag, llSearchFake, tv_task_search.getTag().toString());
    }

}
