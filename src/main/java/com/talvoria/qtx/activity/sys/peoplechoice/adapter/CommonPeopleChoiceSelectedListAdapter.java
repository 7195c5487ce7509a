/*
 * Shows DeptMemberForSelect items in a caller-chosen row layout, and fills each row through
 * SelectedPeopleViewHolder.initView.
 */
package com.talvoria.qtx.activity.sys.peoplechoice.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvoria.qtx.activity.contacts.node.DeptMemberForSelect;
import com.talvoria.qtx.activity.sys.peoplechoice.viewholder.SelectedPeopleViewHolder;

import java.util.List;

/**
 * Every item must be a DeptMemberForSelect.
 */
public class CommonPeopleChoiceSelectedListAdapter extends BaseQuickAdapter<DeptMemberForSelect, SelectedPeopleViewHolder> {
    public CommonPeopleChoiceSelectedListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    /**
     * bindSelected is protected, so a subclass can override it to change how a row is bound, while
     * convert keeps delegating to it.
     */
    protected void bindSelected(SelectedPeopleViewHolder holder, DeptMemberForSelect deptMemberForSelect) {
        holder.initView(deptMemberForSelect);
    }

    @Override
    protected void convert(SelectedPeopleViewHolder helper, DeptMemberForSelect item) {
        bindSelected(helper, item);
    }
}
