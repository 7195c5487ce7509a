/*
 * Shows the user's pending items in a list with two tabs. The tab chosen at start comes from the
 * "flag" extra that createIntent sets. Changing tabs sets the adapter mode and starts a refresh.
 * The refresh and load-more callbacks pass through loadData to WaitDealPresenter, which reports
 * back through showData and showFinishLoading.
 */
package com.telbelix.view.board;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.telbelix.holder.ErrandStatusParams;
import com.telbelix.model.WaitDealBean;
import com.telbelix.presenter.board.WaitDealPresenter;
import com.telbelix.view.board.adapter.WaitDealAdapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.common.CusTabView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.recycler.DividerItemDecoration;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class WaitDealActivity extends BaseActivity implements CusRecyclerViewData.OnFreshAndLoadListener {

  WaitDealPresenter presenter;
  WaitDealAdapter adapter;
  @BindView(com.evroren.rxutil.R.id.top) CusTabView top;
  @BindView(R.id.topView) RelativeLayout topView;
  @BindView(R.id.cusRecyclerViewData) CusRecyclerViewData cusRecyclerViewData;
  @BindView(R.id.cusTopBar) CusTopBar cusTopBar;

  RecyclerView recyclerView;

  /**
   * The selectType value is read back in initView. Index 0 selects the first tab, and any other
   * value selects the second.
   */
  public static Intent createIntent(Context context, int selectType) {
    Intent intent = new Intent(context, WaitDealActivity.class);
    intent.putExtra("flag", selectType);
    return intent;
  }

  /**
   * Tab 0 calls loadDeals with 1, and any other index calls refreshDeals with 2. The isFirst flag
   * is passed through unchanged, and showData later uses it to decide whether to replace the list
   * or append to it.
   */
  private void loadData(boolean isFirst) {
    if (tabIndex == 0) {
      presenter.loadDeals(isFirst, 1);
    } else {
      presenter.refreshDeals(isFirst, 2);
    }
  }

  private void initView() {
    cusTopBar.setTitle("待处理");

    // 判断切换分类是哪个从外部传进来的
    tabIndex = getIntent().getIntExtra("flag", 0);

    presenter = new WaitDealPresenter(this);
    recyclerView = cusRecyclerViewData.getmRecyclerView();
    cusRecyclerViewData.setItemDecoration(
        new DividerItemDecoration(mContext, 1, new ColorDrawable(0),
            AppUtils.dpToPx(5.3f)));

    // The list starts empty and is filled by showData.
    adapter = new WaitDealAdapter(R.layout.item_wait_deal,new ArrayList<>());
    adapter.openLoadAnimation(3);

    ExceptionView exceptionView = ExceptionView.create(mContext, 1);

    // A LinkedHashMap keeps insertion order, so the tabs appear in this order. A null value means
    // the tab has no sub-items.
    tabs.put("申请未处理", null);
    tabs.put("邀请未处理", null);

    top.setTabStyle(CusTabView.TabStyle.GREY);

    top.setTabs(tabs);

    // The adapter mode and the highlighted tab both come from tabIndex, so the first load matches
    // the visible tab. The change listener is attached last, after the initial selection has been
    // made.
    adapter.setMode(tabIndex);
    top.selectTab(tabIndex == 0 ? "申请未处理" : "邀请未处理", "");

    cusRecyclerViewData.setOnFreshAndLoadListener(this);
    cusRecyclerViewData.setAdapter(adapter, exceptionView);

    top.setPopTitleBg(new ColorDrawable(Color.parseColor("#42c1ff")));
    top.setOnTabChangeListener(tabChangeListener);
  }

  /**
   * These fields are declared below initView but are initialised when the object is constructed,
   * so they already exist when onCreate calls initView.
   */
  LinkedHashMap<String, List<String>> tabs = new LinkedHashMap<>();
  int tabIndex = 0;

  CusTabView.OnTabChangeListener tabChangeListener = new CusTabView.OnTabChangeListener() {
    @Override public void onTabChanged(String firstItem, String itemAction) {
      // A label that matches neither case leaves tabIndex unchanged, and the list still refreshes.
      switch (firstItem) {
        case "申请未处理":
          tabIndex = 0;
          break;
        case "邀请未处理":
          tabIndex = 1;
          break;
      }
      adapter.setMode(tabIndex);
      cusRecyclerViewData.startFresh();
    }
  };

  public WaitDealAdapter getAdapter8() {
    return adapter;
  }

  public void showFinishLoading(boolean isMoreData) {
    if (isMoreData) {
      cusRecyclerViewData.setFinishLoading(true);
    } else {
      cusRecyclerViewData.setFinishLoadingError();
    }
  }

  /**
   * A first page replaces the list, and any later page is appended. For example, an empty later
   * page calls setFinishLoading(false).
   */
  public void showData(boolean isFirst, List<WaitDealBean> data) {
    if (isFirst) {
      adapter.setNewData(data);
    } else {
      adapter.addData(data);
    }

    cusRecyclerViewData.setFinishLoading(!AppUtils.isEmpty(data));
  }

  /**
   * Starts a fresh load of the first page and turns on the item buttons.
   */
  @Override public void registerEventBus() {
    adapter.setShowButtons(true);
    loadData(true);
  }

  /**
   * Loads the next page for the current tab.
   */
  @Override public void unregisterEventBus() {
    loadData(false);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    // This flag is set before super.onCreate() runs.
    needFixActivityHeight = false;
    super.onCreate(savedInstanceState);
    initActivity(R.layout.activity_wait_deal, true);
    initView();
  }

  /**
   * A delivered ErrandStatusParams event reloads the list.
   */
  public void onEvent(ErrandStatusParams event) {
    cusRecyclerViewData.startFresh();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The list refreshes every time the screen returns to the foreground, as well as on the first
    // start.
    cusRecyclerViewData.startFresh();
  }
}
