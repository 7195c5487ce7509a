/*
 * Lets the user browse an organisation's department tree and pick members, keeping the picks in
 * the shared PeopleChoiceState rather than in this screen. onCreate wires the list and the
 * breadcrumb, then loadDeptTree fetches the current department on background threads, buildNodes
 * turns it into the treeNodes field, and refreshView pushes that field into the adapter and the
 * bottom summary on the main thread. Clicking a department in the list or the breadcrumb changes
 * the static orgId and reloads; clicking a member toggles it in the selection under the max-count
 * rules. A separate request fills the static openid-to-name map used by the breadcrumb and the
 * search screen.
 */
package com.talvoria.qtx.activity.sys.peoplechoice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.telbelix.api.MemberSelectApi;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.node.Data;
import com.talvoria.qtx.activity.contacts.node.DeptMember;
import com.talvoria.qtx.activity.contacts.node.JreduTreeUtil;
import com.talvoria.qtx.activity.contacts.node.SubDept;
import com.talvoria.qtx.activity.contacts.node.TreeNode;
import com.talvoria.qtx.activity.sys.peoplechoice.adapter.CommonPeopleChoiceDeptAdapter;
import com.talvoria.qtx.activity.sys.peoplechoice.view.BreadcrumbView;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.recycler.DividerItemDecoration;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.event.SelectionChangedEvent;
import com.talvoria.qtx.event.SelectionDoneEvent;
import com.talvoria.qtx.model.apply.CommonMemberInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonPeopleChoiceActivity extends BaseActivity {

    @BindView(R.id.btn_sure)
    Button btn_sure;

    @BindView(R.id.tv_choice_count)
    TextView tv_choice_count;

    @BindView(R.id.lv_data)
    CusRecyclerViewData lv_data;
    /**
     * Adapter whose data is replaced wholesale from treeNodes by refreshView, not patched item by
     * item.
     */
    CommonPeopleChoiceDeptAdapter deptAdapter;
    @BindView(R.id.cus_common_peoplechoice_bottom)
    CommonPeopleChoiceBottom commonPeopleChoiceBottom;
    /**
     * Last list produced by buildNodes; each call replaces it, so refreshView shows whichever
     * build ran last.
     */
    List<TreeNode> treeNodes;
    /**
     * Static, so the current department id is shared by every instance of this screen;
     * onNodeClicked changes it before each reload, and btn_choiceall, loadNameMap and loadDeptTree
     * send it to the server.
     */
    private static String orgId;
    private static String openId;
    //树形控件
    private BreadcrumbView breadcrumbView;
    //当前部门结构数据
    private Data deptData;
    //已选数据
    private Data choiceData = new Data();
    /**
     * Openid-to-name map filled by loadNameMap; it is cleared and refilled in place rather than
     * reassigned, so the object handed to breadcrumbView.setData stays the same one.
     */
    public static HashMap<String, String> openidNames = new HashMap<>();
    /**
     * Static copy of the department tree last parsed by loadDeptTree.
     */
    private static Data rootData;

    private MemberSelectApi api = RFUtil.initApi(MemberSelectApi.class, false);




    /**
     * 将网络返回的数据解析成树形结构的节点
     *
     * @param datas   数据
     */
    private List<TreeNode> buildNodes(Data datas) {

        // Reset first, so a null input both returns and leaves treeNodes as an empty list;
        // onCreate relies on this to give the adapter an empty start.
        treeNodes = new ArrayList<>();
        if(datas==null){
            return treeNodes;
        }
        // A conversion failure is only printed; since addAll receives the result in one call,
        // nothing is added and the screen shows an empty list.
        try {
            treeNodes.addAll(JreduTreeUtil.convertEntityToNodes(datas));
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);

        }
        return treeNodes;
    }


    /**
     * Members (nodes without children) toggle selection; nodes with children navigate into that
     * department. Excluded openids never change state, and their toast appears only when limitType
     * is 0.
     */
    private void onNodeClicked(TreeNode node) {
        if (!node.getHasChild()) {
            boolean needReturn = false;
            if (PeopleChoiceState.excludedOpenIds.contains(node.getDeptMember().getOpenid())) {
                if (PeopleChoiceState.limitType == 0) {
                    AppUtils.showToast(mContext, PeopleChoiceState.notSelectableMessage);
                }
                needReturn = true;
            }
            // Count taken before the change. Example: includeSelected true, 2 excluded, 3 picked
            // and maxCount 5 gives 5, so a new pick is refused with limitReachedMessage.
            int selectedCount = getSelectedCount();
            if (!needReturn) {
                if (!PeopleChoiceState.selectedNodes.containsKey(node.getDeptMember().getOpenid())) {
                    // Single-select is checked before the limit, so a new pick always replaces the
                    // previous one instead of hitting the limit toast.
                    if (PeopleChoiceState.maxCount == 1) {
                        PeopleChoiceState.selectedNodes.clear();
                        PeopleChoiceState.selectedNodes.put(node.getDeptMember().getOpenid(), node);
                    } else if (selectedCount >= PeopleChoiceState.maxCount) {
                        AppUtils.showToast(mContext, PeopleChoiceState.limitReachedMessage);

                    } else {
                        PeopleChoiceState.selectedNodes.put(node.getDeptMember().getOpenid(), node);
                    }
                } else {
                    // Clicking an already selected member deselects it, with no limit check.
                    PeopleChoiceState.selectedNodes.remove(node.getDeptMember().getOpenid());
                }
                refreshView();
            }
        } else {
            // The new department id is stored statically so loadDeptTree requests that department.
            orgId=node.getNodeId();
            // The list is replaced at once with nodes built from choiceData, before the reload
            // finishes.
            deptAdapter.setNewData(buildNodes(choiceData));
            //进行全量数据更新
            loadDeptTree();
        }

    }


    /**
     * Redraws the bottom summary and the list from the shared selection and treeNodes; called
     * after every selection change, tree load and returning search result.
     */
    public void refreshView() {
        commonPeopleChoiceBottom.updateSummary(null);
        deptAdapter.setNewData(treeNodes);
        lv_data.setFinishLoading(false, false);

    }


    /**
     * 得到选中的数量
     *
     * @return
     */
    public static int getSelectedCount() {
        int selectedCount;
        // With includeSelected, excluded openids count toward the total as well, matching the
        // figure CommonPeopleChoiceBottom shows.
        if (PeopleChoiceState.includeSelected) {
            selectedCount = PeopleChoiceState.selectedNodes.size() + PeopleChoiceState.excludedOpenIds.size();
        } else {
            selectedCount = PeopleChoiceState.selectedNodes.size();
        }
        return selectedCount;
    }


    @OnClick(R.id.btn_sure)
    public void btnSure() {

        // Completion is handled by PeopleChoiceLauncher; this screen finishes in
        // onEvent(SelectionDoneEvent).
        PeopleChoiceLauncher.confirmSelection(this);

    }

    /**
     * Keeps this screen in step when the selection changes elsewhere.
     */
    public void onEvent(SelectionChangedEvent event) {
        refreshView();
    }

    public void onEvent(SelectionDoneEvent event) {
        // Result code 1 with an empty intent; CommonPeopleChoiceForManager only checks that the
        // returned intent is non-null.
        setResult(1, new Intent());
        finish();
    }

    /**
     * 按钮选中全部当前选中部门
     */
    @OnClick(R.id.btn_choiceall)
    public void btn_choiceall() {
        //调用包含子部门的接口
        showProgress();
        // Requests members of the current department orgId within the organisation from
        // PeopleChoiceState.orgInfo, passing "1" and the selection mode type.
        Observable<BaseParser> observable = api.selectMembersByDept(PeopleChoiceState.orgInfo.getOrgId(), orgId, "1", PeopleChoiceState.selectionMode.getType());
        observable.flatMap(new Function<BaseParser, ObservableSource<List<TreeNode>>>() {
            @Override
            public ObservableSource<List<TreeNode>> apply(BaseParser parser) throws Exception {
                // On failure the stream ends empty, so the observer's onNext, and with it
                // refreshView, never runs; progress is dismissed here instead.
                if (!parser.isSuccess()) {
                    AppUtils.showToast(mContext, parser.getBaseRetrofitBean().getMsg());
                    // Posted with runOnUiThread so dismissProgress runs on the main thread
                    // whichever thread this function runs on.
                    runOnUiThread(()->{
                        dismissProgress();
                    });
                    return Observable.empty();
                } else {
                    List<DeptMember> mResultDatas = parser.returnObj(new com.google.gson.reflect.TypeToken<List<DeptMember>>() {
                    }.getType());
                    // A null result from addMembers means nothing is emitted and the list is not
                    // refreshed.
                    List<TreeNode> members = PeopleChoiceLauncher.addMembers(mContext, mResultDatas);
                    runOnUiThread(()->{
                        dismissProgress();
                    });
                    if (members == null) {
                        return Observable.empty();
                    } else {
                        return Observable.just(members);
                    }
                }
            }
        }).subscribe(createNodesObserver());
    }


    /**
     * Observer for btn_choiceall: a result redraws the list and summary; an error dismisses the
     * progress shown before the request.
     */
    private RxObserver<List<TreeNode>> createNodesObserver() {
        return new RxObserver<List<TreeNode>>() {

            @Override
            public void onNext(List<TreeNode> members) {
                refreshView();
                super.onNext(members);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                runOnUiThread(() -> dismissProgress());
            }
        };
    }


    /**
     * 以当前组织作为根部门构建部门数据
     */

    public void initSelectedData() {

        // Root for the breadcrumb: one SubDept for the current orgId, so initViews must run first
        // to set orgId.
        deptData = new Data();
        List<SubDept> subDepts = new ArrayList<>();
        String mOrgId = orgId;
        String mOrgName;
        // The name falls back to the logged-in user's organisation short name when no orgInfo is
        // set.
        if (PeopleChoiceState.orgInfo == null) {
            mOrgName = AppEnvironment.getInstance().getCurrentUser().getMrOrg().getShort_name_();
        } else {
            mOrgName = PeopleChoiceState.orgInfo.getShort_name_();
        }
        SubDept subDept = new SubDept(mOrgId, mOrgName);
        subDepts.add(subDept);
        deptData.setSubDept(subDepts);
    }

    @OnClick(R.id.closeCurrentAct)
    void closeCurrentAct() {
        finish();
    }

    public void initViews() {
        common_title.setText(PeopleChoiceState.title);
        back.setVisibility(View.VISIBLE);
        right.setVisibility(View.VISIBLE);
        right.setImageResource(R.drawable.activity_focus_search);
        breadcrumbView = (BreadcrumbView) findViewById(R.id.btView);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        tv_choice_count = (TextView) findViewById(R.id.tv_choice_count);
        // orgId and openId come from PeopleChoiceState.orgInfo, which must be set before this
        // screen starts.
        orgId = PeopleChoiceState.orgInfo.getOrgId();
        openId = PeopleChoiceState.orgInfo.getOpenId();
        back.setOnClickListener((view) -> {
            finish();
        });
        right.setOnClickListener((view) -> {
            // Request code 1; onActivityResult reacts to result code 1 from any request.
            startActivityForResult(new Intent(mContext, CommonPeopleChoiceSearchActivity.class), 1);
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picks made in the search screen live in the shared state, so a redraw is all that is
        // needed.
        if (resultCode == 1) {
            refreshView();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps up the breadcrumb; see handleBack.
        handleBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackHelper.setSwipeEnabled(false);
        super.initActivity(R.layout.activity_group_chat_add);
        // Without a current user the screen returns before any views, adapter or requests are set
        // up.
        if (AppEnvironment.getInstance().getCurrentUser() == null) {
            AppUtils.showToast(mContext, "用户信息异常，请重新登录");
            return;
        }
        // initViews must precede initSelectedData and loadDeptTree because it sets the static
        // orgId they read.
        initViews();
        initSelectedData();
        // Starts empty; loadDeptTree fills treeNodes later.
        deptAdapter = new CommonPeopleChoiceDeptAdapter(buildNodes(null));
        lv_data.setAdapter(deptAdapter);
        lv_data.setLoadmoreEnable(false);
        lv_data.setRefreshEnable(false);
        lv_data.setItemDecoration(new DividerItemDecoration(mContext, 1, new ColorDrawable(Color.TRANSPARENT), AppUtils.dpToPx(5.3F)));
        lv_data.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                TreeNode item = (TreeNode) adapter.getItem(position);
                //有节点情况
                if (item.getHasChild()) {
                    // The department is pushed onto the breadcrumb before navigating so the trail
                    // matches the loaded level; breadcrumb taps go to onNodeClicked directly and
                    // skip this push.
                    breadcrumbView.addNode(item);
                }
                onNodeClicked(item);
            }
        });
        breadcrumbView.setData(deptData, openidNames);
        loadDeptTree();
        commonPeopleChoiceBottom.updateSummary(null);
        bindTreeClick();
        findViewById(R.id.common_left).setOnClickListener(v -> handleBack());
        loadNameMap();
    }


    private void bindTreeClick() {
        // Breadcrumb taps reuse onNodeClicked, so jumping to an ancestor reloads that department.
        breadcrumbView.setOnTreeNodeClickListener((node, id, address) -> onNodeClicked(node));
    }

    /**
     * 加载用户信息预先查询
     */
    private void loadNameMap() {
        // Uses the orgId and openId set in initViews; this runs once per onCreate.
        api.getDeptMemNumAll(orgId, openId)
                .subscribe(createNameMapObserver());
    }

    private RxObserver<BaseParser> createNameMapObserver() {
        return new RxObserver<BaseParser>() {
            @Override
            public void onNext(BaseParser parser) {
                super.onNext(parser);
                // Failure is only logged; the name map keeps its previous contents.
                if (!parser.isSuccess()) {
                    AppLog.error(CommonPeopleChoiceActivity.this.TAG, parser.getBaseRetrofitBean().getMsg());
                } else {
                    HashMap<String, String> nameHashs = parser.returnObj(new com.google.gson.reflect.TypeToken<HashMap<String, String>>() {
                    }.getType());
                    openidNames.clear();
                    openidNames.putAll(nameHashs);
                    // The search screen's static adapter is refreshed only when that screen has
                    // created it.
                    if (CommonPeopleChoiceSearchActivity.memberAdapter != null) {
                        CommonPeopleChoiceSearchActivity.memberAdapter.notifyDataSetChanged();
                    }

                    breadcrumbView.refresh();

                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };
    }

    private void handleBack() {
        // True only when the breadcrumb consumed the press; otherwise the default back handling
        // finishes the screen.
        boolean handled = breadcrumbView != null && breadcrumbView.goBack();
        if (!handled) {
            super.onBackPressed();
        }
    }

    private void loadDeptTree() {
        showProgress();
        // Fetches the department for the current user and orgId; the request and parsing run on
        // new threads and the result is handled on the main thread.
        api.getDeptAllInfo(PeopleChoiceState.currentOpenId, orgId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .map(parser -> {
                    boolean baseRetrofitBean = true;
                    if (!parser.isSuccess()) {
                        baseRetrofitBean = false;

                    } else {
                        // The parsed tree goes into the static rootData and is turned into
                        // treeNodes here, off the main thread, so onNext only needs refreshView.
                        rootData = new Data();
                        rootData = parser.returnObj(new com.google.gson.reflect.TypeToken<Data>() {
                        }.getType());

                        buildNodes(rootData);

                    }
                    // Only a success flag crosses to the main thread; the nodes travel through the
                    // treeNodes field.
                    return baseRetrofitBean;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean result) {
                        super.onNext(result);
                        // A false flag, meaning the server reported failure, shows an error
                        // message and closes the screen.
                        if (result == true) {
                            refreshView();
                            dismissProgress();

                        } else {
                            AppUtils.showMessage(mContext, "数据异常");
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing error also closes the screen after clearing the
                        // loading state.
                        super.onError(e);
                        lv_data.setFinishLoading(false);
                        dismissProgress();
                        finish();
                    }
                });
    }


    /**
     * Callback contract that takes a member list and the hosting activity and returns a boolean.
     */
    public interface MemberFilter {
        boolean filter(List<CommonMemberInfo> members, Activity activity);
    }


}
