/*
 * Holds one user's group permission flags next to their openId, all as plain getter/setter pairs.
 * The three booleans default to false, so an instance that was never populated reports no rights.
 */
package com.telbelix.model;

public class MemAuth {
    /**
     * Only stored and returned; no method here checks it against the flags.
     */
    String openId;
    /**
     * 当前用户在群组中是否有考勤权限
     */
    boolean haveKqAuth;
    /**
     * 当前用户在群组中是否是管理员
     */
    boolean haveKqGrpAdmin;
    /**
     * 当前用户是否是创建者或者是管理员
     */
    boolean creatorOrAdmin;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isHaveKqAuth() {
        return haveKqAuth;
    }

    public void setHaveKqAuth(boolean haveKqAuth) {
        this.haveKqAuth = haveKqAuth;
    }

    public boolean isHaveKqGrpAdmin() {
        return haveKqGrpAdmin;
    }

    public void setHaveKqGrpAdmin(boolean haveKqGrpAdmin) {
        this.haveKqGrpAdmin = haveKqGrpAdmin;
    }

    public boolean isCreatorOrAdmin() {
        return creatorOrAdmin;
    }

    public void setCreatorOrAdmin(boolean creatorOrAdmin) {
        this.creatorOrAdmin = creatorOrAdmin;
    }
}
