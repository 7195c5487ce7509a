/*
 * Shows the participants of one task in a refreshable list. Companion.start puts the task id into
 * the launching intent, and onCreate reads it back before building the views. loadTasks asks the
 * presenter for that id's members. updateList swaps a received member list into the list that the
 * adapter displays, and showLoadError reports a failure and closes the page. The activity and the
 * adapter share one listData instance, which is changed in place.
 */
package com.telbelix.view.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.telbelix.model.TaskMember;
import com.telbelix.presenter.task.TaskMemberPresenter;
import com.telbelix.view.task.adapter.ParticipateAdapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TaskParticipateListActivity extends BaseActivity
        implements CusRecyclerViewData.OnFreshAndLoadListener {

    /**
     * Map from view id to the view found for it. It is created lazily on first lookup and read
     * only by findCachedView.
     */
    private HashMap _$_findViewCache;
    /**
     * Set from the intent extra "taskId" in readTaskId; it is null if the page was started without
     * that extra.
     */
    private String taskId;
    /**
     * Built with this activity while the fields are initialised, so it exists before onCreate
     * runs.
     */
    private TaskMemberPresenter presenter = new TaskMemberPresenter(this);
    /**
     * Passed to the adapter at construction and refilled in place by updateList, so the adapter
     * must keep pointing at this same instance.
     */
    public ArrayList<TaskMember> listData;
    public ParticipateAdapter adapter;

    /**
     * Asks the presenter for the members of the current taskId, then tells the list widget that
     * loading has ended.
     */
    private final void loadTasks(boolean refresh) {
        presenter.loadMembers(taskId);
        ((CusRecyclerViewData) findCachedView(R.id.cus_rv)).setFinishLoading(false);
    }

    /**
     * listData and adapter are created before setAdapter, because the list widget needs a ready
     * adapter. The refresh listener is attached before startFresh is called.
     */
    private final void initViews() {
        ((CusTopBar) findCachedView(R.id.top)).applyStyle(CusTopBar.TopBarStyle.LIGHT);
        ((CusTopBar) findCachedView(R.id.top)).setTitle("任务参与人");
        fixStatusBarHeight(R.id.v_status_bg);
        this.listData = new ArrayList<>();
        this.adapter = new ParticipateAdapter(R.layout.item_task_contact_participate, this.listData);
        ((CusRecyclerViewData) findCachedView(R.id.cus_rv)).setAdapter(adapter);
        ((CusRecyclerViewData) findCachedView(R.id.cus_rv)).setItemDecoration(ViewUtils.createItemDecoration(mContext));
        ((CusRecyclerViewData) findCachedView(R.id.cus_rv)).setOnFreshAndLoadListener(this);
        ((CusRecyclerViewData) findCachedView(R.id.cus_rv)).startFresh();
        ((CusRecyclerViewData) findCachedView(R.id.cus_rv)).setOnItemClickListener(new ItemClickListener());
    }

    private final void readTaskId() {
        taskId = getIntent().getStringExtra("taskId");
    }

    /**
     * Searches the layout only on the first lookup of an id. A null result is stored as well, so a
     * missing id is searched again on each call because get returns null.
     */
    public View findCachedView(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            _$_findViewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void registerEventBus() {
        // Both this hook and unregisterEventBus load the member list for taskId.
        loadTasks(true);
    }

    @Override
    public void unregisterEventBus() {
        loadTasks(false);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Set before super.onCreate so the base class sees the value during its own setup.
        this.needFixActivityHeight = false;
        super.onCreate(bundle);
        // Read before the views are built, so taskId is set before any load can start.
        readTaskId();
        // The layout must be set before initViews, which looks its views up by id.
        initActivity(R.layout.activity_task_participate_list, false);
        initViews();
    }

    /**
     * Shows a load-failure toast and then closes the page instead of leaving an empty list on
     * screen.
     */
    public final void showLoadError() {
        AppUtils.showToast(mContext, "数据加载失败，请稍候再试");
        finish();
    }

    /**
     * A null list throws at the check. Otherwise the contents are copied into the shared listData,
     * handed to the adapter, and the loading state ends.
     */
    public final void updateList(List<TaskMember> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        listData.clear();
        listData.addAll(list);
        adapter.setNewData(listData);
        ((CusRecyclerViewData) findCachedView(R.id.cus_rv)).setFinishLoading(false);
    }

    /**
     * 点击列表项监听类
     */
    final class ItemClickListener extends OnItemClickListener {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        }
    }

    /**
     * The single holder through which other screens start this page.
     */
    public static final Companion companion = new Companion(null);
    /**
     * 用于启动本页面
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Both arguments are checked, and a null throws before any intent is built. The extra key
         * "taskId" must match the one readTaskId reads.
         */
        public final void start(Context context, String taskId) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(taskId, "taskId");
            Intent intent = new Intent(context, TaskParticipateListActivity.class);
            intent.putExtra("taskId", taskId);
            context.startActivity(intent);
        }
    }
}
