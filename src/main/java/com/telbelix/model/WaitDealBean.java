/*
 * Holds one member entry as String fields, each with a getter and a setter that store values
 * unchanged. The fields are head picture, id, name, organization id, phone, time, user id and
 * position.
 */
package com.telbelix.model;

public class WaitDealBean {
    private String head_pic_;
    private String id_;
    private String mem_name_;
    private String org_id_;
    private String phone_;
    /**
     * Kept as a String, so no time format is parsed or checked here.
     */
    private String time_;
    /**
     * Accessed as getUserid and setUserid, without the trailing underscore the other accessors
     * carry.
     */
    private String userid;
    private String zhiwei_;

    public String getHead_pic_() {
        return head_pic_;
    }

    public String getId_() {
        return id_;
    }

    public String getMem_name_() {
        return mem_name_;
    }

    public String getOrg_id_() {
        return org_id_;
    }

    public String getPhone_() {
        return phone_;
    }

    public String getTime_() {
        return time_;
    }

    public String getUserid() {
        return userid;
    }

    public String getZhiwei_() {
        return zhiwei_;
    }

    public void setHead_pic_(String head_pic_) {
        this.head_pic_ = head_pic_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setMem_name_(String mem_name_) {
        this.mem_name_ = mem_name_;
    }

    public void setOrg_id_(String org_id_) {
        this.org_id_ = org_id_;
    }

    public void setPhone_(String phone_) {
        this.phone_ = phone_;
    }

    public void setTime_(String time_) {
        this.time_ = time_;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setZhiwei_(String zhiwei_) {
        this.zhiwei_ = zhiwei_;
    }
}
