/*
 * Holds one task member's avatar, name, nature and openid as four strings, for use inside a
 * serialized TaskDetail.
 */
package com.talvoria.qtx.model.task;

import java.io.Serializable;

public class TaskMemInfo implements Serializable {

    private String head_pic_;  //头像
    private String mem_name_;
    private String nature_;
    /**
     * A plain string with no format check; null until set.
     */
    private String openid_;

    public String getHead_pic_() {
        return head_pic_;
    }

    public String getMem_name_() {
        return mem_name_;
    }

    public String getNature_() {
        return nature_;
    }

    public String getOpenid_() {
        return openid_;
    }




    public void setHead_pic_(String head_pic_) {
        this.head_pic_ = head_pic_;
    }

    public void setMem_name_(String mem_name_) {
        this.mem_name_ = mem_name_;
    }

    public void setNature_(String nature_) {
        this.nature_ = nature_;
    }

    public void setOpenid_(String openid_) {
        this.openid_ = openid_;
    }
}
