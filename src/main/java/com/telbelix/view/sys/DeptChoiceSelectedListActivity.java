/*
 * Lists the departments passed in the selectedList extra and lets the user tap rows to mark them
 * for removal; a second tap unmarks them. The marked ids live in selectedDeptIds, shared with the
 * adapter, and the header shows how many stay selected. Tapping the right title text posts those
 * ids as a StringListHolder on the default EventBus and closes; ChoiceDeptActivity's
 * onEventMainThread takes that holder type and removes the ids.
 */
package com.telbelix.view.sys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.telbelix.holder.StringListHolder;
import com.telbelix.model.DeptBean;
import com.telbelix.view.sys.adapter.DeptChoiceSelectedListAdapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选列表画面
 */

public class DeptChoiceSelectedListActivity extends BaseActivity implements CusRecyclerViewData.OnFreshAndLoadListener {
    private List<DeptBean> selectedDepts;

    private DeptChoiceSelectedListAdapter adapter;

    @BindView(R.id.tv_selectedpeople)
    TextView tv_selectedpeople;

    @BindView(R.id.lv_data)
    CusRecyclerViewData lv_data;

    /**
     * Ids marked for removal. The same list instance goes to the adapter, so the adapter sees each
     * toggle after notifyDataSetChanged.
     */
    private List<String> selectedDeptIds = new ArrayList<>();
    public static Intent launch(Context context, ArrayList<DeptBean> selectedDepts) {
        Intent launchIntent = new Intent(context, DeptChoiceSelectedListActivity.class);
        launchIntent.putExtra("selectedList", selectedDepts);
        return launchIntent;
    }

    private void readSelectedList() {
        // Must run before setupList, which hands this list to the adapter. getExtras() is
        // dereferenced, so the launching intent must come from launch or carry this extra.
        selectedDepts = (ArrayList<DeptBean>) (getIntent().getExtras().get("selectedList"));
    }

    private void initViews() {
        common_title.setText("已选列表");
        tv_common_right_text.setVisibility(View.VISIBLE);
        tv_common_right_text.setText("确定");
        lv_data.setOnFreshAndLoadListener(this);
    }

    private void setupList() {
        adapter = new DeptChoiceSelectedListAdapter(R.layout.item_selected_dept, selectedDepts, selectedDeptIds);
        lv_data.setAdapter(adapter);
        lv_data.setLoadmoreEnable(false);
        lv_data.setRefreshEnable(false);
        // In this activity the refresh callback, registerEventBus, only ends the loading state,
        // since all data came with the intent.
        lv_data.startFresh();
        lv_data.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                DeptBean itemBean = (DeptBean)adapter.getItem(position);
                // Toggles by id, so a row tapped twice ends unmarked.
                if (selectedDeptIds.contains(itemBean.getDeptId())) {
                    selectedDeptIds.remove(itemBean.getDeptId());
                } else {
                    selectedDeptIds.add(itemBean.getDeptId());
                }
                lv_data.getBaseQuickAdapter().notifyDataSetChanged();
                updateCount();
            }
        });
    }

    private void updateCount() {
        // Shows the departments that stay selected: 3 passed in with 1 marked reads 已选2个部门.
        tv_selectedpeople.setText("已选" + (selectedDepts.size() - selectedDeptIds.size()) + "个部门");
        tv_common_right_text.setText(" 确定 ");
    }

    @Override
    public void registerEventBus() {
        lv_data.setFinishLoading(false, false);
    }

    @Override
    public void unregisterEventBus() {

    }

    @OnClick(R.id.tv_common_right_text)
    void tv_common_right_text() {
        // 通知移除被取消选择的部门ID
        de.greenrobot.event.EventBus.getDefault().post(new StringListHolder(selectedDeptIds));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActivity(R.layout.activity_dept_choice_selected_list);
        readSelectedList();
        initViews();
        setupList();
    }
}
