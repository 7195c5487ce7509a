/*
 * Holds a member entry with an id, name, picture, phone, member id and join time, all as strings.
 * It can be built in one of two ways: with the four-argument constructor, or empty and then filled
 * through setters.
 */
package com.talvoria.qtx.model;

public class WaitMemberBean {
    private String head_pic_;
    private String mem_name_;

    /**
     * Sets only userid, head_pic_, mem_name_ and phone_. mem_id_ and join_time_ stay null until
     * their setters are called.
     */
    public WaitMemberBean(String userid, String head_pic_, String mem_name_, String phone_) {
        this.userid = userid;
        this.head_pic_ = head_pic_;
        this.mem_name_ = mem_name_;
        this.phone_ = phone_;
    }

    /**
     * Leaves every field null, so all values must come from the setters.
     */
    public WaitMemberBean() {
    }

    /**
     * Declared after the constructors. None of these fields has an initializer, so their position
     * does not affect what the constructors leave in them.
     */
    private String phone_;
    private String mem_id_;
    private String join_time_;
    private String userid;

    public String getHead_pic_() {
        return head_pic_;
    }

    public String getJoin_time_() {
        return join_time_;
    }

    public String getMem_id_() {
        return mem_id_;
    }

    public String getMem_name_() {
        return mem_name_;
    }

    public String getPhone_() {
        return phone_;
    }

    public String getUserid() {
        return userid;
    }

    public void setHead_pic_(String head_pic_) {
        this.head_pic_ = head_pic_;
    }

    public void setJoin_time_(String join_time_) {
        this.join_time_ = join_time_;
    }

    public void setMem_id_(String mem_id_) {
        this.mem_id_ = mem_id_;
    }

    public void setMem_name_(String mem_name_) {
        this.mem_name_ = mem_name_;
    }

    public void setPhone_(String phone_) {
        this.phone_ = phone_;
    }

    /**
     * Overwrites the value given to the constructor, if any, with no check.
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }
}
