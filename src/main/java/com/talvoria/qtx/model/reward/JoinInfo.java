/*
 * Holds one participation record as nine String fields, each with a getter and a setter, and has
 * no logic of its own. RewardDetail keeps a list of these in its joinInfo field. It implements
 * Serializable so a RewardDetail carrying that list can be serialized whole.
 */
package com.talvoria.qtx.model.reward;

import java.io.Serializable;

/**
 * 参与详情
 */
public class JoinInfo implements Serializable {
    /**
     * Every field is a String, including join_time_, and is kept exactly as set. Nothing here
     * parses, trims or validates a value, and each field stays null until its setter is called.
     */
    private String dept_name_;
    private String fj_num_;
    private String head_pic_;
    private String id_;
    private String join_time_;
    private String mem_id_;
    private String mem_name_;
    private String tp_num_;
    private String zhiwei_;

    public String getDept_name_() {
        return dept_name_;
    }

    public String getFj_num_() {
        return fj_num_;
    }

    public String getHead_pic_() {
        return head_pic_;
    }

    public String getId_() {
        return id_;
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

    public String getTp_num_() {
        return tp_num_;
    }

    public String getZhiwei_() {
        return zhiwei_;
    }

    public void setDept_name_(String dept_name_) {
        this.dept_name_ = dept_name_;
    }

    public void setFj_num_(String fj_num_) {
        this.fj_num_ = fj_num_;
    }

    public void setHead_pic_(String head_pic_) {
        this.head_pic_ = head_pic_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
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

    public void setTp_num_(String tp_num_) {
        this.tp_num_ = tp_num_;
    }

    public void setZhiwei_(String zhiwei_) {
        this.zhiwei_ = zhiwei_;
    }
}
