/*
 * Holds one member's profile as text fields plus a list of roles. Because it extends SugarRecord,
 * Sugar ORM can store each instance as a table row, with a column for each field that is not
 * ignored. Callers fill and read it only through plain getters and setters, and no setter checks
 * its value. toString prints every field, roles included, for logging.
 */
package com.talvoria.qtx.model;

import com.orm.dsl.Ignore;
import com.orm.SugarRecord;
import com.talvoria.qtx.model.sys.Role;

import java.util.List;

public class SelfMemberInfo extends SugarRecord {
    /**
     * There are both phone_ and mem_phone_ fields. They are set and read separately, and nothing
     * here copies one into the other.
     */
    private String openid;
    private String mem_name_;
    private String zhiwei_;
    private String phone_;
    private String head_pic_;
    private String email_;
    private String sex_;
    private String qq_;
    private String tel_;
    private String mem_phone_;
    @Ignore
    private List<Role> roles;

    public String getEmail_() {
        return email_;
    }

    public String getHead_pic_() {
        return head_pic_;
    }

    public String getMem_name_() {
        return mem_name_;
    }

    public String getMem_phone_() {
        return mem_phone_;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPhone_() {
        return phone_;
    }

    public String getQq_() {
        return qq_;
    }

    /**
     * Returns null until setRoles has been called on this instance.
     */
    public List<Role> getRoles() {
        return roles;
    }

    public String getSex_() {
        return sex_;
    }

    public String getTel_() {
        return tel_;
    }

    public String getZhiwei_() {
        return zhiwei_;
    }

    public void setEmail_(String email_) {
        this.email_ = email_;
    }

    public void setHead_pic_(String head_pic_) {
        this.head_pic_ = head_pic_;
    }

    public void setMem_name_(String mem_name_) {
        this.mem_name_ = mem_name_;
    }

    public void setMem_phone_(String mem_phone_) {
        this.mem_phone_ = mem_phone_;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPhone_(String phone_) {
        this.phone_ = phone_;
    }

    public void setQq_(String qq_) {
        this.qq_ = qq_;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getRoles.
     */
    public void setRoles(List<Role> roles) {
        this.roles = roles;
    }

    public void setSex_(String sex_) {
        this.sex_ = sex_;
    }

    public void setTel_(String tel_) {
        this.tel_ = tel_;
    }

    public void setZhiwei_(String zhiwei_) {
        this.zhiwei_ = zhiwei_;
    }

    @Override
    public String toString() {
        // Null fields print as the text null. Roles print through List.toString, which calls
        // toString on each Role.
        return "SelfMemberInfo{" +
                "openid='" + openid + '\'' +
                ", mem_name_='" + mem_name_ + '\'' +
                ", zhiwei_='" + zhiwei_ + '\'' +
                ", phone_='" + phone_ + '\'' +
                ", head_pic_='" + head_pic_ + '\'' +
                ", email_='" + email_ + '\'' +
                ", sex_='" + sex_ + '\'' +
                ", qq_='" + qq_ + '\'' +
                ", tel_='" + tel_ + '\'' +
                ", mem_phone_='" + mem_phone_ + '\'' +
                ", roles=" + roles +
                '}';
    }
}
