package com.talvoria.qtx.activity.sys.peoplechoice.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvoria.qtx.activity.contacts.node.DeptMemberForSelect;
import com.talvoria.qtx.activity.sys.peoplechoice.viewholder.SelectedPeopleViewHolder;

import java.util.List;

/**
 * Every item must be a DeptMemberForSelect, and the holder a SelectedPeopleViewHolder, or the
 * casts in convert fail.
 */
public class CommonPeopleChoiceGroupRoleItemAdapter extends BaseQuickAdapter {
    public CommonPeopleChoiceGroupRoleItemAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    protected void bindSelected(SelectedPeopleViewHolder holder, DeptMemberForSelect deptMemberForSelect) {
        holder.initView(deptMemberForSelect);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindSelected((SelectedPeopleViewHolder) helper, (DeptMemberForSelect) item);
    }
}
