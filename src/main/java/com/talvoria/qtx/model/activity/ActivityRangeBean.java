/*
 * Plain holder for one member's identity and display data: five strings with getters and setters,
 * and no checks or defaults beyond null.
 */
package com.talvoria.qtx.model.activity;

public class ActivityRangeBean {

    /**
     * 报名者部门名称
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
     * 报名者姓名
     */
    private String mem_name_;

    /**
     * 报名者用户id
     */
    private String userid_;

    public String getDept_name_() {
        return dept_name_;
    }

    public String getHead_pic_() {
        return head_pic_;
    }

    /**
     * mem_id_ and userid_ are separate fields. Setting one never changes the other, and this class
     * does not require them to match.
     */
    public String getMem_id_() {
        return mem_id_;
    }

    public String getMem_name_() {
        return mem_name_;
    }

    public String getUserid_() {
        return userid_;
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

    public void setUserid_(String userid_) {
        this.userid_ = userid_;
    }
}
