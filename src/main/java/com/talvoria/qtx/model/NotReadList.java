/*
 * Holds one entry of a listing: seven String values plus an int index_, with getters, setters and
 * a toString. Flag-like values such as isOpenContact stay as text, so callers compare them
 * themselves.
 */
package com.talvoria.qtx.model;

public class NotReadList {
    private String openid_;
    private String mem_name_;
    private String head_pic_;
    private String im;
    /**
     * A primitive int, so an unset index reads as 0 and cannot be told apart from a real index of
     * 0.
     */
    private int index_;
    /**
     * A String rather than a boolean; decide by comparing its text.
     */
    private String isOpenContact;
    private String zhiwei;
    private String phone_;

    public String getHead_pic_() {
        return head_pic_;
    }

    public String getIm() {
        return im;
    }

    public int getIndex_() {
        return index_;
    }

    public String getIsOpenContact() {
        return isOpenContact;
    }

    public String getMem_name_() {
        return mem_name_;
    }

    public String getOpenid_() {
        return openid_;
    }

    public String getPhone_() {
        return phone_;
    }

    public String getZhiwei() {
        return zhiwei;
    }

    public void setHead_pic_(String head_pic_) {
        this.head_pic_ = head_pic_;
    }

    public void setIm(String im) {
        this.im = im;
    }

    public void setIndex_(int index_) {
        this.index_ = index_;
    }

    public void setIsOpenContact(String isOpenContact) {
        this.isOpenContact = isOpenContact;
    }

    public void setMem_name_(String mem_name_) {
        this.mem_name_ = mem_name_;
    }

    public void setOpenid_(String openid_) {
        this.openid_ = openid_;
    }

    public void setPhone_(String phone_) {
        this.phone_ = phone_;
    }

    public void setZhiwei(String zhiwei) {
        this.zhiwei = zhiwei;
    }

    @Override
    public String toString() {
        // index_ is printed inside single quotes like the String fields even though it is an int,
        // so index 3 appears as index_='3'.
        return "NotReadList{" +
                "openid_='" + openid_ + '\'' +
                ", mem_name_='" + mem_name_ + '\'' +
                ", head_pic_='" + head_pic_ + '\'' +
                ", im='" + im + '\'' +
                ", index_='" + index_ + '\'' +
                ", isOpenContact='" + isOpenContact + '\'' +
                ", zhiwei='" + zhiwei + '\'' +
                ", phone_='" + phone_ + '\'' +
                '}';
    }
}
