/*
 * Lets the user browse departments level by level and pick them, with DeptChoicePresenter holding
 * the state: deptGroups maps a parent id to its child departments, and selectedDepts is keyed by
 * the picked ids. onCreate copies the intent extras into the presenter and starts the list
 * refresh, which calls presenter.loadDepts. loadRoot and loadDepartments then show one level at a
 * time while the breadcrumb tracks the path. Confirming copies the presenter's selection into the
 * static selectedDepts for the caller, and ids removed in DeptChoiceSelectedListActivity arrive
 * back through onEventMainThread.
 */
package com.telbelix.view.sys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbelix.holder.StringListHolder;
import com.telbelix.model.DeptBean;
import com.telbelix.presenter.sys.DeptChoicePresenter;
import com.telbelix.view.sys.adapter.DeptChoiceListAdapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.widget.CusBreadcrumbView;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.model.sys.CusBreadcrumbNode;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ChoiceDeptActivity extends BaseActivity implements DeptChoiceListAdapter.DeptActionListener,
        CusRecyclerViewData.OnFreshAndLoadListener {
    /**
     * Result of the screen, read through getSelectedDepts. onCreate resets it to null and only the
     * confirm button fills it, so null after closing means nothing was confirmed.
     */
    public static ArrayList<DeptBean> selectedDepts;

    private DeptChoiceListAdapter adapter;

    public DeptChoicePresenter presenter;

    @BindView(R.id.cus_breadview)
    CusBreadcrumbView cusBreadcrumbView;

    @BindView(R.id.cus_rv)
    CusRecyclerViewData cusRv;

    @BindView(R.id.common_title)
    TextView common_title;

    @BindView(R.id.tv_choice_count)
    TextView tv_choice_count;

    @BindView(R.id.btn_sure)
    Button btn_sure;

    public static Intent createIntent(Activity act, int maxSelectCount, ArrayList<DeptBean> selectedDepts, int type) {
        Intent intent = new Intent(act, ChoiceDeptActivity.class);
        intent.putExtra("maxSelectCount", maxSelectCount);
        intent.putExtra("selectedDeptBean", selectedDepts);
        intent.putExtra("type", type);
        return intent;
    }

    /**
     * Parses a JSON array of DeptBean into the list of already-selected departments and opens the
     * single-select picker with it.
     */
    public static Intent createIntentFromJson(Activity act, String selectedDepts) {
        Gson gson = new Gson();
        Type consListType = new TypeToken<ArrayList<DeptBean>>() {
        }.getType();
        ArrayList<DeptBean> selectedDeptList = gson.fromJson(selectedDepts, consListType);
        return createSingleSelectIntent(act, selectedDeptList);
    }

    public static Intent createSingleSelectIntent(Activity act, ArrayList<DeptBean> selectedDepts) {
        return createIntent(act, 1, selectedDepts, 0);
    }

    /**
     * Differs from the single-select intent only in type 1; maxSelectCount is 1 in both.
     */
    public static Intent createMultiSelectIntent(Activity act, ArrayList<DeptBean> selectedDepts) {
        return createIntent(act, 1, selectedDepts, 1);
    }

    public static ArrayList<DeptBean> getSelectedDepts() {
        return selectedDepts;
    }

    private void readIntentExtras() {
        // Extras default to one selectable department and type 0 when missing.
        presenter.selectMode = getIntent().getIntExtra("maxSelectCount", 1);
        // getExtras() is dereferenced directly, so the intent must carry extras, as every intent
        // from createIntent does.
        presenter.setSelectedDepts((List<DeptBean>) (getIntent().getExtras().get("selectedDeptBean")));
        presenter.loadType = getIntent().getIntExtra("type", 0);
    }

    private void initViews() {
        common_title.setText("选择部门");
        // The list starts empty and is filled by loadDepartments.
        adapter = new DeptChoiceListAdapter(R.layout.item_contact_listview_choice_dept, new ArrayList<>(), this, this);
        adapter.isFirstOnly(true);
        ExceptionView exceptionView = ExceptionView.create(mContext, 1);
        cusRv.setItemDecoration(ViewUtils.createItemDecoration(mContext));
        cusRv.setOnFreshAndLoadListener(this);
        cusRv.setAdapter(adapter, exceptionView);
        cusRv.setLoadmoreEnable(false);
        cusRv.setRefreshEnable(false);
        // Pull refresh and load-more are off, so this single programmatic refresh is what triggers
        // the first load.
        cusRv.startFresh();
    }

    /**
     * The list's refresh callback (startFresh in initViews) starts the department load.
     */
    @Override
    public void registerEventBus() {
        presenter.loadDepts();
    }

    @Override
    public void unregisterEventBus() {

    }

    @OnClick(R.id.common_left)
    void back() {
        handleBackPress();
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @OnClick(R.id.closeCurrentAct)
    void closeCurrentAct() {
        this.finish();
    }

    @OnClick(R.id.btn_sure)
    void btn_sure() {
        // Copied to the static field before finishing so the caller can read it once this activity
        // is gone.
        selectedDepts = presenter.getSelectedDepts();
        finish();
    }

    @OnClick(R.id.tv_choice_count)
    void tv_choice_count() {
        startActivity(DeptChoiceSelectedListActivity.launch(mContext, presenter.getSelectedDepts()));
    }

    private void handleBackPress() {
        // Back first steps up one breadcrumb level; the activity closes only when goBack reports
        // nothing to pop.
        boolean handled = cusBreadcrumbView.goBack();
        if (!handled) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_choice_dept);
        selectedDepts = null;
        presenter = new DeptChoicePresenter(this);
        readIntentExtras();
        initViews();
    }

    public void onLoadFailed() {
        AppUtils.showToast(mContext, "数据加载失败");
        this.finish();
    }

    private void updateSureButton() {
        int selectedCount = presenter.selectedDepts.keySet().size();
        // For example, 2 selected departments give 确定(2/1) and 已选择2个部门.
        btn_sure.setText("确定(" + selectedCount + "/1)");
        // With nothing picked, the count link is hidden and confirming is disabled.
        if (selectedCount == 0) {
            tv_choice_count.setVisibility(View.INVISIBLE);
            btn_sure.setEnabled(false);
        } else {
            tv_choice_count.setVisibility(View.VISIBLE);
            String choiceDeptStr = "已选择" + selectedCount + "个部门";
            SpannableString ss = new SpannableString(choiceDeptStr);
            // Colors only the number: for 已选择12个部门 the span runs from index 3, just past 已选择, to
            // index 5, where 个 starts.
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_text_blue)), choiceDeptStr.indexOf("已选择") + 3, choiceDeptStr.indexOf("个"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_choice_count.setText(ss);
            btn_sure.setEnabled(true);
        }
    }

    @Override
    public void onItemClick(DeptBean itemBean, int pos) {
        presenter.toggleDept(itemBean);
        // Notifies the whole list, so every row redraws with the new selection.
        adapter.notifyDataSetChanged();
        updateSureButton();
    }

    /**
     * Shows the children of parentId from presenter.deptGroups. On the root call it also installs
     * the 团队 root breadcrumb with id "", matching loadRoot's key, and a listener that reloads
     * whichever level is clicked.
     */
    public void loadDepartments(boolean isRoot, String parentId) {
        if (isRoot) {
            CusBreadcrumbNode rootNode = new CusBreadcrumbNode();
            rootNode.setId("");
            rootNode.setNodeName("团队");
            cusBreadcrumbView.setRoot(rootNode);
            cusBreadcrumbView.setOnTreeNodeClickListener((node, level, leaf) -> {
                loadDepartments(false, node.getId());
            });
        }

        List<DeptBean> deps = presenter.deptGroups.get(parentId);
        adapter.setNewData(deps);
        // Marks loading as done and ends load-more, since each level arrives whole from
        // deptGroups.
        cusRv.setFinishLoading(false, false);
        adapter.loadMoreEnd(true);
        updateSureButton();
    }

    @Override
    public void onTreeNodeClick(DeptBean itemBean, int pos) {
        CusBreadcrumbNode node = new CusBreadcrumbNode();
        node.setNodeName(itemBean.getDeptName());
        node.setId(itemBean.getDeptId());
        cusBreadcrumbView.push(node);
        loadDepartments(false, itemBean.getDeptId());
    }

    public void loadRoot() {
        loadDepartments(true, "");
    }

    /**
     * Removes each returned id from the presenter's selection (ids not in it change nothing), then
     * redraws the list and the confirm button.
     */
    public void onEventMainThread(StringListHolder holder) {
        for (String deptId : holder.getTags()) {
            presenter.selectedDepts.remove(deptId);
        }
        cusRv.getBaseQuickAdapter().notifyDataSetChanged();
        updateSureButton();
    }
}
