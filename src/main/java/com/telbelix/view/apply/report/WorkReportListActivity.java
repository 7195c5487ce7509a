package com.telbelix.view.apply.report;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telbelix.report.WorkReportListPresenter;
import com.telbelix.view.apply.report.adapter.WorkReportListAdapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.report.CreateWorkReportActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.misc.Prefs;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.UnreadCountCache;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.CommonRbWithUnderLine;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.common.ScrollHider;
import com.talvoria.qtx.custom.widget.recycler.DividerItemDecoration;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.model.report.MyReportBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 工作汇报列表
 */
public class WorkReportListActivity extends BaseActivity implements CusRecyclerViewData.OnFreshAndLoadListener {

    WorkReportListPresenter presenter;

    @BindView(R.id.cusRecyclerViewData)
    CusRecyclerViewData cusRecyclerViewData;
    @BindView(R.id.cusTopBar)
    CusTopBar cusTopBar;
    @BindView(R.id.rb_my_report)
    CommonRbWithUnderLine rb_my_report;
    @BindView(R.id.rb_receive_report)
    CommonRbWithUnderLine rb_receive_report;
    @BindView(com.evroren.rxutil.R.id.top)
    RadioGroup top;
    @BindView(R.id.ll_search_fake)
    LinearLayout llSearchFake;
    @BindView(R.id.top_view)
    RelativeLayout topView;
    RecyclerView recyclerView;
    WorkReportListAdapter adapter;
    @BindView(R.id.tv_search_fake)
    TextView tvSearchFake;
    @BindView(R.id.red_point)
    View red_point;

    //遮罩相关
    private final String maskKey = "WorkReportActivity_Mask_1";
    Prefs maskPrefs;
    @BindView(R.id.mask_arrow_my)
    ImageView maskArrowMy;
    @BindView(R.id.tv_mask_my)
    TextView tvMaskMy;
    @BindView(R.id.mask_arrow_receive)
    ImageView maskArrowReceive;
    @BindView(R.id.tv_mask_receiver)
    TextView tvMaskReceiver;
    @BindView(R.id.mask_view)
    RelativeLayout maskView;
    @BindView(R.id.tv_mask_2)
    View tv_mask_2;
    @BindView(R.id.img_mask_2)
    View img_mask_2;

    /**
     * Set to 1 for the my-reports tab and 2 for the received tab. It stays 0 until onCreate reads
     * the intent.
     */
    int reportType = 0;

    public WorkReportListAdapter getAdapter() {
        return adapter;
    }

    /**
     * 更新红点
     */
    public void updateRedPoint(List<MyReportBean> list) {
        // The red point only tracks the received tab. It is visible when that tab's first item has
        // a negative read time and invisible otherwise, including for an empty list. On the other
        // tab it is left unchanged.
        if (top.getCheckedRadioButtonId() == R.id.rb_receive_report)
            red_point.setVisibility(!AppUtils.isEmpty(list) && list.get(0).getRead_time_() < 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 完成加载
     */
    public void finishLoading(boolean isRefresh) {
        // A refresh ends normally, and a failed load-more is shown as a loading error.
        if (isRefresh)
            cusRecyclerViewData.setFinishLoading(true);
        else
            cusRecyclerViewData.setFinishLoadingError();
    }

    /**
     * 展示数据
     */
    public void onDataLoaded(boolean isFirstLoad, List<MyReportBean> list) {
        if (isFirstLoad) {
            updateRedPoint(list);
            adapter.setNewData(list);
        } else
            adapter.addData(list);
        // An empty page passes false.
        cusRecyclerViewData.setFinishLoading(!AppUtils.isEmpty(list));
    }

    /**
     * 请求数据
     */
    private void requestReports(boolean isFirstLoad) {
        // If no tab is checked, nothing is requested.
        if (top.getCheckedRadioButtonId() == R.id.rb_my_report)
            presenter.refresh(isFirstLoad);
        else if (top.getCheckedRadioButtonId() == R.id.rb_receive_report)
            presenter.loadMore(isFirstLoad);
    }

    /**
     * 根据选中的标签更新搜索提示
     */
    private void updateSearchHint(int checkedId) {
        switch (checkedId) {
            case R.id.rb_my_report:
                tvSearchFake.setHint("搜索工作汇报名称");
                break;
            case R.id.rb_receive_report:
                tvSearchFake.setHint("搜索发起人、工作汇报名称");
                break;
        }
    }

    // 切换标签时清空列表并重新加载
    RadioGroup.OnCheckedChangeListener checkedListener = (group, checkedId) -> {
        // The list is cleared first, so items from the previous tab never show while the new tab
        // loads. An id other than the two tabs leaves reportType unchanged.
        adapter.setNewData(new ArrayList<>());
        switch (checkedId) {
            case R.id.rb_my_report:
                reportType = 1;
                break;
            case R.id.rb_receive_report:
                reportType = 2;
                break;
        }
        adapter.setReportType(reportType);
        updateSearchHint(checkedId);
        cusRecyclerViewData.startFresh();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_work_report_list, false);
        // Falls back to the my-reports tab when the caller passes no flag.
        reportType = getIntent().getIntExtra("flag", 1);
        presenter = new WorkReportListPresenter(this);
        cusTopBar.applyStyle(CusTopBar.TopBarStyle.LIGHT);
        cusTopBar.setMenuIcon(true, R.drawable.top_bar_add_white, view -> startActivity(new Intent(mContext, CreateWorkReportActivity.class)));

        // Transition names exist only from API 21. This bar is handed to the search screen in
        // toSearch.
        if (Build.VERSION.SDK_INT >= 21) {
            llSearchFake.setTransitionName("SEARCH_BAR_CONTENT");
        }

        // 调整statusView的高度
        View v_status_bg = findViewById(R.id.v_status_bg);
        v_status_bg.getLayoutParams().height = getStatusBarHeight();
        v_status_bg.requestLayout();

        new ScrollHider(topView, cusRecyclerViewData.getmRecyclerView());
        recyclerView = cusRecyclerViewData.getmRecyclerView();
        // A blank header of 156.7dp, the same offset given to the refresh progress, keeps the
        // first item and the spinner below that space.
        int topHeight = AppUtils.dpToPx(156.7f);
        View headerView = new View(mContext);
        headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topHeight));

