/*
 * Persists a role identifier through Sugar ORM by extending SugarRecord. It also defines three
 * string constants for role identifiers.
 */
package com.talvoria.qtx.model.sys;

import com.orm.SugarRecord;

public class Role extends SugarRecord {

    private String role_id_;

    public static final String SYS_APP_TZ_ALL = "SYS_APP_TZ_ALL_ID";//通知管理
    public static final String SYS_APP_NEWS_ALL = "SYS_APP_NEWS_ALL_ID";//新闻管理
    public static final String SYS_APP_NEWS_SEND_ID = "SYS_APP_NEWS_SEND_ID";//新闻发布


    public String getRole_id_() {
        return role_id_;
    }

    public void setRole_id_(String role_id_) {
        this.role_id_ = role_id_;
    }

}
