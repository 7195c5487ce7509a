/*
 * Shows people or cars to pick: for each row, convert hands the item and openIdSet to
 * SysViewHoldlerForPeopleOrCarChoice.initView through bindItem.
 */
package com.telbelix.view.sys.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelix.model.ChoicePeopleOrCarBean;
import com.telbelix.view.sys.viewholder.SysViewHoldlerForPeopleOrCarChoice;

import java.util.List;
import java.util.Set;

/**
 * 选择人员列表适配器
 */
public final class SysChoicePeopleOrCarAdapter extends BaseQuickAdapter<ChoicePeopleOrCarBean, SysViewHoldlerForPeopleOrCarChoice> {

    public Set<String> openIdSet;

    public SysChoicePeopleOrCarAdapter(int layoutResId, List<ChoicePeopleOrCarBean> data, Set<String> openIdSet) {
        super(layoutResId, data);
        this.openIdSet = openIdSet;

    }

    protected void bindItem(SysViewHoldlerForPeopleOrCarChoice helper, ChoicePeopleOrCarBean item) {
        // The public field is read on every bind, so replacing or editing openIdSet changes what
        // rows show once they are rebound.
        Set<String> set = this.openIdSet;

        helper.initView(item, set);
    }

    @Override
    public void convert(SysViewHoldlerForPeopleOrCarChoice holder, ChoicePeopleOrCarBean item) {
        bindItem(holder, item);
    }

}
