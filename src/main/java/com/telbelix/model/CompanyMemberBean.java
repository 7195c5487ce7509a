/*
 * Mutable holder for one company member with a head picture, name, openid_, time and zhiwei_, all
 * Strings passed through accessors unchanged.
 */
package com.telbelix.model;

public class CompanyMemberBean {

    private String head_pic_;
    private String mem_name_;
    private String openid_;
    /**
     * time_ is plain text here rather than a number, so any date handling is done by whoever reads
     * it.
     */
    private String time_;
    private String zhiwei_;

    public String getHead_pic_() {
        return head_pic_;
    }

    public String getMem_name_() {
        return mem_name_;
    }

    public String getOpenid_() {
        return openid_;
    }

    public String getTime_() {
        return time_;
    }

    public String getZhiwei_() {
        return zhiwei_;
    }

    public void setHead_pic_(String head_pic_) {
        this.head_pic_ = head_pic_;
    }

    public void setMem_name_(String mem_name_) {
        this.mem_name_ = mem_name_;
    }

    public void setOpenid_(String openid_) {
        this.openid_ = openid_;
    }

    public void setTime_(String time_) {
        this.time_ = time_;
    }

    public void setZhiwei_(String zhiwei_) {
        this.zhiwei_ = zhiwei_;
    }
}
