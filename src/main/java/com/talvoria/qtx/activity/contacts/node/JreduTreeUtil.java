/*
 * Flattens one Data level into the flat TreeNode list that CompanyContactAdapter shows.
 * Sub-departments come first as department nodes, followed by members as member nodes, each group
 * in its original order.
 */
package com.talvoria.qtx.activity.contacts.node;

import java.util.ArrayList;
import java.util.List;

public class JreduTreeUtil {

    /**
     * Never returns null: a null Data, or lists that are null or empty, yield an empty list.
     */
    public static List<TreeNode> convertEntityToNodes(Data data) throws IllegalAccessException, IllegalArgumentException {
        List<TreeNode> nodes = new ArrayList<>();
        if (data != null && data.getSubDept() != null && data.getSubDept().size() != 0) {
            for (SubDept dept : data.getSubDept()) {
                String nodeId = dept.getDeptId();
                String nodeName = dept.getDeptName();
                // hasChild true makes getItemType return TYPE_DEPT, and the node's id is the
                // department id.
                nodes.add(new TreeNode(nodeId, nodeName, true, false, dept));
            }
        }
        if (data != null && data.getDeptMember() != null && data.getDeptMember().size() != 0) {
            for (int i = 0; i < data.getDeptMember().size(); i++) {
                DeptMember member = data.getDeptMember().get(i);
                String nodeName = member.getMemname();
                // only the first member after the sub-departments is marked
                boolean firstChild = i == 0 && data.getSubDept() != null && data.getSubDept().size() != 0;
                // Member nodes get an empty nodeId and hasChild false, which makes them
                // TYPE_MEMBER rows.
                nodes.add(new TreeNode("", nodeName, false, firstChild, member));
            }
        }
        return nodes;
    }
}
