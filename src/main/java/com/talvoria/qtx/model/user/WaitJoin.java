/*
 * Holds five string fields for one entry (showName, isRz, logo, org_id_ and time_), with plain
 * getters and setters.
 */
package com.talvoria.qtx.model.user;

/**
 * Java gives this class a default public no-argument constructor because none is declared, and
 * every field starts as null.
 */
public class WaitJoin {

    private String showName;
    private String isRz;
    private String logo;
    private String org_id_;
    private String time_;


    public String getIsRz() {
        return isRz;
    }

    public String getLogo() {
        return logo;
    }

    public String getOrg_id_() {
        return org_id_;
    }

    public String getShowName() {
        return showName;
    }

    public String getTime_() {
        return time_;
    }

    public void setIsRz(String isRz) {
        this.isRz = isRz;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setOrg_id_(String org_id_) {
        this.org_id_ = org_id_;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setTime_(String time_) {
        this.time_ = time_;
    }
}
