/*
 * Shows already chosen departments: each bind goes from convert to bindItem to
 * SelectedDeptViewHolder.initView, passing the department and the selected-id list.
 */
package com.telbelix.view.sys.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelix.model.DeptBean;
import com.telbelix.view.sys.viewholder.SelectedDeptViewHolder;

import java.util.List;

/**
 * 已选择部门适配器
 */
public class DeptChoiceSelectedListAdapter extends BaseQuickAdapter<DeptBean, SelectedDeptViewHolder> {

    private List<String> selectedIds;

    public DeptChoiceSelectedListAdapter(int layoutResId, List<DeptBean> data, List<String> mSelectedInLists) {
        super(layoutResId, data);
        // The list reference is kept, not copied, so changes the caller makes to it show up on the
        // next bind.
        this.selectedIds = mSelectedInLists;
    }

    protected void bindItem(SelectedDeptViewHolder holder, DeptBean item) {
        holder.initView(item, selectedIds);
    }

    @Override
    protected void convert(SelectedDeptViewHolder holder, DeptBean item) {
        bindItem(holder, item);
    }
}
