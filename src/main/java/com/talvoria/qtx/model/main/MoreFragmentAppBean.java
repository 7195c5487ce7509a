/*
 * A mutable bean for one app entry, with icon, code and name strings plus a common-use flag. The
 * flag defaults to false and changes only through setCommonUse.
 */
package com.talvoria.qtx.model.main;

/**
 * Describe: 应用bean
 */

public class MoreFragmentAppBean {

    //是否是常用应用
    private boolean isCommonUse;
    //应用图标
    private String app_icon_;
    //code_
    private String app_code_;
    //应用名字
    private String app_name_;

    public String getApp_code_() {
        return app_code_;
    }

    public String getApp_icon_() {
        return app_icon_;
    }

    public String getApp_name_() {
        return app_name_;
    }

    public boolean isCommonUse() {
        return isCommonUse;
    }

    public void setApp_code_(String app_code_) {
        this.app_code_ = app_code_;
    }

    public void setApp_icon_(String app_icon_) {
        this.app_icon_ = app_icon_;
    }

    public void setApp_name_(String app_name_) {
        this.app_name_ = app_name_;
    }

    /**
     * Pairs with the isCommonUse getter, so the JavaBeans property name is "commonUse", not
     * "isCommonUse".
     */
    public void setCommonUse(boolean commonUse) {
        isCommonUse = commonUse;
    }
}
