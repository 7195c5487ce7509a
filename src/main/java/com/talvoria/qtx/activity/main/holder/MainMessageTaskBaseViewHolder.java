/*
 * Builds the task list page: it inflates a layout, binds the list widget by the clv_report id, and
 * wires a TaskListAdapter plus an empty view whose text holds a tappable span that opens
 * AddTaskActivity. The widget calls back through the fresh-and-load listener methods, which ask
 * MainTaskPresenter to load tasks. onDataLoaded and onLoadFinished take the results, update widget
 * and adapter and post an EventHolder on the default EventBus. The unread task count sits in the
 * shared UnreadCountCache.reservedCount field, which loadTaskPage copies into a static field.
 */
package com.talvoria.qtx.activity.main.holder;

import com.telbelix.presenter.task.MainTaskPresenter;
import com.talvoria.qtx.custom.tools.UnreadCountCache;

import de.greenrobot.event.EventBus;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbelix.model.TaskListBean;
import com.telbelix.view.task.AddTaskActivity;
import com.telbelix.view.task.adapter.TaskListAdapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.recycler.DividerItemDecoration;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.event.EventHolder;

import java.util.ArrayList;
import java.util.List;

public class MainMessageTaskBaseViewHolder implements CusRecyclerViewData.OnFreshAndLoadListener {
    @BindView(R.id.clv_report)
    CusRecyclerViewData cusRecyclerViewData;
    private View rootView;
    private ExceptionView emptyView;

    private MainTaskPresenter presenter;
    /**
     * Stays true until the first onDataLoaded call, so only later latest-data deliveries clear
     * reservedCount.
     */
    private boolean firstLoad = true;

    public BaseActivity activity;
    public TaskListAdapter adapter;
    /**
     * Static, so every instance shares it; only loadTaskPage writes it.
     */
    public static int taskPage;

    public MainMessageTaskBaseViewHolder(BaseActivity activity) {
        this.activity = activity;
        presenter = new MainTaskPresenter(this);
        inflateView();
    }

    private void requestData(boolean force) {
        presenter.loadTasks(force);
    }

    private void inflateView() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.viewpager_item_mainmessage_task, null);
        ButterKnife.bind(this, rootView);

        setupList();
    }

    private void setupList() {
        emptyView = ExceptionView.create(activity, 1);
        SpannableString msg = new SpannableString("哇！好棒啊！您的任务信息已经完部处理完！\n来建新任务吧！");
        // The span covers characters 24 and 25 of the text (end index 26 is exclusive), in the
        // line after the newline; rewording the text means moving these indices.
        msg.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, AddTaskActivity.class);
                activity.startActivity(intent);
            }
        }, 24, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        emptyView.setHead(msg);
        emptyView.setMessage(null);

        cusRecyclerViewData.setItemDecoration(new DividerItemDecoration(activity,
                1, new ColorDrawable(Color.TRANSPARENT), AppUtils.dpToPx(6.0F)));
        adapter = new TaskListAdapter(R.layout.item_task_list_new, new ArrayList<>());
        adapter.isFirstOnly(true);
        adapter.openLoadAnimation(3);
        adapter.setMode(2);

        cusRecyclerViewData.setOnFreshAndLoadListener(this);
        cusRecyclerViewData.setAdapter(adapter, emptyView);
        cusRecyclerViewData.startFresh();
    }

    public View getView() {
        return rootView;
    }

    public void onLoadFinished(boolean success) {
        if (success) {
            cusRecyclerViewData.setFinishLoading(true);
        } else {
            cusRecyclerViewData.setFinishLoadingError();
        }
        EventBus.getDefault().post(new EventHolder());
    }

    public void onDataLoaded(boolean loadFromLatest, List<TaskListBean> result) {
        // Example: the first delivery keeps reservedCount; a later latest-data delivery sets it to
        // 0 and posts an event.
        if (loadFromLatest && !firstLoad) {
            //将任务通知变为0
            UnreadCountCache.reservedCount = 0;
            EventBus.getDefault().post(new EventHolder());
        }
        firstLoad = false;
        if (loadFromLatest)
            adapter.setNewData(result);
        else
            adapter.addData(result);
        // Passes false whatever the result holds, then calls loadMoreEnd(true) on the adapter;
        // unlike the report page, the result size plays no part here.
        cusRecyclerViewData.setFinishLoading(false);
        adapter.loadMoreEnd(true);
    }

    @Override
    public void registerEventBus() {
        // Listener callback from the widget: this one asks for a forced load, the next one for a
        // non-forced load.
        requestData(true);
    }

    @Override
    public void unregisterEventBus() {
        requestData(false);
    }

    /**
     * 刷新任务的数据
     */
    public void refresh() {
        cusRecyclerViewData.startFresh();
    }

    /**
     * 获取未读任务的数量
     */
    public int loadTaskPage() {
        taskPage = UnreadCountCache.reservedCount;
        return taskPage;
    }
}
