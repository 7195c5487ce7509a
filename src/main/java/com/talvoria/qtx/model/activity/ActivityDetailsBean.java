/*
 * Plain data holder for one activity's detail record, with private fields, matching getters and
 * setters, and no logic. Each value is exactly what a caller or deserializer last set. Most fields
 * are strings, including the deadline and the status code, so nothing is parsed or range-checked
 * here. The int fields read 0 until set, and the attachment list stays null until setHdFile is
 * called.
 */
package com.talvoria.qtx.model.activity;

import java.util.List;

public class ActivityDetailsBean {

    /**
     * 活动地点
     */
    private String hd_site_;

    /**
     * 活动描述
     */
    private String hd_descript_;

    /**
     * 活动名称
     */
    private String hd_name_;

    /**
     * 活动创建者
     */
    private String creator_;

    /**
     * 报名截止时间
     */
    private String apply_et_;

    /**
     * 发布状态（0=待审核   1=已发布   2=已退回    3=已作废）
     */
    private String status_;

    /**
     * 组织id（本组织是‘0’）
     */
    private String org_id_;

    /**
     * 可参与成员(strings) + 成员名称（格式 string@string@string@人名）
     */
    private String canyu_member_;

    /**
     * 可报名数量（-1为无限制）
     */
    private int can_apply_num_;

    /**
     * 地点、会议室名称
     */
    private String hd_site_name_;

    /**
     * IM获得的群 id
     */
    private String imGroup;

    /**
     * 报名范围：
     * 1、"1","本公司"
     * 2、"2","本部室"
     * 3、"3","指定范围"
     */
    private String can_apply_scope_;

    /**
     * hdFile 附件
     */
    private List<HdFile> hdFile;

    /**
     * 是否报名
     */
    private int isJoin;

    /**
     * 已报名人数
     */
    private int joinNum;

    public String getApply_et_() {
        return apply_et_;
    }

    /**
     * The -1 value must be tested before any count comparison: for example, joinNum 0 >= -1 is
     * already true, so a plain "sign-ups reached the limit" check would report an unlimited
     * activity as full.
     */
    public int getCan_apply_num_() {
        return can_apply_num_;
    }

    public String getCan_apply_scope_() {
        return can_apply_scope_;
    }

    /**
     * The packed @-separated value is returned exactly as stored; nothing here splits it into
     * member ids and a name.
     */
    public String getCanyu_member_() {
        return canyu_member_;
    }

    public String getCreator_() {
        return creator_;
    }

    /**
     * Returns the stored list reference itself, so changes made through it show up in this bean.
     * It is null if setHdFile was never called.
     */
    public List<HdFile> getHdFile() {
        return hdFile;
    }

    public String getHd_descript_() {
        return hd_descript_;
    }

    public String getHd_name_() {
        return hd_name_;
    }

    public String getHd_site_() {
        return hd_site_;
    }

    public String getHd_site_name_() {
        return hd_site_name_;
    }

    public String getImGroup() {
        return imGroup;
    }

    /**
     * An int rather than a boolean, and the setter accepts any value; nothing restricts it to 0 or
     * 1.
     */
    public int getIsJoin() {
        return isJoin;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public String getOrg_id_() {
        return org_id_;
    }

    /**
     * The status code is a string, so comparisons must use values such as "1", not the int 1.
     */
    public String getStatus_() {
        return status_;
    }

    public void setApply_et_(String apply_et_) {
        this.apply_et_ = apply_et_;
    }

    public void setCan_apply_num_(int can_apply_num_) {
        this.can_apply_num_ = can_apply_num_;
    }

    public void setCan_apply_scope_(String can_apply_scope_) {
        this.can_apply_scope_ = can_apply_scope_;
    }

    public void setCanyu_member_(String canyu_member_) {
        this.canyu_member_ = canyu_member_;
    }

    public void setCreator_(String creator_) {
        this.creator_ = creator_;
    }

    /**
     * Stores the caller's list reference without copying it, so later edits to that list change
     * this bean too.
     */
    public void setHdFile(List<HdFile> hdFile) {
        this.hdFile = hdFile;
    }

    public void setHd_descript_(String hd_descript_) {
        this.hd_descript_ = hd_descript_;
    }

    public void setHd_name_(String hd_name_) {
        this.hd_name_ = hd_name_;
    }

    public void setHd_site_(String hd_site_) {
        this.hd_site_ = hd_site_;
    }

    public void setHd_site_name_(String hd_site_name_) {
        this.hd_site_name_ = hd_site_name_;
    }

    public void setImGroup(String imGroup) {
        this.imGroup = imGroup;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public void setOrg_id_(String org_id_) {
        this.org_id_ = org_id_;
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }
}
