/*
 * List row for one activity, with plain fields, getters and setters. Nothing here derives one
 * value from another, so every field must be filled in by the code that builds the row.
 */
package com.talvoria.qtx.model.activity;

public class AllActivityBean {

    /**
     * 活动id
     */
    private String id_;

    /**
     * 活动第一张图片
     */
    private String first_img_;

    /**
     * 活动名字
     */
    private String hd_name_;

    /**
     * 活动发布者
     */
    private String creator_;

    /**
     * 活动状态(0:未开始 1:已开始 2：已结束)
     */
    private int index_;

    /**
     * 活动距离结束的剩余时间
     */
    private int diif;

    /**
     * 活动参与人数
     */
    private int can_apply_num_;

    /**
     * 活动最大可报名人数
     */
    private int can_apply_num_true;

    /**
     * can_apply_num_ and can_apply_num_true are set independently. Nothing here keeps one below
     * the other or computes how many places remain.
     */
    public int getCan_apply_num_() {
        return can_apply_num_;
    }

    public int getCan_apply_num_true() {
        return can_apply_num_true;
    }

    public String getCreator_() {
        return creator_;
    }

    /**
     * Returns the stored int unchanged; no unit conversion is applied. The member name is kept
     * exactly as spelled.
     */
    public int getDiif() {
        return diif;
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
     * The setter accepts any int, so values outside the codes listed on the field are stored as
     * given.
     */
    public int getIndex_() {
        return index_;
    }

    public void setCan_apply_num_(int can_apply_num_) {
        this.can_apply_num_ = can_apply_num_;
    }

    public void setCan_apply_num_true(int can_apply_num_true) {
        this.can_apply_num_true = can_apply_num_true;
    }

    public void setCreator_(String creator_) {
        this.creator_ = creator_;
    }

    public void setDiif(int diif) {
        this.diif = diif;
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
}
