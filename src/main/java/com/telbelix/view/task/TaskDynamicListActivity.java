/*
 * Shows a task's history of events as a paged list. The task id arrives as an intent extra set by
 * Companion.start, and the presenter fetches pages for that id. Results come back through
 * updateList, which marks the first and last items, or through showLoadError, which closes the
 * screen. A first-page load starts with no cursor, and each later load passes the last loaded
 * item's time as its starting point.
 */
package com.telbelix.view.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telbelix.model.TaskDynamicBean;
import com.telbelix.presenter.task.TaskDynamicListPresenter;
import com.telbelix.view.task.adapter.TaskDynamicAdapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TaskDynamicListActivity extends BaseActivity implements CusRecyclerViewData.OnFreshAndLoadListener {
   public static final TaskDynamicListActivity.Companion companion = new TaskDynamicListActivity.Companion();
   /**
    * This list is what the adapter shows after the first page arrives, and updateList sets its
    * first and end flags in place.
    */
   private ArrayList<TaskDynamicBean> taskList = new ArrayList<>();
   /**
    * Empty list the adapter is built with, shown until the first page replaces it.
    */
   public ArrayList<TaskDynamicBean> listData;
   public TaskDynamicAdapter adapter;
   private String taskId;
   private HashMap viewCache;
   public TaskDynamicListPresenter presenter;

   /**
    * With init true the first page is requested with a null cursor. With false the next page is
    * requested, and at least one item must already be loaded, because its time becomes the cursor:
    * a last item with time 1700 sends "1700".
    */
   private final void loadData(boolean init) {
      String min;
      if (init) {
         min = null;
      } else {
         // load more: continue from the time of the last loaded item
         min = String.valueOf(taskList.get(taskList.size() - 1).getTime_());
      }

      this.presenter.loadDynamics(this.taskId, min, init);
   }

   private final void initView() {
      CusTopBar topBar = (CusTopBar) this.getView(R.id.top);
      topBar.applyStyle(CusTopBar.TopBarStyle.LIGHT);
      topBar.setTitle("\u4efb\u52a1\u52a8\u6001");
      this.fixStatusBarHeight(R.id.v_status_bg);
      this.listData = new ArrayList<>();
      // The adapter starts on listData, and the first updateList call with bInit true swaps in
      // taskList through setNewData.
      this.adapter = new TaskDynamicAdapter(R.layout.item_task_dynamic_state, (List) this.listData);
      CusRecyclerViewData recyclerView = (CusRecyclerViewData) this.getView(R.id.cus_rv);
      recyclerView.setAdapter(this.adapter);
      recyclerView = (CusRecyclerViewData) this.getView(R.id.cus_rv);
      recyclerView.setOnFreshAndLoadListener(this);
      ((CusRecyclerViewData) this.getView(R.id.cus_rv)).setItemDecoration(ViewUtils.createPlainItemDecoration(this.mContext));
      ((CusRecyclerViewData) this.getView(R.id.cus_rv)).startFresh();
      ((CusRecyclerViewData) this.getView(R.id.cus_rv)).setOnItemClickListener(new ItemClickListener());
   }

   private final void initTaskId() {
      String id = this.getIntent().getStringExtra("taskId");
      this.taskId = id;
   }

   /**
    * Caches findViewById results by id, so the repeated cus_rv lookups search the view tree once.
    * A null result is stored as well, but because it reads back as null it is searched for again
    * on the next call.
    */
   public View getView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View) this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   /**
    * Shows a fixed toast and finishes the activity, so a failed load closes this screen.
    */
   public final void showLoadError() {
      AppUtils.showToast(this.mContext, "\u6570\u636e\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5");
      this.finish();
   }

   /**
    * bInit replaces the list; otherwise the page is appended. Example: with 10 items loaded and 5
    * arriving, item 9 loses its end flag and is redrawn, the 5 items are added, and item 14 gets
    * the end flag and is redrawn.
    */
   public final void updateList(List<TaskDynamicBean> list, boolean bInit) {
      if (bInit) {
         this.taskList.clear();
         this.taskList.addAll(list);
         if (this.taskList.size() > 0) {
            this.taskList.get(0).setFirst(true);
            this.taskList.get(this.taskList.size() - 1).setEnd(true);
         }

         this.adapter.setNewData((List) this.taskList);
      } else {
         if (this.taskList.size() > 0) {
            this.taskList.get(0).setFirst(true);
            this.taskList.get(this.taskList.size() - 1).setEnd(false);
         }

         this.adapter.notifyItemChanged(this.taskList.size() - 1);
         // addData appends to the adapter's list, which is taskList once setNewData has run, so
         // the size used below already counts the new page.
         this.adapter.addData(list);
         if (this.taskList.size() > 0) {
            this.taskList.get(this.taskList.size() - 1).setEnd(true);
            this.adapter.notifyItemChanged(this.taskList.size() - 1);
         }
      }

      // An empty page passes false to setFinishLoading, and any non-empty page passes true.
      if (list.isEmpty()) {
         ((CusRecyclerViewData) this.getView(R.id.cus_rv)).setFinishLoading(false);
      } else {
         ((CusRecyclerViewData) this.getView(R.id.cus_rv)).setFinishLoading(true);
      }
   }

   @Override
   public void registerEventBus() {
      // Calling this reloads the first page, while unregisterEventBus below loads the next page.
      this.loadData(true);
   }

   @Override
   public void unregisterEventBus() {
      this.loadData(false);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // Assigned before super.onCreate, so the base class already sees false during its own setup.
      this.needFixActivityHeight = false;
      super.onCreate(savedInstanceState);
      // The task id is read and the presenter built before initView, so both exist before the list
      // starts refreshing.
      this.initTaskId();
      this.presenter = new TaskDynamicListPresenter(this);
      this.initActivity(R.layout.activity_task_dynamic_list, false);
      this.initView();
   }

   public static final class Companion {
      private Companion() {
      }

      /**
       * Stores taskId under the same "taskId" key that initTaskId later reads back from the
       * intent.
       */
      public final void start(Context context, String taskId) {
         Intent intent = new Intent(context, TaskDynamicListActivity.class);
         intent.putExtra("taskId", taskId);
         context.startActivity(intent);
      }
   }
}
