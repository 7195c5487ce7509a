package com.talvoria.qtx.activity.main;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evroren.rxutil.rx.RxObserver;
import com.telbelix.main.tabs.MoreNewFragmentPresenter;
import com.telbelix.view.main.MoreFragmentChangeActivity;
import com.talvoria.qtx.activity.MainActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.main.adapter.MoreNewFragmentAdapter;
import com.talvoria.qtx.activity.main.divider.DividerDecoration;
import com.talvoria.qtx.base.BaseFragment;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppNameCache;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.BalanceUtil;
import com.talvoria.qtx.custom.tools.NetworkUtils;
import com.talvoria.qtx.custom.tools.UnreadCountCache;
import com.talvoria.qtx.custom.widget.CusChangeCompanyTopbar;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.MoreFragmentEditView;
import com.talvoria.qtx.custom.widget.recycler.manager.CusGridlayoutManager;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.event.RefreshAppListEvent;
import com.talvoria.qtx.event.RefreshTopBarEvent;
import com.talvoria.qtx.event.ReloadAppDataEvent;

/**
 * 更多应用 ----其他
 *
 */
public class MoreNewFragment extends BaseFragment implements CusRecyclerViewData.OnFreshAndLoadListener {
    @BindView(R.id.more_cus_lv)
    CusRecyclerViewData more_cus_lv;

    //顶部选择客户栏
    @BindView(R.id.group_top_bar)
    CusChangeCompanyTopbar commonTopBar;
    @BindView(R.id.cus_edit)
    MoreFragmentEditView cus_edit;

    private ExceptionView loadingDialog;

    MoreNewFragmentPresenter presenter;
    MoreNewFragmentAdapter adapter;
    int unreadCount;
    Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle saveInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_more_new, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new MoreNewFragmentPresenter(this);
        initList();
        ((MainActivity) mActivity).onTabCreated(3);
    }

    private void initList() {
        commonTopBar.setup(getActivity(), 3);

        loadingDialog = ExceptionView.create(mActivity, 10);
        loadingDialog.setMessage("刷新应用列表中...");
        adapter = new MoreNewFragmentAdapter(presenter.programs);
        CusGridlayoutManager layoutManager = new CusGridlayoutManager(mActivity, 4, adapter);
        layoutManager.setSpanSizeForType(17, 4);
        layoutManager.setSpanSizeForType(18, 1);
        layoutManager.setSpanSizeForType(19, 1);
        layoutManager.setSpanSizeForType(20, 4);
        more_cus_lv.setItemDecoration(new DividerDecoration(
                mActivity,
                DividerDecoration.getDefaultOrientation(),
                new ColorDrawable(Color.parseColor("#EFEFEF")),
                0,
                position -> {
                    if (position == 0)
                        return 0;
                    if (adapter.getItem(position) == null)
                        return 0;
                    if (adapter.getItem(position).getItemType() == 17)
                        return AppUtils.dpToPx(18.0F);
                    return 0;
                }));
        more_cus_lv.setOnFreshAndLoadListener(this);
        more_cus_lv.getmRecyclerView().getRecycledViewPool().setMaxRecycledViews(18, (int) (AppUtils.screenHeight * 1.0F / AppUtils.screenWidth) * 16);
        more_cus_lv.getmRecyclerView().getRecycledViewPool().setMaxRecycledViews(19, (int) (AppUtils.screenHeight * 1.0F / AppUtils.screenWidth) * 16);
        more_cus_lv.setAdapter(adapter, loadingDialog, layoutManager);
        more_cus_lv.startFresh();

        //禁止滑动回弹
        more_cus_lv.getmRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @OnClick(R.id.cus_edit)
    public void cus_edit() {
        MoreFragmentChangeActivity.start(getActivity());
    }

    @Override
    public void registerEventBus() {
        AppNameCache.getInstance().clearCache();
        AppNameCache.getInstance().postKqRefresh();
        loadingDialog.setMessage("刷新应用列表中...");
        commonTopBar.refreshView();
        checkAndRefresh(true);
    }

    public void autoRegisterEventBus() {
        more_cus_lv.setFinishLoading(true);
        BalanceUtil.getBalance(mActivity, AppEnvironment.getCurrentUser().getMrOrg().getId_())
                .subscribe(new RxObserver<BalanceUtil.BalanceInfo>() {
                    @Override
                    public void onNext(BalanceUtil.BalanceInfo bean) {
                        super.onNext(bean);
                        if (BalanceUtil.BalanceInfo.EMPTY_BEAN == bean) {
                            showClosedTip();
                        } else if ("4".equals(bean.getType())) {
                            showClosedTip();
                        } else {
                            showAppList();
                        }
                    }
                });
    }

    private void showAppList() {
        presenter.buildProgramList();
        if (AppUtils.isEmpty(presenter.programs)) {
            cus_edit.setVisibility(View.INVISIBLE);
            loadingDialog.setMessage("全部应用已关闭，您可联系您的企业管理员\n在企业管理平台开启这些功能");
        } else {
            cus_edit.setVisibility(View.VISIBLE);
        }
        unreadCount = UnreadCountCache.getTotalCount();
        adapter.setNewData(presenter.programs);
    }

    private void showClosedTip() {
        presenter.programs.clear();
        if (AppUtils.isEmpty(presenter.programs)) {
            loadingDialog.setMessage("全部应用已关闭，您可联系您的企业管理员\n在企业管理平台开启这些功能");
        }
        adapter.setNewData(presenter.programs);
    }

    @Override
    public void unregisterEventBus() {
        more_cus_lv.setFinishLoading(false);
        more_cus_lv.setLoadmoreEnable(false);
    }

    public void onLoadFailed() {
        cus_edit.setVisibility(View.INVISIBLE);
        if (NetworkUtils.isNetworkAvailable(mActivity)) {
            loadingDialog.setMessage("获取应用列表失败,请下拉重试");
        } else {
            loadingDialog.setMessage("目前网络连接不可用，请检查网络");
        }
        more_cus_lv.setFinishLoading(true);
        AppUtils.showToast(mActivity, mActivity.getString(R.string.auth_geterror));
    }

    public void onEvent(ReloadAppDataEvent event) {
        checkAndRefresh(false);
    }

    public void onEvent(RefreshAppListEvent event) {
        more_cus_lv.startFresh();
    }

    public void onEvent(RefreshTopBarEvent event) {
        handler.postDelayed(this::updateUnreadCount, 100L);
        commonTopBar.refreshView();
    }

    public void updateUnreadCount() {
        int totalCount = UnreadCountCache.getTotalCount();
        if (unreadCount != totalCount) {
            adapter.notifyItemRangeChanged(0, adapter.getItemCount() - 1);
            unreadCount = totalCount;
            AppLog.verbose("未读数有变化：" + unreadCount);
        } else {
            AppLog.verbose("未读数没有变化：" + unreadCount);
        }
    }

    private void checkAndRefresh(boolean showDialog) {
        presenter.loadAppData();//加载程序列表数据
        if (showDialog) {
            if (!AppUtils.isActivityAlive(mActivity)) {
                return;
            }

            if (AppEnvironment.tempDirName.equals(AppEnvironment.getInstance().getOpenId())) {
                return;
            }

            UnreadCountCache.refreshUnreadCounts(mActivity, new UnreadCountCache.RefreshCallback() {
                @Override
                public void onRefreshed() {
                    updateUnreadCount();
                }

                @Override
                public void onRefreshFailed() {
                }
            });
        }
    }
}
