/*
 * Drives the main message screen: a top bar, a network error banner, a prompt for users without an
 * avatar, a paged message view with a sliding tab strip, and an editable grid of tabs. A connected
 * network status starts the load chain: checkAppPermissions, then initView2, then reloadTabModel,
 * which builds the tab grid through loadTabData and then calls checkBalance, whose updatePager
 * decides whether loadTabs builds the pager. The onEvent handlers react to network changes, drag
 * toggles, tab edit mode, org switching and company list changes. The tabModel field is shared by
 * the grid adapter, the span lookup and the touch callbacks, so it must be replaced before a grid
 * is rebuilt on it.
 */
package com.talvoria.qtx.activity.main;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.talvoria.qtx.activity.MainActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.main.adapter.MainMessagePagerAdapter;
import com.talvoria.qtx.activity.main.adapter.MainMessageTabAdapter;
import com.talvoria.qtx.activity.main.tab.MainMessageTabManager;
import com.talvoria.qtx.activity.secretary.message.SecretaryMsgDb;
import com.talvoria.qtx.activity.setting.ModifyUserInfoSettingActivity;
import com.talvoria.qtx.activity.user.LoginActivity;
import com.talvoria.qtx.event.NetworkEvent;
import com.talvoria.qtx.event.OrgListUpdatedEvent;
import com.talvoria.qtx.event.OrgChangedEvent;
import com.talvoria.qtx.event.PagerCanDragEvent;
import com.talvoria.qtx.event.PagerCannotDragEvent;
import com.talvoria.qtx.event.TabEditToggleEvent;
import com.talvoria.qtx.event.TabEditFinishedEvent;
import com.talvoria.qtx.event.PositionTitleEvent;
import com.talvoria.qtx.event.MainRefreshEvent;
import com.talvoria.qtx.event.CompanyListChangedEvent;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.base.BaseFragment;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.BalanceUtil;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.AuthManager;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.widget.CusChangeCompanyTopbar;
import com.talvoria.qtx.custom.widget.common.CusPagerSlidingTabStrip;
import com.talvoria.qtx.dialog.ActionFragmentDialog;
import com.talvoria.qtx.dialog.ChangeCompanyFragment;
import com.talvoria.qtx.gesture.RecyclerTouchListener;
import com.talvoria.qtx.model.ChangeCompanyBean;
import com.talvoria.qtx.model.LoginUserBean;
import com.talvoria.qtx.model.OrgInfo;
import com.talvoria.qtx.model.main.MainMessageTabBean;
import com.talvoria.qtx.receiver.NetStatusManager;
import com.talvoria.qtx.parse.ApiResponse;
import com.talvoria.qtx.parse.DataResponse;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageFragment extends BaseFragment {

    private static String TAG = "MessageFragment";

    /**
     * Set true in onResume and when the fragment is shown, false in onPause and when it is hidden.
     */
    boolean visible = true;  // 是否在主页，可以看到

    @BindView(R.id.top_bar)
    CusChangeCompanyTopbar cusChangeCompanyTopbar;

    @BindView(R.id.company_shortname)
    TextView company_shortname;

    @BindView(R.id.img_right)
    ImageView img_right;

    @BindView(R.id.rc_tabs)
    RecyclerView rc_tabs;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.tabs)
    CusPagerSlidingTabStrip tabs;

    @BindView(R.id.img_add)
    ImageView img_add;

    @BindView(R.id.img_right_change_company)
    ImageView img_right_change_company;

    @BindView(R.id.rl_edit_tab)
    RelativeLayout rl_edit_tab;

    @BindView(R.id.rl_no_head)
    RelativeLayout no_head;

    /**
     * Null until loadTabs first succeeds; updatePager uses that null to choose between building
     * the pager and notifying the current page.
     */
    private MainMessagePagerAdapter pagerAdapter;
    /**
     * Kept so setupTabGrid can detach the previous helper before attaching a new one, otherwise
     * every grid rebuild would add another drag handler to rc_tabs.
     */
    private ItemTouchHelper itemTouchHelper;
    /**
     * Kept for the same reason as itemTouchHelper: the old listener is removed before a new one is
     * added, so one long press is handled once.
     */
    private RecyclerView.OnItemTouchListener tabTouchListener;

    /**
     * Static, so it is shared by every instance; switchOrg sets it from the matching org and sends
     * it as toOpenId. With no match it keeps its previous value.
     */
    public static String currentOpenId = "";

    /**
     * Finds orgId in the current user's org list, stores that org's open id and org id locally,
     * then asks the server to change org. If several entries share orgId the last one wins, as the
     * loop does not stop. With no match the request still goes out with the previous
     * currentOpenId. A current user must exist, or the loop fails at once.
     */
    public static void switchOrg(Context context, String orgId) {
        for (OrgInfo orgInfo : AppEnvironment.getCurrentUser().getOrgInfo()) {
            if (orgInfo.getOrgId().equals(orgId)) {
                currentOpenId = orgInfo.getOpenId();
                AppEnvironment.getInstance().setOpenId2(String.valueOf(currentOpenId));
                // This local id is set before the request; onSuccess later replaces the whole org
                // object, while the error and failure paths leave this id in place.
                AppEnvironment.getCurrentUser().getMrOrg().setId_(orgInfo.getOrgId());
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("toOpenId", String.valueOf(currentOpenId));
        HttpManager.getPrimaryService().requestWithContext(context, UrlConfig.getAppUrl("changeOrg"), map, new ResultCallback() {
            @Override
            public void onError(String e) {
                AppLog.error(TAG, e);
            }

            @Override
            public void onSuccess(String response) {
                ApiResponse apiResponse = new ApiResponse(response);
                // For these two data strings, or any other failure, the server gives no org data.
                // The user, the open id and the listeners are left as they were.
                if ("no orginfo".equals(apiResponse.getDataString()) || "no join".equals(apiResponse.getDataString())
                        || !apiResponse.isSuccess()) {
                    AppLog.error(TAG, apiResponse.getBean().getMsg());
                    return;
                }
                // parseData returns an Object that is cast to the bean; its org info, member info
                // and setting then replace the current user's values.
                ChangeCompanyBean changeCompanyBean = (ChangeCompanyBean) apiResponse.parseData(ChangeCompanyBean.class);
                AppEnvironment.getInstance().setOpenId2(String.valueOf(MessageFragment.currentOpenId));
                AppEnvironment.getCurrentUser().setMrOrg(changeCompanyBean.getOrgInfo()); //结构体相同直接替换
                AppEnvironment.getCurrentUser().setCurrentMemberInfo(changeCompanyBean.getCurrentMemberInfo());
                AppEnvironment.getCurrentUser().setCurrentSetting(changeCompanyBean.getCurrentSetting());
                // Posted only after all three user fields are set, so listeners already read the
                // new org.
                EventBus.getDefault().post(new OrgChangedEvent());
            }
        });
    }

    @BindView(R.id.tv_connect_errormsg)
    public TextView errorText;

    @BindView(R.id.rl_error_item)
    public RelativeLayout errorItem;

    /**
     * Time in ms of the last accepted img_add click; it starts at 0, so the first click always
     * passes the 500 ms test.
     */
    long lastClickTime;
    /**
     * Replaced by reloadTabModel. The adapter built in setupTabGrid keeps the instance it was
     * given, while the span lookup and the touch callbacks read this field each time they run.
     */
    MainMessageTabManager tabModel = new MainMessageTabManager();

    /**
     * Sets up the top bar, then, unless the bundle flags isConflict, offers the guide and applies
     * the current network state, which is what starts tab loading.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        back.setVisibility(View.INVISIBLE);
        cusChangeCompanyTopbar.setup(getActivity(), 1);

        // A saved bundle with isConflict true stops here, so no guide is shown and no
        // network-driven loading happens.
        if (bundle != null && bundle.getBoolean("isConflict", false)) return;

        // isFirstShow receives showGuide as a callback; the direct call below happens only when it
        // returns true and envIndex is 1.
        boolean firstShow = ((MainActivity) mActivity).isFirstShow(1, () -> showGuide());
        if (firstShow && UrlConfig.envIndex == 1) {
            showGuide();
        }

        // Runs the current network status through the same handler the event uses, so the first
        // load does not wait for a status change.
        onEvent(NetStatusManager.getInstance().getNetworkStatus());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup c, Bundle b) {
        View view = inflater.inflate(R.layout.fragment_main_message, c, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Returns early when the activity is gone or the view is not created, since the bound views
     * below would be unusable. When connected it hides the banner, shows the avatar prompt only
     * when the head pic path equals the default one, and checks permissions; when offline it shows
     * the banner and hides the prompt.
     */
    public void onEvent(NetworkEvent event) {
        if (!AppUtils.isActivityAlive(getActivity())) return;
        if (getView() == null) return;
        if (event.getConnected()) {
            LoginUserBean loginUser = LoginActivity.loadLoginUser();
            errorItem.setVisibility(View.GONE);
            if (loginUser.getUserInfo().getHead_pic_().equals("/headPic/default.png")) {
                no_head.setVisibility(View.VISIBLE);
            } else {
                no_head.setVisibility(View.GONE);
            }
            // Each reconnect runs the whole load chain again, rebuilding the tab model, the grid
            // and possibly the pager.
            checkAppPermissions();
        } else {
            errorItem.setVisibility(View.VISIBLE);
            no_head.setVisibility(View.GONE);
        }
    }


    public void onEvent(PagerCanDragEvent e) {
        tabs.enableDrag();
    }

    public void onEvent(PagerCannotDragEvent e) {
        tabs.disableDrag();
    }

    /**
     * Flips edit mode; the null holder makes updateTabItem refresh the whole grid.
     */
    public void onEvent(TabEditToggleEvent e) {
        updateTabItem(!tabModel.editing, null, -1);
    }

    /**
     * Ignored when the editor panel is already hidden, so a repeated event does not reload tabs.
     * Otherwise it animates the panel out, leaves edit mode and rebuilds the pager with loadTabs.
     */
    public void onEvent(TabEditFinishedEvent e) {
        if (rl_edit_tab.getVisibility() == View.GONE) return;
        ViewUtils.animateGroupChanges((ViewGroup) getView());
        rl_edit_tab.setVisibility(View.GONE);
        updateTabItem(false, null, -1);
        loadTabs();
    }

    /**
     * Only events for position 1 act: the company list is refreshed and the org is switched by the
     * event title.
     */
    public void onEvent(PositionTitleEvent event) {

        if (event.getPosition() != 1) return;

        updateCompanyList();
        ChangeCompanyFragment.switchOrg(event.getTitle(), getActivity(), null);

    }

    public void onEvent(CompanyListChangedEvent event) {
        updateCompanyList();
    }

    /**
     * autoRegisterEventBus here only refreshes the top bar; checkBalance then may build the pager
     * or notify its current page.
     */
    public void onEvent(MainRefreshEvent event) {
        autoRegisterEventBus();
        checkBalance();
        tabs.disableDrag();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Without a current user nothing changes, not even visible.
        if (AppEnvironment.getCurrentUser() == null) {
            AppLog.error("getLoginUserBean is null\uff0cMessageFragemtn onHiddenChanged stop");
            return;
        }
        if (!hidden) {
            visible = true;
            autoRegisterEventBus();
        } else {
            visible = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a current user the method returns early, so visible keeps its old value.
        if (AppEnvironment.getCurrentUser() == null) {
            AppLog.error("getLoginUserBean is null\uff0cMessageFragment onResume stop");
            return;
        }
        visible = true;

        // Same avatar test as the connected network path, so the prompt is checked again each time
        // the fragment resumes, such as after returning from setting_head's screen.
        if (LoginActivity.loadLoginUser().getUserInfo().getHead_pic_().equals("/headPic/default.png")) {
            no_head.setVisibility(View.VISIBLE);
        } else {
            no_head.setVisibility(View.GONE);
        }
    }

    /**
     * Only refreshes the top bar view.
     */
    public void autoRegisterEventBus() {
        cusChangeCompanyTopbar.refreshView();
    }

    /**
     * Does nothing when the grid is already in the requested mode. With a holder, every item but
     * the long-pressed one is notified and its close button is set directly on the holder; e.g.
     * position 2 of 5 items notifies range (0, 2) for items 0 and 1, then (3, 2) for items 3 and
     * 4, and for position 4 the second call is skipped. Without a holder the whole grid is
     * refreshed.
     */
    public void updateTabItem(boolean canDelete, RecyclerView.ViewHolder itemViewHolder, int position) {
        if (tabModel.editing == canDelete) return;
        tabModel.editing = canDelete;
        if (itemViewHolder != null) {
            rc_tabs.getAdapter().notifyItemRangeChanged(0, position);
            if (position != rc_tabs.getAdapter().getItemCount() - 1) {
                rc_tabs.getAdapter().notifyItemRangeChanged(position + 1, rc_tabs.getAdapter().getItemCount() - position - 1);
            }
            // The close button shows only in edit mode and only on a tab that can move.
            if (tabModel.editing && tabModel.tabs.get(position).isCanMove()) {
                ((MainMessageTabAdapter.TabViewHolder) itemViewHolder).closeButton.setVisibility(View.VISIBLE);
            } else {
                ((MainMessageTabAdapter.TabViewHolder) itemViewHolder).closeButton.setVisibility(View.GONE);
            }
        } else {
            rc_tabs.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Builds a four-column grid where a tab with a subtitle fills a whole row and any other tab
     * one cell, then replaces the drag helper and the long-press listener. Dragging starts only
     * from a long press on an in-use, movable tab.
     */
    private void setupTabGrid(List<MainMessageTabBean> data) {
        MainMessageTabAdapter tabAdapter = new MainMessageTabAdapter(mActivity, data, tabModel);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Indexes tabModel.tabs, not the data list passed in, so both are expected to line
                // up by position.
                if (TextUtils.isEmpty(tabModel.tabs.get(i).getSubTitle())) {
                    return 1;
                } else {
                    return 4;
                }
            }
        });

        rc_tabs.setLayoutManager(gridLayoutManager);
        rc_tabs.setAdapter(tabAdapter);
        // The old helper is detached first; two helpers on one view would both handle the same
        // drag.
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
        }
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int dragFlags;
                int swipeFlags;
                // rc_tabs always gets a GridLayoutManager above, so drags go in all four
                // directions and swiping is off.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    swipeFlags = 0;
                } else {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
                }
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // Refuses a move onto a tab that cannot move. Otherwise the list is changed, the
                // order saved and the adapter told; e.g. moving 1 to 3 in [A,B,C,D,E] removes B to
                // give [A,C,D,E], then inserts it at 3 to give [A,C,D,B,E].
                int sourcePosition = source.getAdapterPosition();
                int targetPosition = target.getAdapterPosition();
                if (!tabModel.tabs.get(targetPosition).isCanMove()) return false;
                MainMessageTabBean tab = tabModel.tabs.remove(sourcePosition);
                tabModel.tabs.add(targetPosition, tab);
                tabModel.saveSequence();
                tabAdapter.notifyItemMoved(sourcePosition, targetPosition);
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            // Dragging starts only through the startDrag call in onItemLongClick.
            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
            }


            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
            }

        });

        itemTouchHelper.attachToRecyclerView(rc_tabs);
        // Removing the previous listener first keeps one long press from being handled twice after
        // a rebuild.
        if (tabTouchListener != null) {
            rc_tabs.removeOnItemTouchListener(tabTouchListener);
        }
        rc_tabs.addOnItemTouchListener(tabTouchListener = new RecyclerTouchListener(rc_tabs) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder viewHolder, int position) {
                super.onItemLongClick(viewHolder, position);
                if (tabModel.tabs.get(position).isInUse()) {
                    updateTabItem(true, viewHolder, position);
                    Vibrator vib = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
                    vib.vibrate(70L);

                    // only movable tabs can be dragged
                    if (tabModel.tabs.get(position).isCanMove()) {
                        itemTouchHelper.startDrag(viewHolder);
                    }
                }
            }
        });
    }

    /**
     * Both steps touch bound views, so they run only when the activity is alive and the view
     * exists; otherwise the state is logged.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView2() {
        if (AppUtils.isActivityAlive(getActivity()) && getView() != null) {
            updateAddButton();
            reloadTabModel();
            return;
        }
        AppLog.error("page state error initView() ,return");
    }


    /**
     * The camera button is always shown. The add button is hidden when the balance is the
     * EMPTY_BEAN instance, compared by identity, or has type "4", and shown otherwise.
     */
    private void updateAddButton() {
        img_right.setVisibility(View.VISIBLE);
        BalanceUtil.getBalance(mActivity, AppEnvironment.getCurrentUser().getMrOrg().getId_())
                .subscribe(new RxObserver<BalanceUtil.BalanceInfo>() {
                    @Override
                    public void onNext(BalanceUtil.BalanceInfo balanceInfo) {
                        super.onNext(balanceInfo);
                        if (BalanceUtil.BalanceInfo.EMPTY_BEAN == balanceInfo || "4".equals(balanceInfo.getType())) {
                            img_add.setVisibility(View.GONE);
                            return;
                        }
                        img_add.setVisibility(View.VISIBLE);
                    }

                });
    }

    /**
     * On success the code list is only handed to super and initView2 runs; on error both buttons
     * are shown, a toast appears and no tabs load.
     */
    private void checkAppPermissions() {
        AuthManager.fetchAppCodes(true).subscribe(new RxObserver<List<String>>() {
            @Override
            public void onNext(List<String> appCodes) {
                super.onNext(appCodes);
                initView2();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                img_add.setVisibility(View.VISIBLE);
                img_right.setVisibility(View.VISIBLE);
                AppUtils.showToast(mActivity, "应用权限信息获取失败");
            }
        });
    }

    private void showGuide() {
        AppUtils.showUsageGuide(this, new int[]{R.drawable.bang_zhu_5minute}, "快速入门");
    }

    /**
     * Same balance test as updateAddButton, turned into the flag updatePager needs.
     */
    private void checkBalance() {
        if (AppEnvironment.getCurrentUser() == null) {
            AppLog.error("初始化消息列表失败，loginUserBean is null");
            return;
        }
        BalanceUtil.getBalance(mActivity, AppEnvironment.getCurrentUser().getMrOrg().getId_())
                .subscribe(new RxObserver<BalanceUtil.BalanceInfo>() {

                    @Override
                    public void onNext(BalanceUtil.BalanceInfo balanceInfo) {
                        super.onNext(balanceInfo);
                        if (BalanceUtil.BalanceInfo.EMPTY_BEAN == balanceInfo || "4".equals(balanceInfo.getType())) {
                            updatePager(false);
                        } else {
                            updatePager(true);
                        }
                    }
                });
    }

    /**
     * False returns at once, so an empty or type "4" balance leaves any existing pager as it is.
     * True builds the pager on the first call, and later only tells the existing adapter which
     * page is selected.
     */
    private void updatePager(boolean xx) {
        if (getActivity() == null) return;
        if (!xx) return;

        if (pagerAdapter == null) {
            loadTabs();
            return;
        }
        pagerAdapter.notifyPageSelected(viewpager.getCurrentItem());
    }

    /**
     * Loads the in-use tabs and handles them on the main thread, as it touches views. Each success
     * replaces the pager adapter and binds the strip to it in expand mode with a 66 dp line.
     */
    private void loadTabs() {
        tabModel.loadInUseTabs().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MainMessageTabBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<MainMessageTabBean> tabBeans) {
                        pagerAdapter = new MainMessagePagerAdapter((BaseActivity) mActivity, tabBeans);
                        viewpager.setAdapter(pagerAdapter);
                        tabs.setMode(CusPagerSlidingTabStrip.MODE_EXPAND);
                        tabs.setAbsoluteLineWidth(AppUtils.dpToPx(66.0F));
                        // The cast needs the adapter set just above to implement PagerTabProvider.
                        tabs.setViewPager(viewpager, (CusPagerSlidingTabStrip.PagerTabProvider) viewpager.getAdapter());

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppUtils.showToast(mActivity, "首页页签加载失败，请稍候再试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Replaces tabModel before loading, so the grid and its callbacks use the new manager. The
     * emitted list is not used here: loadTabData reads from the model, and checkBalance follows so
     * the pager is built after the tab model is loaded.
     */
    private void reloadTabModel() {
        tabModel = new MainMessageTabManager();
        tabModel.loadTabs()
                .subscribe(new Observer<List<MainMessageTabBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<MainMessageTabBean> tabBeans) {
                        loadTabData();
                        checkBalance();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppUtils.showToast(mActivity, "首页页签加载失败，请稍候再试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The adapter is cleared first so the old grid is not shown or touched while combineTabs runs;
     * the new grid is built on the main thread.
     */
    private void loadTabData() {
        rc_tabs.setAdapter(null);
        tabModel.combineTabs().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<MainMessageTabBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<MainMessageTabBean> tabBeans) {
                setupTabGrid(tabBeans);
            }

            @Override
            public void onError(Throwable e) {
                AppUtils.showToast(mActivity, "标签数据加载失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches all orgs of the current user, replaces the user's org list and prunes secretary
     * messages against it. On a request error the list stays as it was.
     */
    private void updateCompanyList() {
        if (AppEnvironment.getCurrentUser() == null) {
            AppLog.error("update Company List error loginuserbean is null ");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppEnvironment.getCurrentUser().getUid());
        HttpManager.getPrimaryService().request(UrlConfig.getAppUrl("getAllOrgsByUserId"), map, new ResultCallback() {
            @Override
            public void onError(String e) {
                AppLog.error(TAG, "团队列表更新失败");
            }

            @Override
            public void onSuccess(String response) {
                DataResponse dataResponse = new DataResponse(response);
                List<OrgInfo> orgInfoList = (List<OrgInfo>) dataResponse.parseData(new TypeToken<List<OrgInfo>>() {
                }.getType());
                AppEnvironment.getCurrentUser().setOrgInfo(orgInfoList);
                SecretaryMsgDb.deleteMsgsOutsideOrgs(AppEnvironment.getCurrentUser());
                if (orgInfoList != null && orgInfoList.size() != 0) {
                    boolean isJoin = false;
                    // Posted before the membership check, so listeners run even when the login
                    // screen follows.
                    EventBus.getDefault().post(new OrgListUpdatedEvent());
                    for (OrgInfo org : orgInfoList) {
                        if (AppEnvironment.getCurrentUser().getMrOrg().getId_().equals(org.getOrgId())) {
                            isJoin = true;
                            break;
                        }
                    }
                    // If the current org is missing from a non-empty list, or the list is empty or
                    // null, the login screen is started.
                    if (!isJoin) {
                        mActivity.startActivity(LoginActivity.newIntent(mActivity));
                    }
                } else {
                    mActivity.startActivity(LoginActivity.newIntent(mActivity));
                }
            }
        });
    }

    /**
     * Rebuilds the grid from the current model, then animates the editor panel in;
     * TabEditFinishedEvent hides it again.
     */
    @OnClick(R.id.img_addtab)
    void img_addtab() {
        loadTabData();
        ViewUtils.animateGroupChanges((ViewGroup) getView());
        rl_edit_tab.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.img_right)
    void common_right() {
        AppUtils.openCameraWithoutCallback(getActivity());
    }


    /**
     * Clicks less than 500 ms after the last accepted one are dropped, and only accepted clicks
     * move the base; e.g. accepted at 1000, a click at 1300 is dropped (300 < 500) and one at 1600
     * is accepted and becomes the new base.
     */
    @OnClick(R.id.img_add)
    void img_add() {
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        FragmentManager manager = getActivity().getFragmentManager();
        ActionFragmentDialog dialog = new ActionFragmentDialog();
        dialog.show(manager, "actionFragmentDialog");
    }


    @OnClick(R.id.rl_no_head)
    void setting_head() {
        getActivity().startActivity(ModifyUserInfoSettingActivity.newIntent(getActivity(), true));
    }

    @OnClick(R.id.in_search)
    void to_search() {
        startActivity(MainSearchActivity.createIntent(mActivity));
    }
}
