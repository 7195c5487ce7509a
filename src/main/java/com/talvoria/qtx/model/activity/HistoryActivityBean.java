/*
 * Row for one past activity, with plain fields, getters and setters. It carries two separate state
 * values, a string status_ and an int index_, and both are stored as given without any link
 * between them. Both time values are raw strings, so callers must parse them before comparing or
 * formatting.
 */
package com.talvoria.qtx.model.activity;

public class HistoryActivityBean {

    /**
     * id
     */
    private String id_;

    /**
     * 活动状态(0=待审核   1=已发布   2=已退回 3=已作废)
     */
    private String status_;
    /**
     * 活动状态
     */
    private int index_;

    /**
     * 活动名字
     */
    private String hd_name_;

    /**
     * 活动发起人
     */
    private String creator_;

    /**
     * 报名时间
     */
    private String apply_et_;

    /**
     * 活动第一张图片
     */
    private String first_img_;

    /**
     * 取消时间
     */
    private String cancel_time_;

    /**
     * Returned exactly as stored, with no parsing or time-zone handling.
     */
    public String getApply_et_() {
        return apply_et_;
    }

    /**
     * Null until set; a record that was never cancelled may simply leave it unset.
     */
    public String getCancel_time_() {
        return cancel_time_;
    }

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
     * Independent of getStatus_: changing one through its setter leaves the other untouched.
     */
    public int getIndex_() {
        return index_;
    }

    public String getStatus_() {
        return status_;
    }

    public void setApply_et_(String apply_et_) {
        this.apply_et_ = apply_et_;
    }

    public void setCancel_time_(String cancel_time_) {
        this.cancel_time_ = cancel_time_;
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

    public void setStatus_(String status_) {
        this.status_ = status_;
    }
}
