/*
 * Carries one person's list entry: an id, a name, a picture, contact details, a position text and
 * an index. All eight values are set in a single constructor call, and every field also has a
 * getter and setter. Being Serializable, an instance can be written and read whole through Java
 * serialization. index_ is the only int, and the other fields are strings kept exactly as given.
 */
package com.talvoria.qtx.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and adding or
 * removing a field can stop previously serialized instances from being read back.
 */
public class ReadList implements Serializable {
    private String openid_;
    private String mem_name_;
    private String head_pic_;
    private String im;
    private int index_;
    private String phone_;
    private String zhiwei;
    private String isOpenContact;


    /**
     * Arguments follow field declaration order; seven of them are strings passed by position, so
     * swapping two compiles without any error.
     */
    public ReadList(String openid_, String mem_name_, String head_pic_, String im, int index_, String phone_, String zhiwei, String isOpenContact) {
        this.openid_ = openid_;
        this.mem_name_ = mem_name_;
        this.head_pic_ = head_pic_;
        this.im = im;
        this.index_ = index_;
        this.phone_ = phone_;
        this.zhiwei = zhiwei;
        this.isOpenContact = isOpenContact;
    }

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
        return "ReadList{" +
                "openid_='" + openid_ + '\'' +
                ", mem_name_='" + mem_name_ + '\'' +
                ", head_pic_='" + head_pic_ + '\'' +
                ", im='" + im + '\'' +
                ", index_='" + index_ + '\'' +
                ", phone_='" + phone_ + '\'' +
                '}';
    }
}
