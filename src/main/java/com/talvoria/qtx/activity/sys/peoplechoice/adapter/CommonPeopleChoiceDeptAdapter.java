/*
 * Shows department and member tree nodes in one list, choosing each row's layout from the node's
 * item type and filling every row through DeptAndPeopleViewHolder.initView.
 */
package com.talvoria.qtx.activity.sys.peoplechoice.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.node.TreeNode;
import com.talvoria.qtx.activity.sys.peoplechoice.viewholder.DeptAndPeopleViewHolder;

import java.util.List;

public class CommonPeopleChoiceDeptAdapter extends BaseMultiItemQuickAdapter<TreeNode, DeptAndPeopleViewHolder> {
    /**
     * The constructor registers ITEM_CHECK with the check layout and ITEM_DEPT with the dept item
     * layout; each TreeNode's item type must return one of these two values.
     */
    public static int ITEM_CHECK = 0;
    public static int ITEM_DEPT = 1;

    public CommonPeopleChoiceDeptAdapter(List data) {
        super(data);
        addItemType(ITEM_CHECK, R.layout.item_contact_listview_check);
        addItemType(ITEM_DEPT, R.layout.item_contact_listview_dept_item);
    }

    protected void bindNode(DeptAndPeopleViewHolder holder, TreeNode treeNode) {
        holder.initView(treeNode);
    }

    @Override
    protected void convert(DeptAndPeopleViewHolder helper, TreeNode item) {
        // Both row kinds share one binding path, so initView must handle department and member
        // nodes alike.
        bindNode(helper, item);
    }
}
