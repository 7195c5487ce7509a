/*
 * Holds a set of choices as delivered: a default procDefId, a list of LeaveDefaultFlow entries, a
 * list of Industry entries named qjTypeList, and three more strings, need_jk_, showChoose and
 * showDiy. Each is reached only through its own setter and getter, and both lists are stored and
 * returned by reference.
 */
package com.talvoria.qtx.model.apply;

import com.talvoria.qtx.model.Industry;

import java.util.List;

public class LeaveFlow {
    /**
     * Nothing here checks that this matches the procDefId of any entry in procDefIdList; a caller
     * picking the default entry must search the list and handle no match.
     */
    private String defaultProcDefId;

    private String need_jk_;

    private List<LeaveDefaultFlow> procDefIdList;

    private List<Industry> qjTypeList;

    private String showChoose;

    private String showDiy;

    public void setDefaultProcDefId(String defaultProcDefId) {
        this.defaultProcDefId = defaultProcDefId;
    }

    public String getDefaultProcDefId() {
        return this.defaultProcDefId;
    }

    public void setNeed_jk_(String need_jk_) {
        this.need_jk_ = need_jk_;
    }

    public String getNeed_jk_() {
        return this.need_jk_;
    }

    public void setProcDefIdList(List<LeaveDefaultFlow> procDefIdList) {
        this.procDefIdList = procDefIdList;
    }

    public List<LeaveDefaultFlow> getProcDefIdList() {
        return this.procDefIdList;
    }

    public void setQjTypeList(List<Industry> qjTypeList) {
        this.qjTypeList = qjTypeList;
    }

    public List<Industry> getQjTypeList() {
        return this.qjTypeList;
    }

    public void setShowChoose(String showChoose) {
        this.showChoose = showChoose;
    }

    public String getShowChoose() {
        return this.showChoose;
    }

    public void setShowDiy(String showDiy) {
        this.showDiy = showDiy;
    }

    public String getShowDiy() {
        return this.showDiy;
    }
}
