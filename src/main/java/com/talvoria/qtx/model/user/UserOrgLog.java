/*
 * Holds one log entry of eight string fields, among them id_, org_id_, user_id_, type_, msg_ and
 * time_, with plain getters and setters and no conversion or checks.
 */
package com.talvoria.qtx.model.user;

public class UserOrgLog {

    private String id_;
    private String isRz;
    private String logo;
    private String msg_;
    private String org_id_;
    /**
     * Kept as a String; nothing here parses it or checks its format, so any ordering or comparison
     * must happen where it is read.
     */
    private String time_;
    private String type_;
    private String user_id_;

    public UserOrgLog() {

    }

    public String getId_() {
        return id_;
    }

    public String getIsRz() {
        return isRz;
    }

    public String getLogo() {
        return logo;
    }

    public String getMsg_() {
        return msg_;
    }

    public String getOrg_id_() {
        return org_id_;
    }

    public String getTime_() {
        return time_;
    }

    public String getType_() {
        return type_;
    }

    public String getUser_id_() {
        return user_id_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setIsRz(String isRz) {
        this.isRz = isRz;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMsg_(String msg_) {
        this.msg_ = msg_;
    }

    public void setOrg_id_(String org_id_) {
        this.org_id_ = org_id_;
    }

    public void setTime_(String time_) {
        this.time_ = time_;
    }

    public void setType_(String type_) {
        this.type_ = type_;
    }

    public void setUser_id_(String user_id_) {
        this.user_id_ = user_id_;
    }
}
