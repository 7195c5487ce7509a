/*
 * Row for an activity in the current user's own list, with plain fields, getters and setters. It
 * mixes a string status_ with an int index_ and an int sign-up count, all stored as given. Nothing
 * computes joinNum from member data here; it defaults to 0 until set.
 */
package com.talvoria.qtx.model.activity;

public class MyActivityBean {

    /**
     * id
     */
    private String id_;

    /**
     * 发起人
     */
    private String creator_;

    /**
     * 活动第一张图片
     */
    private String first_img_;

    /**
     * 名字
     */
    private String hd_name_;

    /**
     * 同列表
     */
    private String status_;

    /**
     * 同列表
     */
    private int index_;

    /**
     * 已报名人数
     */
    private int joinNum;

    public String getCreator_() {
        return creator_;
    }

    public String getFirst_img_() {
        return first_img_;
    }

    public String getHd_name_() {
        return hd_name_;
    }

    public String getId_() {
        return id_;
    }

    /**
     * index_ is an int code kept apart from the string status_. Neither setter checks the value or
     * updates the other field.
     */
    public int getIndex_() {
        return index_;
    }

    /**
     * Stays 0 when the source data omits it, which cannot be told apart from an activity with no
     * sign-ups.
     */
    public int getJoinNum() {
        return joinNum;
    }

    public String getStatus_() {
        return status_;
    }

    public void setCreator_(String creator_) {
        this.creator_ = creator_;
    }

    public void setFirst_img_(String first_img_) {
        this.first_img_ = first_img_;
    }

    public void setHd_name_(String hd_name_) {
        this.hd_name_ = hd_name_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setIndex_(int index_) {
        this.index_ = index_;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }
}
