package com.talvoria.qtx.activity.contacts.node;

import java.io.Serializable;

/**
 * A sub-department of a contacts node (app/txl/getDeptAllInfo: subDept [{deptId, deptName}]).
 */
public class SubDept implements Serializable {
    private String deptId;
    private String deptName;

    public SubDept(String deptId, String deptName) {
        this.deptId = deptId;
        this.deptName = deptName;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }
}
