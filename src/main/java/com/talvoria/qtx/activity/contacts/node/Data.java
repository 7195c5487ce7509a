/*
 * Holds one department level as two lists, its direct members and its sub-departments, and either
 * list may stay null. JreduTreeUtil.convertEntityToNodes reads both lists and treats null the same
 * as empty.
 */
package com.talvoria.qtx.activity.contacts.node;

import java.util.List;

public class Data {
    private List<DeptMember> deptMember;
    private List<SubDept> subDept;

    public Data() {
    }

    /**
     * Leaves subDept null, so the converted nodes contain members only.
     */
    public Data(List<DeptMember> deptMember) {
        this.deptMember = deptMember;
    }

    public List<DeptMember> getDeptMember() {
        return deptMember;
    }

    public List<SubDept> getSubDept() {
        return subDept;
    }

    public void setDeptMember(List<DeptMember> deptMember) {
        this.deptMember = deptMember;
    }

    public void setSubDept(List<SubDept> subDept) {
        this.subDept = subDept;
    }

    @Override
    public String toString() {
        return "Data{" +
                "deptMember=" + deptMember +
                ", subDept=" + subDept +
                '}';
    }
}
