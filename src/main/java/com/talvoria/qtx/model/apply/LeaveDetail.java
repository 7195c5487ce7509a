/*
 * Plain bean of sixteen string fields plus a list of ProcNode entries, each set and read only
 * through its own setter and getter. It implements neither Serializable nor Parcelable, unlike
 * LeaveSpDetail, which carries many of the same string fields and can be written to a Parcel. No
 * field has a default and none is validated, so every value is null until set.
 */
package com.talvoria.qtx.model.apply;

import java.util.List;

public class LeaveDetail {
    private String beizhu_;

    private String bpm_id_;

    private String bpm_status_;

    private String create_time_;

    private String et_;

    private String fl_id_;

    private String fl_val_;

    /**
     * Held as text, so any numeric use must parse it; a null or non-numeric value passes through
     * here unchanged.
     */
    private String hours;

    private String id_;

    private String org_id_;

    private String proposer_;

    private String qj_type_;

    /**
     * qjtype and qj_type_ are separate fields with separate accessors; setting one leaves the
     * other untouched, so code must read the one its data source filled.
     */
    private String qjtype;

    private String shiyou_;

    private String st_;

    private String status_;

    /**
     * Elements are ProcNode from this package, while LeaveSpDetail keeps ProcNodeData, so the two
     * lists are not interchangeable without conversion.
     */
    private List<ProcNode> procNodeDatas;

    public void setBeizhu_(String beizhu_) {
        this.beizhu_ = beizhu_;
    }

    public String getBeizhu_() {
        return this.beizhu_;
    }

    public void setBpm_id_(String bpm_id_) {
        this.bpm_id_ = bpm_id_;
    }

    public String getBpm_id_() {
        return this.bpm_id_;
    }

    public void setBpm_status_(String bpm_status_) {
        this.bpm_status_ = bpm_status_;
    }

    public String getBpm_status_() {
        return this.bpm_status_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public String getCreate_time_() {
        return this.create_time_;
    }

    public void setEt_(String et_) {
        this.et_ = et_;
    }

    public String getEt_() {
        return this.et_;
    }

    public void setFl_id_(String fl_id_) {
        this.fl_id_ = fl_id_;
    }

    public String getFl_id_() {
        return this.fl_id_;
    }

    public void setFl_val_(String fl_val_) {
        this.fl_val_ = fl_val_;
    }

    public String getFl_val_() {
        return this.fl_val_;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getHours() {
        return this.hours;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public String getId_() {
        return this.id_;
    }

    public void setOrg_id_(String org_id_) {
        this.org_id_ = org_id_;
    }

    public String getOrg_id_() {
        return this.org_id_;
    }

    public void setProposer_(String proposer_) {
        this.proposer_ = proposer_;
    }

    public String getProposer_() {
        return this.proposer_;
    }

    public void setQj_type_(String qj_type_) {
        this.qj_type_ = qj_type_;
    }

    public String getQj_type_() {
        return this.qj_type_;
    }

    public void setQjtype(String qjtype) {
        this.qjtype = qjtype;
    }

    public String getQjtype() {
        return this.qjtype;
    }

    public void setShiyou_(String shiyou_) {
        this.shiyou_ = shiyou_;
    }

    public String getShiyou_() {
        return this.shiyou_;
    }

    public void setSt_(String st_) {
        this.st_ = st_;
    }

    public String getSt_() {
        return this.st_;
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }

    public String getStatus_() {
        return this.status_;
    }

    /**
     * Returns the stored list itself, not a copy; adding or removing entries through it changes
     * this object.
     */
    public List<ProcNode> getProcNodeDatas() {
        return procNodeDatas;
    }

    public void setProcNodeDatas(List<ProcNode> procNodeDatas) {
        this.procNodeDatas = procNodeDatas;
    }
}
