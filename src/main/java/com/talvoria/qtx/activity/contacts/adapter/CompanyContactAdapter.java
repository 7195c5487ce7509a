/*
 * Binds a list of TreeNode items to a RecyclerView, choosing a member or department layout from
 * each node's item type. Every node, whatever its type, is handed to
 * CompanyContactViewHolder.initView together with the adapter-wide checkable flag and click
 * listener, so all row drawing and click handling live in that holder.
 */
package com.talvoria.qtx.activity.contacts.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.node.TreeNode;
import com.talvoria.qtx.activity.contacts.viewholder.CompanyContactViewHolder;

import java.util.List;

public class CompanyContactAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Type codes: TreeNode.getItemType returns TYPE_DEPT when hasChild is true and TYPE_MEMBER
     * otherwise, and each code is mapped to its own layout in the constructor.
     */
    public static int TYPE_MEMBER = 0;
    public static int TYPE_DEPT = 1;
    private CompanyContactViewHolder.OnItemClickListener2 listener;
    private boolean checkable;

    public CompanyContactAdapter(List<TreeNode> data, boolean checkable, CompanyContactViewHolder.OnItemClickListener2 listener) {
        super(data);
        addItemType(TYPE_MEMBER, R.layout.item_contact_listview);
        addItemType(TYPE_DEPT, R.layout.item_contact_listview_dept_item);
        this.checkable = checkable;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast throws ClassCastException if the base adapter created a holder of another
        // class.
        CompanyContactViewHolder itemHolder = (CompanyContactViewHolder) helper;
        bindNode(itemHolder, (TreeNode) item);
    }

    protected void bindNode(CompanyContactViewHolder adapter, final TreeNode node) {
        adapter.initView(node, checkable, listener);
    }
}
