/*
 * Serializable holder for three strings, procDefId, procName and yw_type_, each reached only
 * through its own setter and getter with no default or check, so any field not set stays null.
 */
package com.talvoria.qtx.model.apply;

import java.io.Serializable;

public class LeaveDefaultFlow implements Serializable {
    private String procDefId;

    private String procName;

    private String yw_type_;

    public void setProcDefId(String procDefId) {
        this.procDefId = procDefId;
    }

    public String getProcDefId() {
        return this.procDefId;
    }

    public void setProcName(String procName) {
        this.procName = procName;
    }

    public String getProcName() {
        return this.procName;
    }

    public void setYw_type_(String yw_type_) {
        this.yw_type_ = yw_type_;
    }

    public String getYw_type_() {
        return this.yw_type_;
    }

}
