/*
 * Responds to taps on rows of the organisation tree list. It reads the row's OrgNode from the
 * checkbox tag kept in the row's view holder. When that node is collapsed and has no children yet,
 * it starts a background load of them, then toggles the row's expansion through the list's
 * adapter. Network state only decides whether a toast is shown, because the tap is handled the
 * same way in both cases.
 */
package com.talvoria.qtx.activity.contact.util;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.talvoria.qtx.activity.contact.adapter.OrgTreeAdapter;
import com.talvoria.qtx.activity.index.TabContactActivity;
import com.talvoria.qtx.domain.contact.OrgNode;
import com.talvoria.qtx.util.UtilTool;
import com.talvoria.qtx.vo.contact.sync.LoadOtherNodeTask;

public class ClickNodeListener implements AdapterView.OnItemClickListener {
    private TabContactActivity oThis;
    private OrgTreeAdapter ta;

    public ClickNodeListener(TabContactActivity oThis, OrgTreeAdapter ta) {
        this.oThis = oThis;
        this.ta = ta;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //判断网络状态
        Boolean flag = UtilTool.Connectivity(oThis.getActivity());
        if (flag) {
            connIntent(parent, view, position, id);
        } else {
            UtilTool.showToast(oThis.getActivity(), "没有网络");
            // After the no-network toast the tap still goes through the same expand-or-collapse
            // path as the connected case.
            connIntent(parent, view, position, id);
        }

    }

    private void connIntent(AdapterView<?> parent, View view, int position,
                            long id) {
        OrgTreeAdapter.ViewHolder viewHolder = (OrgTreeAdapter.ViewHolder) view.getTag();
        CheckBox chbSelect = viewHolder.chbSelect;
        OrgNode node = (OrgNode) chbSelect.getTag();
        //如果该簇未被展开且未加载子节点则异步加载所有子节点
        if (!node.isExpanded() && node.getChildren().isEmpty()) {
            LoadOtherNodeTask loadOtherNodeTask = new LoadOtherNodeTask(oThis, ta);
            loadOtherNodeTask.execute(node);
        }
        //展开或收缩该层级的簇
        OrgTreeAdapter adapter = (OrgTreeAdapter) parent.getAdapter();
        adapter.ExpandOrCollapse(position);
    }
}
