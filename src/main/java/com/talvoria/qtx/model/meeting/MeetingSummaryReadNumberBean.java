/*
 * Holds one member's entry in a summary's read list as plain String fields. Each setter stores its
 * argument unchanged and each getter returns it, so any field never set reads back as null.
 */
package com.talvoria.qtx.model.meeting;

public class MeetingSummaryReadNumberBean {

    private String head_pic_;
    private String im_;
    private String zhiwei_;
    private String status_;
    private String type_;
    /**
     * openid and memname have no trailing underscore, and their accessors getOpenid and getMemname
     * follow those names, unlike the other fields.
     */
    private String openid;
    private String phone_;
    /**
     * A String rather than a boolean, so its getter is getIs_open_contact_ and callers must
     * compare its text rather than test a flag.
     */
    private String is_open_contact_;
    private String id_;
    private String memname;

    /**
     * report_read_time_ and msg_ are declared apart from the other fields and their accessors come
     * first, but they behave the same way: stored and returned unchanged, and null when unset.
     */
    private String report_read_time_;
    private String msg_;

    public String getReport_read_time_() {
        return report_read_time_;
    }

    public void setReport_read_time_(String report_read_time_) {
        this.report_read_time_ = report_read_time_;
    }

    public String getMsg_() {
        return msg_;
    }

    public void setMsg_(String msg_) {
        this.msg_ = msg_;
    }

    public String getHead_pic_() {
        return head_pic_;
    }

    public void setHead_pic_(String head_pic_) {
        this.head_pic_ = head_pic_;
    }

    public String getIm_() {
        return im_;
    }

    public void setIm_(String im_) {
        this.im_ = im_;
    }

    public String getZhiwei_() {
        return zhiwei_;
    }

    public void setZhiwei_(String zhiwei_) {
        this.zhiwei_ = zhiwei_;
    }

    public String getStatus_() {
        return status_;
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }

    public String getType_() {
        return type_;
    }

    public void setType_(String type_) {
        this.type_ = type_;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getPhone_() {
        return phone_;
    }

    public void setPhone_(String phone_) {
        this.phone_ = phone_;
    }

    public String getIs_open_contact_() {
        return is_open_contact_;
    }

    public void setIs_open_contact_(String is_open_contact_) {
        this.is_open_contact_ = is_open_contact_;
    }

    public String getId_() {
        return id_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public String getMemname() {
        return memname;
    }

    public void setMemname(String memname) {
        this.memname = memname;
    }
}
