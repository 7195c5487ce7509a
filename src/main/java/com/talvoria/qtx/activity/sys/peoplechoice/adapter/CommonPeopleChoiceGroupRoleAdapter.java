/*
 * Shows GroupRoleBean items in a single-layout list, where every row is held by a
 * GroupRoleViewHolder that fills itself from its bean.
 */
package com.talvoria.qtx.activity.sys.peoplechoice.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvoria.qtx.activity.sys.peoplechoice.viewholder.GroupRoleViewHolder;
import com.talvoria.qtx.model.sys.GroupRoleBean;

import java.util.List;

public class CommonPeopleChoiceGroupRoleAdapter extends BaseQuickAdapter {
    public CommonPeopleChoiceGroupRoleAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new GroupRoleViewHolder(view);
    }

    protected void bindRole(GroupRoleViewHolder holder, GroupRoleBean groupRoleBean) {
        holder.initView(groupRoleBean);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The item cast still requires every list entry to be a GroupRoleBean; any other item
        // throws ClassCastException here.
        bindRole((GroupRoleViewHolder) helper, (GroupRoleBean) item);
    }
}
