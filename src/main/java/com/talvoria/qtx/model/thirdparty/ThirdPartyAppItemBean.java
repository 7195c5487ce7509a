/*
 * Holds one third-party app entry: string fields named with a trailing underscore plus an isSub
 * flag, all with accessors and no logic. AppListBean.fixData reads app_code_ to match entries
 * across lists. On a match it writes isSub, app_icon_ and app_name_.
 */
package com.talvoria.qtx.model.thirdparty;

public class ThirdPartyAppItemBean {
    private String app_code_;
    private String app_descript_;
    private String app_icon_;
    private String app_name_;
    private String app_url_;
    /**
     * Defaults to false. The accessors are isSub() and setSub(), so under bean naming the property
     * is sub, unlike the underscore-named fields.
     */
    private boolean isSub;
    /**
     * Kept as strings even where the name suggests a yes/no value. Nothing here parses them, so
     * callers interpret the text.
     */
    private String is_need_cache_;
    private String is_need_head_;
    private String sign_ou_info_;

    public String getApp_code_() {
        return this.app_code_;
    }

    public String getApp_descript_() {
        return this.app_descript_;
    }

    public String getApp_icon_() {
        return this.app_icon_;
    }

    public String getApp_name_() {
        return this.app_name_;
    }

    public String getApp_url_() {
        return this.app_url_;
    }

    public String getIs_need_cache_() {
        return this.is_need_cache_;
    }

    public String getIs_need_head_() {
        return this.is_need_head_;
    }

    public String getSign_ou_info_() {
        return this.sign_ou_info_;
    }

    public boolean isSub() {
        return this.isSub;
    }

    public void setApp_code_(String app_code_) {
        this.app_code_ = app_code_;
    }

    public void setApp_descript_(String app_descript_) {
        this.app_descript_ = app_descript_;
    }

    public void setApp_icon_(String app_icon_) {
        this.app_icon_ = app_icon_;
    }

    public void setApp_name_(String app_name_) {
        this.app_name_ = app_name_;
    }

    public void setApp_url_(String app_url_) {
        this.app_url_ = app_url_;
    }

    public void setIs_need_cache_(String is_need_cache_) {
        this.is_need_cache_ = is_need_cache_;
    }

    public void setIs_need_head_(String is_need_head_) {
        this.is_need_head_ = is_need_head_;
    }

    public void setSign_ou_info_(String sign_ou_info_) {
        this.sign_ou_info_ = sign_ou_info_;
    }

    public void setSub(boolean sub) {
        this.isSub = sub;
    }
}
