/*
 * Lists DeptMember entries, and each SelectedSignPeopleViewHolder fills its row from the member
 * together with the adapter's openIdList.
 */
package com.telbelix.view.sign.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelix.view.sign.SelectedSignPeopleViewHolder;
import com.talvoria.qtx.activity.contacts.node.DeptMember;

import java.util.ArrayList;
import java.util.List;

public final class SignChoicePeopleAdapter extends BaseQuickAdapter<DeptMember, SelectedSignPeopleViewHolder> {
    /**
     * Public and read on every bind, so replacing this list affects rows bound afterwards; the
     * same list object is passed to each holder.
     */
    public ArrayList<String> openIdList;

    public SignChoicePeopleAdapter(int layoutResId, List<? extends DeptMember> data, ArrayList<String> openIdListParam) {
        // The wildcard list is cast unchecked to List<DeptMember> for the base constructor.
        super(layoutResId, (List<DeptMember>) data);
        this.openIdList = openIdListParam;
    }

    
    /**
     * Protected hook called from convert; overriding it changes how a member row is filled.
     */
    protected void bindMember(SelectedSignPeopleViewHolder helper, DeptMember item) {

        helper.initView(item, this.openIdList);

    }

    @Override
    public void convert(SelectedSignPeopleViewHolder helper, DeptMember item) {
        bindMember(helper,item);
    }
}
