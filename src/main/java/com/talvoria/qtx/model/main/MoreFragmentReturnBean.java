/*
 * Holds a response made of two MoreFragmentAppBean lists, one for diy apps and one for
 * organization apps, plus a separate diyapp string. The org_apps_ field is declared in the middle
 * of the class, next to its getter.
 */
package com.talvoria.qtx.model.main;

import java.util.List;

public class MoreFragmentReturnBean {

    /**************Describe: diy应用，常用应用**********/
    private List<MoreFragmentAppBean> diy_apps_;
    /**
     * Kept apart from diy_apps_; setting one does not change the other.
     */
    private String diyapp;

    public List<MoreFragmentAppBean> getDiy_apps_() {
        return diy_apps_;
    }

    public String getDiyapp() {
        return diyapp;
    }

    /**************Describe: 组织应用，其他应用**********/
    private List<MoreFragmentAppBean> org_apps_;

    public List<MoreFragmentAppBean> getOrg_apps_() {
        return org_apps_;
    }

    public void setDiy_apps_(List<MoreFragmentAppBean> diy_apps_) {
        this.diy_apps_ = diy_apps_;
    }

    public void setDiyapp(String diyapp) {
        this.diyapp = diyapp;
    }

    public void setOrg_apps_(List<MoreFragmentAppBean> org_apps_) {
        this.org_apps_ = org_apps_;
    }
}
