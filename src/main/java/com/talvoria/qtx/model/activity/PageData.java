/*
 * One sign-up row in ActivityMemberBean's list. It holds the same member fields as
 * ActivityRangeBean plus a time string, but the two classes are unrelated, so no conversion
 * between them exists.
 */
package com.talvoria.qtx.model.activity;

public class PageData {

    /**
     * 报名时间
     */
    private String time_;

    /**
     * 报名者的部门名称
     */
    private String dept_name_;

    /**
     * 报名者头像
     */
    private String head_pic_;

    /**
     * 报名者id
     */
    private String mem_id_;

    /**
     * 报名者name
     */
    private String mem_name_;

    public String getDept_name_() {
        return dept_name_;
    }

    public String getHead_pic_() {
        return head_pic_;
    }

    public String getMem_id_() {
        return mem_id_;
    }

    public String getMem_name_() {
        return mem_name_;
    }

    /**
     * Returned as the raw stored string; nothing parses it or checks its format.
     */
    public String getTime_() {
        return time_;
    }

    public void setDept_name_(String dept_name_) {
        this.dept_name_ = dept_name_;
    }

    public void setHead_pic_(String head_pic_) {
        this.head_pic_ = head_pic_;
    }

    public void setMem_id_(String mem_id_) {
        this.mem_id_ = mem_id_;
    }

    public void setMem_name_(String mem_name_) {
        this.mem_name_ = mem_name_;
    }

    public void setTime_(String time_) {
        this.time_ = time_;
    }
}
