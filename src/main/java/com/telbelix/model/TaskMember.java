package com.telbelix.model;

import java.io.Serializable;

/**
 * A member of a task (renwu_member_, ms/renwu/member).
 */
public class TaskMember implements Serializable {
    private String mem_id_;
    private String member_name_;
    private String mem_phone_;
    private String head_pic_;
    private String is_open_contact_;

    public String getHead_pic_() {
        return head_pic_;
    }

    public String getMem_id_() {
        return mem_id_;
    }

    public String getMem_phone_() {
        return mem_phone_;
    }

    public String getMember_name_() {
        return member_name_;
    }

    public String is_open_contact_() {
        return is_open_contact_;
    }
}
