/*
 * One row of the company contact list, wrapping either a SubDept or a DeptMember. Each constructor
 * sets only one of the two records and leaves the other null. The hasChild flag alone picks the
 * adapter item type: true gives a department row and false a member row.
 */
package com.talvoria.qtx.activity.contacts.node;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talvoria.qtx.activity.contacts.adapter.CompanyContactAdapter;

import java.io.Serializable;

public class TreeNode implements MultiItemEntity, Serializable {
    private String nodeId;
    private String nodeName;
    private boolean hasChild;
    /**
     * True only on the first member node that follows department nodes, as JreduTreeUtil sets it.
     */
    private boolean firstChild;
    private SubDept subDept;
    private DeptMember deptMember;

    /**
     * Member constructor; subDept stays null.
     */
    public TreeNode(String nodeId, String nodeName, boolean hasChild, boolean firstChild, DeptMember deptMember) {
        this.nodeId = nodeId;
        this.nodeName = nodeName;
        this.hasChild = hasChild;
        this.firstChild = firstChild;
        this.deptMember = deptMember;
    }

    /**
     * Department constructor; deptMember stays null.
     */
    public TreeNode(String nodeId, String nodeName, boolean hasChild, boolean firstChild, SubDept subDept) {
        this.nodeId = nodeId;
        this.nodeName = nodeName;
        this.hasChild = hasChild;
        this.firstChild = firstChild;
        this.subDept = subDept;
    }

    public DeptMember getDeptMember() {
        return deptMember;
    }

    public boolean getFirstChild() {
        return firstChild;
    }

    public boolean getHasChild() {
        return hasChild;
    }

    @Override
    public int getItemType() {
        // Depends only on hasChild, so calling setHasChild changes the layout chosen for this node
        // whichever record it wraps.
        return hasChild ? CompanyContactAdapter.TYPE_DEPT : CompanyContactAdapter.TYPE_MEMBER;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public SubDept getSubDept() {
        return subDept;
    }

    /**
     * The setters do not keep the one-record rule, so both records can end up set or both null.
     */
    public void setDeptMember(DeptMember deptMember) {
        this.deptMember = deptMember;
    }

    public void setFirstChild(boolean firstChild) {
        this.firstChild = firstChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setSubDept(SubDept subDept) {
        this.subDept = subDept;
    }

    /**
     * Includes the full toString output of both wrapped records.
     */
    @Override
    public String toString() {
        return "TreeNode{" +
                "nodeId='" + nodeId + '\'' +
                ", nodeName='" + nodeName + '\'' +
                ", hasChild=" + hasChild +
                ", firstChild=" + firstChild +
                ", subDept=" + subDept +
                ", deptMember=" + deptMember +
                '}';
    }
}