        // 设置进度条的位置
        cusRecyclerViewData.setProgressViewOffset(topHeight);

        // 设置item的间距
        cusRecyclerViewData.setItemDecoration(new DividerItemDecoration(mContext, 1, new ColorDrawable(Color.TRANSPARENT), AppUtils.dpToPx(5.3f)));
        adapter = new WorkReportListAdapter(R.layout.item_report_list, new ArrayList<>());
        adapter.isFirstOnly(true);
        adapter.setHeaderView(headerView);
        adapter.openLoadAnimation(3);
        ExceptionView view = ExceptionView.create(mContext, 1);

        //工作汇报
        boolean hasReportMessage = UnreadCountCache.formCpCount > 0;
        layoutRedPoint();
        red_point.setVisibility(hasReportMessage ? View.VISIBLE : View.INVISIBLE);

        // Unread received reports override the tab requested by the intent.
        if (hasReportMessage) reportType = 2;

        if (reportType == 1)
            rb_my_report.setChecked(true);
        else if (reportType == 2)
            rb_receive_report.setChecked(true);

        adapter.setReportType(reportType);
        updateSearchHint(top.getCheckedRadioButtonId());
        // The listener is attached only after the initial tab is checked. That first check
        // therefore neither clears the list nor starts a second refresh, and startFresh below
        // loads once.
        top.setOnCheckedChangeListener(checkedListener);

        // 刷新控制
        cusRecyclerViewData.setOnFreshAndLoadListener(this);
        cusRecyclerViewData.setAdapter(adapter, view);
        cusRecyclerViewData.startFresh();

        // 检查蒙版
        maskPrefs = Prefs.get(mContext, "masks");
        // The guide mask shows only once. Storing 1 keeps it from showing again.
        if (maskPrefs.getInt(maskKey, 0) != 1) {
            showMaskGuide();
            maskPrefs.putInt(maskKey, 1);
        }

        showHelp("工作汇报");
    }

    @Override
    public void registerEventBus() {
        requestReports(true);
    }

    @Override
    public void unregisterEventBus() {
        requestReports(false);
    }

    @OnClick(R.id.ll_search_fake)
    void toSearch() {
        WorkReportSearchActivity.start(mContext, reportType, llSearchFake);
    }

    @OnClick(R.id.mask_view)
    void maskView() {
        // The guide has two steps. The first tap swaps the tab hints for the second hint, and the
        // next tap hides the mask.
        if (tv_mask_2.getVisibility() == View.GONE) {
            maskArrowMy.setVisibility(View.GONE);
            tvMaskMy.setVisibility(View.GONE);
            tvMaskReceiver.setVisibility(View.GONE);
            maskArrowReceive.setVisibility(View.GONE);
            img_mask_2.setVisibility(View.VISIBLE);
            tv_mask_2.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
        }
    }

    private void showMaskGuide() {
        // The widths are measured here because the views have not been laid out yet during
        // onCreate.
        int arrowWidth = AppUtils.measureWidth(maskArrowMy);
        int textWidthMy = AppUtils.measureWidth(tvMaskMy);
        int textWidthReceive = AppUtils.measureWidth(tvMaskReceiver);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) maskArrowMy.getLayoutParams();
        // Centers the arrow in the left half of the screen. With a 1080px screen and a 60px arrow,
        // the left margin is (540 - 60) / 2 = 240. The received-tab hints mirror this with a right
        // margin.
        layoutParams.setMargins((AppUtils.screenWidth / 2 - arrowWidth) / 2, AppUtils.dpToPx(90), 0, 0);

        layoutParams = (RelativeLayout.LayoutParams) maskArrowReceive.getLayoutParams();
        layoutParams.setMargins(0, AppUtils.dpToPx(90), (AppUtils.screenWidth / 2 - arrowWidth) / 2, 0);

        layoutParams = (RelativeLayout.LayoutParams) tvMaskMy.getLayoutParams();
        layoutParams.setMargins((AppUtils.screenWidth / 2 - textWidthMy) / 2, 0, 0, 0);

        layoutParams = (RelativeLayout.LayoutParams) tvMaskReceiver.getLayoutParams();
        layoutParams.setMargins(0, 0, (AppUtils.screenWidth / 2 - textWidthReceive) / 2, 0);

        maskView.setVisibility(View.VISIBLE);
    }

    /**
     * 调整红点的位置
     */
    private void layoutRedPoint() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) red_point.getLayoutParams();
        // This equals screenWidth minus 50dp. For example, 1080px at density 3 gives 1080 - 150 =
        // 930.
        int start = AppUtils.screenWidth - AppUtils.dpToPx(80) + AppUtils.dpToPx(40) - AppUtils.dpToPx(10);
        layoutParams.setMargins(start, AppUtils.dpToPx(8f), 0, 0);
        red_point.requestLayout();
    }
}
