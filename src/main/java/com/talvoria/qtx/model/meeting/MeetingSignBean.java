/*
 * Holds one sign record for a meeting as plain fields; each setter stores its argument unchanged
 * and each getter returns it, with no checks or conversion.
 */
package com.talvoria.qtx.model.meeting;

public class MeetingSignBean {

    /**
     * An int that starts at 0, so a record whose distance was never set looks the same as one with
     * a distance of 0.
     */
    private int sign_distance_;
    private String status_;
    private String type_;
    /**
     * Kept as text; nothing here parses or checks its format, so a caller that orders records by
     * time must parse it first.
     */
    private String sign_time_;
    private String id_;
    private String realname_;
    private String zhiwei_;
    private String mem_id_;
    private String head_pic_;

    public int getSign_distance_() {
        return sign_distance_;
    }

    public void setSign_distance_(int sign_distance_) {
        this.sign_distance_ = sign_distance_;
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

    public String getSign_time_() {
        return sign_time_;
    }

    public void setSign_time_(String sign_time_) {
        this.sign_time_ = sign_time_;
    }

    public String getId_() {
        return id_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public String getRealname_() {
        return realname_;
    }

    public void setRealname_(String realname_) {
        this.realname_ = realname_;
    }

    public String getZhiwei_() {
        return zhiwei_;
    }

    public void setZhiwei_(String zhiwei_) {
        this.zhiwei_ = zhiwei_;
    }

    public String getMem_id_() {
        return mem_id_;
    }

    public void setMem_id_(String mem_id_) {
        this.mem_id_ = mem_id_;
    }

    public String getHead_pic_() {
        return head_pic_;
    }

    public void setHead_pic_(String head_pic_) {
        this.head_pic_ = head_pic_;
    }
}
