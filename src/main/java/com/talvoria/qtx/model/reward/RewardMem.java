/*
 * Holds the head_pic_ and mem_name_ strings with plain accessors. RewardDetail keeps a list of
 * these in its join field, and like its other contents this type implements Serializable.
 */
package com.talvoria.qtx.model.reward;

import java.io.Serializable;

public class RewardMem implements Serializable{
    private String head_pic_;
    private String mem_name_;

    public String getHead_pic_() {
        return head_pic_;
    }

    public String getMem_name_() {
        return mem_name_;
    }

    public void setHead_pic_(String head_pic_) {
        this.head_pic_ = head_pic_;
    }

    public void setMem_name_(String mem_name_) {
        this.mem_name_ = mem_name_;
    }
}
