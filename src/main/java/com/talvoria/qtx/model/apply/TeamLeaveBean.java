/*
 * A plain holder of ten strings for one record: id, reason, type name, start and end times, a late
 * flag, member name, picture, department and status. It is filled and read only through its
 * getters and setters. Unlike the other record types in this package it does not implement
 * Parcelable, so it cannot be put into an Intent or Bundle as it stands.
 */
package com.talvoria.qtx.model.apply;

public class TeamLeaveBean {

    private String id_;
    private String shiyou_;
    private String qj_type_name_;
    private String st_;
    private String et_;
    /**
     * Kept as a String rather than a boolean, like the field of the same name in MyLeave, so
     * callers compare text values.
     */
    private String is_late_;
    private String mem_name_;
    private String head_pic_;
    private String dept_name_;
    private String bpm_status_;

    public String getId_() {
        return id_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public String getShiyou_() {
        return shiyou_;
    }

    public void setShiyou_(String shiyou_) {
        this.shiyou_ = shiyou_;
    }

    public String getQj_type_name_() {
        return qj_type_name_;
    }

    public void setQj_type_name_(String qj_type_name_) {
        this.qj_type_name_ = qj_type_name_;
    }

    public String getSt_() {
        return st_;
    }

    public void setSt_(String st_) {
        this.st_ = st_;
    }

    public String getEt_() {
        return et_;
    }

    public void setEt_(String et_) {
        this.et_ = et_;
    }

    public String getIs_late_() {
        return is_late_;
    }

    public void setIs_late_(String is_late_) {
        this.is_late_ = is_late_;
    }

    public String getMem_name_() {
        return mem_name_;
    }

    public void setMem_name_(String mem_name_) {
        this.mem_name_ = mem_name_;
    }

    public String getHead_pic_() {
        return head_pic_;
    }

    public void setHead_pic_(String head_pic_) {
        this.head_pic_ = head_pic_;
    }

    public String getDept_name_() {
        return dept_name_;
    }

    public void setDept_name_(String dept_name_) {
        this.dept_name_ = dept_name_;
    }

    public String getBpm_status_() {
        return bpm_status_;
    }

    public void setBpm_status_(String bpm_status_) {
        this.bpm_status_ = bpm_status_;
    }
}
