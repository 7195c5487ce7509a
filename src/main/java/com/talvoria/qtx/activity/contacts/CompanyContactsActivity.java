/*
 * Shows an organization's contacts as a department tree, one level at a time, with a breadcrumb
 * trail above the list. onCreate takes the organization and starting department either from a
 * passed path of DeptBeans or from the current user's default organization, then seeds the
 * breadcrumb and starts the list refresh. loadData fetches the children of the department in the
 * static currentDeptId, turns them into TreeNodes and hands them to the adapter. Clicking a
 * department sets currentDeptId and refreshes the list again, while clicking a member opens that
 * person's details. Member counts per department are loaded once into deptNumMap, and the adapter
 * and breadcrumb are refreshed when they arrive.
 */
package com.talvoria.qtx.activity.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.BindView;
import butterknife.OnClick;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.MemberSelectApi;
import com.telbelix.model.DeptBean;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.adapter.CompanyContactAdapter;
import com.talvoria.qtx.activity.contacts.node.Data;
import com.talvoria.qtx.activity.contacts.node.JreduTreeUtil;
import com.talvoria.qtx.activity.contacts.node.SubDept;
import com.talvoria.qtx.activity.contacts.node.TreeNode;
import com.talvoria.qtx.activity.contacts.viewholder.CompanyContactViewHolder;
import com.talvoria.qtx.activity.sys.peoplechoice.view.BreadcrumbView;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.NetworkUtils;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.event.FinishActivityEvent;
import com.talvoria.qtx.model.OrgInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CompanyContactsActivity extends BaseActivity implements CompanyContactViewHolder.OnItemClickListener2, CusRecyclerViewData.OnFreshAndLoadListener {
    @BindView(R.id.lv_data)
    CusRecyclerViewData lv_data;

    @BindView(R.id.v_bg_top)
    View v_bg_top;

    @OnClick(R.id.closeCurrentAct)
    void closeCurrentAct() {
        finish();
    }

    public CompanyContactAdapter adapter;
    /**
     * Chosen in onCreate, then passed with currentDeptId to every department and member-count
     * request.
     */
    private String orgId; // 当前机构的id
    private Data data;
    private BreadcrumbView breadcrumb;
    /**
     * Being static, this is shared by every instance of the activity; handleNodeClick and
     * setupBreadcrumb write it, and loadData and loadDeptNumbers read it.
     */
    public static String currentDeptId; // 当前部门的id
    String deptName;
    /**
     * Cleared and refilled in place by createDeptNumObserver, so the same map reference passed to
     * the breadcrumb in setupBreadcrumb is the one that holds the new counts.
     */
    public HashMap<String, String> deptNumMap = new HashMap<>(); // 存放各个部门人员个数
    private MemberSelectApi memberSelectApi = RFUtil.initApi(MemberSelectApi.class, false);
    private ArrayList<DeptBean> deptBeans;
    List<TreeNode> nodes;

    /**
     * The extras use the keys read back in onCreate; the last DeptBean in the path becomes the
     * starting department and the first is used for member counts.
     */
    public static Intent createIntent(Context context, ArrayList<DeptBean> str, String orgId) {
        Intent intent = new Intent(context, CompanyContactsActivity.class);
        intent.putExtra("deptBeanList", str);
        intent.putExtra("orgId", orgId);
        return intent;
    }

    /*
     * 将数据转换为树形节点列表
     */
    private List<TreeNode> buildNodes(Data data) {
        // Replaces the nodes field as well as returning it, so the adapter.setNewData(nodes) call
        // in loadData's observer uses this same list.
        nodes = new ArrayList<>();
        // onCreate passes null here to give the adapter an empty list before any data has loaded.
        if (data == null) {
            return nodes;
        }
        // If the conversion throws, the exception is only printed and the list stays empty.
        try {
            nodes.addAll(JreduTreeUtil.convertEntityToNodes(data));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return nodes;
    }

    private void handleNodeClick(TreeNode node) {
        AppLog.info("node info :" + node.toString());
        // Set for member nodes too, not only departments, so a later load uses whatever node was
        // clicked last.
        currentDeptId = node.getNodeId();
        // A node without children is a member: after a network check, their openid opens the user
        // info screen. A department node instead restarts the list refresh for the new
        // currentDeptId.
        if (!node.getHasChild()) {// 查人员信息
            if (!NetworkUtils.isConnected(HttpManager.appContext)) {
                AppUtils.showToast(mContext, "手机网络不给力，请检查网络连接");
                return;
            }
            CompanyUserInfoActivity.startForOpenId(node.getDeptMember().getOpenid(), this);
        } else {
            lv_data.startFresh();// 点击的是部门
        }
    }

    /**
     * With a path such as [A, B, C], each entry becomes a department node with children (A > B >
     * C), and C becomes the current department and name; the path must be non-empty for the
     * last-element lookup. Without a path, the breadcrumb is built from the single-department data
     * made by initData.
     */
    private void setupBreadcrumb() {
        if (deptBeans != null) {
            List<TreeNode> nodes = new ArrayList<>();
            for (DeptBean deptBean : deptBeans) {
                SubDept subDept = new SubDept(deptBean.getDeptId(), deptBean.getDeptName());
                nodes.add(new TreeNode(deptBean.getDeptId(), deptBean.getDeptName(), true, false, subDept));
            }
            currentDeptId = deptBeans.get(deptBeans.size() - 1).getDeptId();
            deptName = deptBeans.get(deptBeans.size() - 1).getDeptName();
            breadcrumb.setNodes(nodes, deptNumMap);
        } else {
            breadcrumb.setData(data, deptNumMap);
        }
    }

    /*
     * 用于初始化组织机构列表
     */
    private void initData() {
        // Wraps the default department as the only SubDept; only the no-path branch of
        // setupBreadcrumb reads this data.
        data = new Data();
        List<SubDept> subDepts = new ArrayList<>();
        subDepts.add(new SubDept(currentDeptId, deptName));
        data.setSubDept(subDepts);
    }

    private void loadData() {
        // Both the request and the parsing run on new threads; map reduces each response to a
        // success flag, storing the parsed tree in data and nodes as a side effect, before
        // switching to the main thread.
        memberSelectApi.getDeptAllInfo(orgId, currentDeptId).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).map(parser -> {
            if (!parser.isSuccess()) {
                AppUtils.showToast(mContext, parser.getBaseRetrofitBean().getMsg());
                return false;
            } else {
                data = (Data) parser.returnObj(new TypeToken<Data>() {
                }.getType());
                buildNodes(data);
                return true;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserver<Boolean>() {
            @Override
            public void onNext(Boolean success) {
                super.onNext(success);
                // A failed response or (in onError) a failed request closes the screen instead of
                // showing an empty list.
                if (!success) {
                    AppUtils.showMessage(mContext, "数据异常");
                    finish();
                } else {
                    // Shows the new level, stops the loading indicator and jumps back to the top,
                    // since the previous level may have been scrolled.
                    adapter.setNewData(nodes);
                    lv_data.setFinishLoading(false, false);
                    lv_data.getmRecyclerView().scrollToPosition(0);
                    ViewUtils.applyEditTextStyle(breadcrumb);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                finish();
            }
        });
    }

    private void handleBack() {
        // The activity closes only when the breadcrumb reports that it did not step back a level.
        if (!breadcrumb.goBack()) {
            super.onBackPressed();
        }
    }

    private void loadDeptNumbers() {
        // With a path, counts are requested for its first department; otherwise they are requested
        // for the default department.
        if (deptBeans != null) {
            memberSelectApi.getDeptMemNumAll(deptBeans.get(0).getDeptId(), orgId).subscribe(createDeptNumObserver());
        } else {
            memberSelectApi.getDeptMemNumAll(currentDeptId, orgId).subscribe(createDeptNumObserver());
        }
    }

    private RxObserver<BaseParser> createDeptNumObserver() {
        return new RxObserver<BaseParser>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(BaseParser parser) {
                super.onNext(parser);
                // A failed response is only logged, so counts stay as they were.
                if (!parser.isSuccess()) {
                    AppLog.error(TAG, parser.getBaseRetrofitBean().getMsg());
                } else {
                    HashMap<String, String> deptNumMap = (HashMap<String, String>) parser.returnObj(new TypeToken<HashMap<String, String>>() {
                    }.getType());
                    CompanyContactsActivity.this.deptNumMap.clear();
                    CompanyContactsActivity.this.deptNumMap.putAll(deptNumMap);
                    // The adapter may still be null if this arrives early, so it is checked before
                    // it is notified; the breadcrumb is refreshed either way.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    breadcrumb.refresh(); // 刷新导航条
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
    }

    // title菜单设置
    public void setupTitle() {
        if (common_title != null) {
            common_title.setText("通讯录");
        }
        showHelp("通讯录");
        right.setVisibility(View.VISIBLE);
        right.setImageResource(R.drawable.activity_focus_search_white);
        right.setOnClickListener(v -> {
            startActivity(new Intent(mContext, CompanySearchActivity.class));
        });
    }

    /**
     * Only department nodes are added to the breadcrumb trail; member nodes go straight to
     * handleNodeClick.
     */
    @Override
    public void onItemClick(TreeNode node) {
        if (node.getHasChild()) {
            breadcrumb.addNode(node);
        }
        handleNodeClick(node);
    }

    @Override
    public void registerEventBus() {
        loadData();
    }

    @Override
    public void unregisterEventBus() {
        lv_data.setFinishLoading(false, false);
    }

    public void setupToolbar() {
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> finish());
        common_title.setText("通讯录");
        View v_status_bg = findViewById(R.id.v_status_bg);
        // Sizes the status bar spacer to the real status bar height.
        v_status_bg.getLayoutParams().height = getStatusBarHeight();
        v_status_bg.requestLayout();
        breadcrumb.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself so it runs once; returning false cancels that draw
                // pass so the resized background is laid out before anything is drawn.
                breadcrumb.getViewTreeObserver().removeOnPreDrawListener(this);
                // The top background reaches the breadcrumb's vertical midpoint: with top 120 and
                // height 80 it becomes 120 + 40 = 160 pixels.
                v_bg_top.getLayoutParams().height = breadcrumb.getTop() + breadcrumb.getHeight() / 2;
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);
        super.initActivity(R.layout.activity_company_contact_main, false);
        if (!AppUtils.checkUserInfo(mContext)) {// 如果异常，跳出当前界面
            finish();
            return;
        }
        // Present only when started through createIntent with a department path.
        deptBeans = getIntent().getParcelableArrayListExtra("deptBeanList");
        if (deptBeans == null) {
            // Without a path, the org is the current one (its member openId) and the start is the
            // default department.
            orgId = AppEnvironment.getInstance().getOpenId();
            currentDeptId = AppEnvironment.getInstance().getCurrentUser().getMrOrg().getId_();
            deptName = AppEnvironment.getInstance().getCurrentUser().getMrOrg().getOrg_name_();
        } else {
            orgId = getIntent().getStringExtra("orgId");
        }
        setupTitle();
        // Looked up before setupToolbar and setupBreadcrumb, which both use it.
        breadcrumb = (BreadcrumbView) findViewById(R.id.myBreadcrumb);
        initData();
        setupToolbar();
        setupBreadcrumb();
        adapter = new CompanyContactAdapter(buildNodes(null), true, this);
        lv_data.setAdapter(adapter);
        lv_data.setLoadmoreEnable(false);
        lv_data.setRefreshEnable(false);
        lv_data.setOnFreshAndLoadListener(this);
        lv_data.setItemDecoration(ViewUtils.createItemDecoration(mContext));
        // Starts the first load once the adapter and listener are in place.
        lv_data.startFresh();
        lv_data.getmRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        loadDeptNumbers(); // 加载部门人员数目
        // Crumb clicks skip breadcrumb.addNode, since the node is already in the trail.
        breadcrumb.setOnTreeNodeClickListener((node, layoutPosition, isLeafCrumb) -> {
            handleNodeClick(node);
        });
        // The left title button follows the same back logic as the system back key.
        findViewById(R.id.common_left).setOnClickListener(v -> {
            handleBack();
        });
        AppUtils.showGuideIfNeeded(this, new int[]{R.drawable.bangzhu_12, R.drawable.bangzhu_13}, "企业通讯录");
    }

    /**
     * Closes this screen whenever a FinishActivityEvent is delivered to it.
     */
    public void onEvent(FinishActivityEvent event) {
        finish();
    }
}
