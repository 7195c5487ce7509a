/*
 * Holds four strings for one member: dept_name_, head_pic_, mem_name_ and openid_. Each accessor
 * pair stores and returns the value unchanged, so unset fields read back as null, and nothing
 * checks that openid_ is present.
 */
package com.talvoria.qtx.model.report;

public class ReportCopyMemberBean {

    private String dept_name_;
    private String head_pic_;
    private String mem_name_;
    private String openid_;

    public String getDept_name_() {
        return dept_name_;
    }

    public String getHead_pic_() {
        return head_pic_;
    }

    public String getMem_name_() {
        return mem_name_;
    }

    public String getOpenid_() {
        return openid_;
    }

    public void setDept_name_(String dept_name_) {
        this.dept_name_ = dept_name_;
    }

    public void setHead_pic_(String head_pic_) {
        this.head_pic_ = head_pic_;
    }

    public void setMem_name_(String mem_name_) {
        this.mem_name_ = mem_name_;
    }

    public void setOpenid_(String openid_) {
        this.openid_ = openid_;
    }
}
