/*
 * Holds one member's entry in a ranking: five string values and an int rank.
 */
package com.talvoria.qtx.model.sign;

public class SignIn {
    String mem_id_;
    String mem_name_;
    String head_pic_;
    String qd_time_;
    String qd_is_hf_;

    /**
     * Boxes the int rank into an Integer, so it never returns null and gives 0 if rank was never
     * set.
     */
    public Integer getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Unboxes its argument into the int field, so passing null throws NullPointerException. A
     * plain int argument such as setRank(3) goes to the int overload instead.
     */
    public void setRank(Integer rank) {
        this.rank = rank;
    }


    int rank;

    public String getHead_pic_() {
        return head_pic_;
    }

    public void setHead_pic_(String head_pic_) {
        this.head_pic_ = head_pic_;
    }

    public String getMem_id_() {
        return mem_id_;
    }

    public void setMem_id_(String mem_id_) {
        this.mem_id_ = mem_id_;
    }

    public String getMem_name_() {
        return mem_name_;
    }

    public void setMem_name_(String mem_name_) {
        this.mem_name_ = mem_name_;
    }


    public String getQd_is_hf_() {
        return qd_is_hf_;
    }

    public void setQd_is_hf_(String qd_is_hf_) {
        this.qd_is_hf_ = qd_is_hf_;
    }


    public String getQd_time_() {
        return qd_time_;
    }

    public void setQd_time_(String qd_time_) {
        this.qd_time_ = qd_time_;
    }


}
